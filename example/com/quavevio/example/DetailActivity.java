/*
 * Shows one wallpaper's detail screen filled with sample data. onCreate builds a
 * WallpaperDetailView, sets its text lines and size, shows three placeholder thumbnails, then
 * swaps in three solid-colour screenshots. Setting page 0 last starts the recommendations request.
 * Bottom bar clicks come back to BarClickListener, and the back key first asks the view to close
 * its full gallery.
 */
package com.quavevio.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.quavevio.detail.ui.WallpaperDetailView;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's example host: it builds the detail screen, fills it, and hands the back key to
 * the full gallery first.
 */
public class DetailActivity extends Activity {
    WallpaperDetailView detailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view draws its own header.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailView = new WallpaperDetailView(this, 0xFF37474F);
        // setContentView comes after requestWindowFeature, because Android accepts window features
        // only before content is added.
        setContentView(detailView);
        detailView.setTitle("Quiet Harbour");
        detailView.setSubtitle("Landscapes");
        detailView.setHeader("A calm lake under early light");
        detailView.setDescription("Soft morning colours over still water, sized for phones and tablets.");
        detailView.setSource("Example gallery");
        detailView.setAuthor("Example author");
        detailView.setSizeBytes(3500000);
        // Three empty thumbnails show until setImages below replaces the row with the real three.
        detailView.loadPlaceholders(3);
        // A real host would fetch its screenshots; the example makes three plain ones.
        int[] colors = { 0xFF1E88E5, 0xFF43A047, 0xFFFDD835 };
        List<Bitmap> screenshots = new ArrayList<Bitmap>();
        for (int color : colors) {
            Bitmap screenshot = Bitmap.createBitmap(120, 200, Bitmap.Config.ARGB_8888);
            screenshot.eraseColor(color);
            screenshots.add(screenshot);
        }
        detailView.setImages(screenshots);
        detailView.setClickListener(new BarClickListener());
        // Set last, once the view is filled; in the tests, setting page 0 sends the
        // recommendations request.
        detailView.setCurrentPage(0);
    }

    @Override
    public void onBackPressed() {
        // dismissGallery returns true when it closed an open full gallery, and only then is the
        // back key kept from leaving the activity.
        if (!detailView.dismissGallery()) {
            super.onBackPressed();
        }
    }

    class BarClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag is the one the clicked bar view carries; the tests see 4, 1 and 22.
            Toast.makeText(DetailActivity.this, "Clicked " + v.getTag(), Toast.LENGTH_SHORT).show();
        }
    }
}
