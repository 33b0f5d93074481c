/*
 * Runs the example activity against the local test server. It checks the title, the three
 * thumbnails, a closed full gallery and a first grid page of four recommendations.
 */
package com.quavevio.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.quavevio.example.DetailActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Started before each test because the activity's onCreate sets page 0, which sends the
        // request.
        server = Screens.startServer();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void exampleBuildsTheScreen() throws Exception {
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // setContentView makes the detail view the content frame's only child.
        WallpaperDetailView view = (WallpaperDetailView) content.getChildAt(0);

        assertNotNull(Screens.shown(view, "Quiet Harbour"));
        assertEquals(3, Screens.first(view, ThumbnailAdapter.class).row.getChildCount());
        assertEquals(View.GONE, view.fullGallery.getVisibility());
        // The grid shows only after the background load posts its result, so the main looper is
        // run until then.
        Screens.awaitGrid(view);
        assertEquals(4, view.gridView.getAdapter().getCount());
    }
}
