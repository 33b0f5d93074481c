/*
 * Checks the recommendations grid against the local test server. A first page fills the grid with
 * the file's first four titles, the refresh button reloads it, and refresh before any load does
 * nothing. A page past the end, or a refused connection, both save the tag and leave the grid
 * hidden.
 */
package com.quavevio.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListAdapter;

import com.quavevio.strings.Item;
import com.quavevio.strings.RequestClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendationsTest {
    HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    static boolean tagSaved(View view) {
        // Reads the same preferences file and key that Dimens writes.
        return view.getContext().getSharedPreferences("com.quavevio.detail", Context.MODE_PRIVATE).contains("tag");
    }

    @Test
    public void pageFillsGridAndRefreshReloads() throws Exception {
        // The path is relative, so the tests must run from the project root, where the server
        // reads the same file.
        List<String> titles = Files.readAllLines(Paths.get("stubs", "recommendations.txt"));
        WallpaperDetailView view = Screens.newScreen();
        view.setCurrentPage(0);
        Screens.awaitLoadEnd(view);

        assertEquals(View.VISIBLE, view.gridView.getVisibility());
        ListAdapter first = view.gridView.getAdapter();
        assertEquals(4, first.getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles.get(i), ((Item) first.getItem(i)).title);
        }
        // A successful page leaves the tag unsaved, while the last two tests see it saved after
        // failures.
        assertFalse("code 0 leaves the tag unsaved", tagSaved(view));

        // The screen's first ImageButton is the refresh control. Its click hides the grid at once,
        // and a new adapter appears when the reload ends.
        Screens.first(view, ImageButton.class).performClick();
        assertEquals(View.GONE, view.gridView.getVisibility());
        Screens.awaitGrid(view);
        assertNotSame(first, view.gridView.getAdapter());
        assertEquals(4, view.gridView.getAdapter().getCount());

        view.hideActions();
        assertFalse(view.gridView.isShown());
    }

    @Test
    public void refreshIsIgnoredBeforeAnyLoad() throws Exception {
        WallpaperDetailView view = Screens.newScreen();
        Screens.first(view, ImageButton.class).performClick();
        // A load would end, re-enabling clicks, within this time.
        Thread.sleep(1000);
        assertFalse(view.loadFinished);
        assertNull(view.gridView.getAdapter());
    }

    @Test
    public void pagePastTheEndSavesTagAndKeepsSpinner() throws Exception {
        WallpaperDetailView view = Screens.newScreen();
        // Page 3 starts at title 12, which is past the end as long as the file holds at most
        // twelve titles. The server then answers with a nonzero code and no items.
        view.setCurrentPage(3);
        Screens.awaitLoadEnd(view);
        assertTrue(tagSaved(view));
        assertEquals(View.GONE, view.gridView.getVisibility());
    }

    @Test
    public void noReplySavesTagAndKeepsSpinner() throws Exception {
        // Binding port 0 gets a free port, and closing it leaves nothing listening there. The
        // request is then refused, and fetchPage returns null.
        ServerSocket closed = new ServerSocket(0);
        RequestClient.serverUrl = "http://localhost:" + closed.getLocalPort() + "/recommend";
        closed.close();
        WallpaperDetailView view = Screens.newScreen();
        view.setCurrentPage(0);
        Screens.awaitLoadEnd(view);
        assertTrue(tagSaved(view));
        assertEquals(View.GONE, view.gridView.getVisibility());
    }
}
