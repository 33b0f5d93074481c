/*
 * Gives the tests a detail view inside a Robolectric activity and starts the local recommendation
 * server, aiming RequestClient at it. It waits for background loads while running the main looper,
 * and searches the view tree breadth-first.
 */
package com.quavevio.detail.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavevio.strings.RequestClient;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubs.RecommendServer;

/** Test helpers: a screen in an Activity, the stand-in server, and looks into the view tree. */
class Screens {

    static WallpaperDetailView newScreen() {
        // A real Activity gives the view a context with resources and SharedPreferences.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperDetailView view = new WallpaperDetailView(activity, 0xFF37474F);
        activity.setContentView(view);
        return view;
    }

    /** Starts the stand-in on a free port and points RequestClient at it. */
    static HttpServer startServer() throws Exception {
        HttpServer server = RecommendServer.start(0);
        // serverUrl is static, so every later request in this JVM goes here until another test
        // changes it.
        RequestClient.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/recommend";
        return server;
    }

    /** Runs the UI thread until the grid shows. */
    static void awaitGrid(WallpaperDetailView view) throws InterruptedException {
        // Runs up to 500 rounds of 20 ms, about 10 s, then returns without failing. Each round
        // idles the main looper so that tasks posted by the load run.
        for (int i = 0; i < 500 && view.gridView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for a LoadTask that began on a new screen to end, then runs what it posted. */
    static void awaitLoadEnd(WallpaperDetailView view) throws InterruptedException {
        // Only sleeps while loadFinished is false; one idle then runs what the load posted to the
        // main thread. It also gives up after about 10 s.
        for (int i = 0; i < 500 && !view.loadFinished; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<View> all(View root) {
        List<View> views = new ArrayList<View>();
        views.add(root);
        // An index loop, not an iterator, because children are appended to the list while it is
        // being walked.
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) views.get(i);
                for (int c = 0; c < group.getChildCount(); c++) {
                    views.add(group.getChildAt(c));
                }
            }
        }
        return views;
    }

    /** The first TextView that shows text, or null. */
    static TextView shown(View root, String text) {
        for (View v : all(root)) {
            // isShown also requires every ancestor to be visible, so text inside a hidden part of
            // the screen does not match.
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        return null;
    }

    static <T extends View> T first(View root, Class<T> type) {
        for (View v : all(root)) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }
}
