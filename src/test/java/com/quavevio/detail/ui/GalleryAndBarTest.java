/*
 * Drives the thumbnails, the full gallery and the bottom bar by simulated clicks. Thumbnail taps
 * open the gallery at their index, and a gallery tap or dismissGallery closes it. showImageAt
 * updates both views, and bar clicks reach the listener with their tags.
 */
package com.quavevio.detail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryAndBarTest {

    static Bitmap bitmap() {
        return Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void thumbnailsOpenTheFullGallery() {
        WallpaperDetailView view = Screens.newScreen();
        ThumbnailAdapter thumbnails = Screens.first(view, ThumbnailAdapter.class);
        view.loadPlaceholders(2);
        // Placeholders alone already fill the row, and setImages then replaces them.
        assertEquals(2, thumbnails.row.getChildCount());

        view.setImages(new ArrayList<Bitmap>(Arrays.asList(bitmap(), bitmap(), bitmap())));
        assertEquals(3, thumbnails.row.getChildCount());
        assertEquals(3, view.fullGallery.getAdapter().getCount());
        // Nothing is open yet, so back would go on to the activity.
        assertFalse(view.dismissGallery());

        // Opening the gallery hides the rest of the screen (root) and selects the tapped index.
        thumbnails.row.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, view.fullGallery.getVisibility());
        assertEquals(View.GONE, view.root.getVisibility());
        assertEquals(2, view.fullGallery.getSelectedItemPosition());

        // A tap on any gallery item closes the gallery again.
        view.fullGallery.performItemClick(null, 2, 2);
        assertEquals(View.VISIBLE, view.root.getVisibility());
        assertEquals(View.GONE, view.fullGallery.getVisibility());

        thumbnails.row.getChildAt(0).performClick();
        assertTrue(view.dismissGallery());
        assertEquals(View.VISIBLE, view.root.getVisibility());
        assertEquals(View.GONE, view.fullGallery.getVisibility());

        Bitmap replacement = bitmap();
        view.showImageAt(replacement, 1);
        // The same Bitmap object lands in the gallery list and in thumbnail 1.
        assertSame(replacement, view.fullGallery.getAdapter().getItem(1));
        ImageView thumbnail = (ImageView) thumbnails.row.getChildAt(1);
        assertSame(replacement, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
    }

    @Test
    public void bottomBarForwardsTaggedClicks() {
        WallpaperDetailView view = Screens.newScreen();
        final List<Object> tags = new ArrayList<Object>();
        // A click before any listener is set must not throw, and it is not recorded later.
        view.findViewWithTag(4).performClick();

        view.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tags.add(v.getTag());
            }
        });
        view.findViewWithTag(4).performClick();
        view.findViewWithTag(1).performClick();
        view.findViewWithTag(22).performClick();
        // Each bar view passes itself to the listener, so its tag arrives unchanged and in click
        // order.
        assertEquals(Arrays.<Object>asList(4, 1, 22), tags);
    }
}
