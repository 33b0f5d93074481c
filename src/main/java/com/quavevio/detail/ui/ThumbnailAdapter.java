/*
 * Holds the screenshot thumbnails in one horizontal LinearLayout inside a sideways-scrolling view.
 * setImages rebuilds that row and setImage swaps one bitmap in place. Each thumbnail carries its
 * index as its tag, so onClick can pass that index on. The listener may be set before or after the
 * images.
 */
package com.quavevio.detail.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavevio.strings.Dimens;

import java.util.List;

/**
 * The row of screenshot thumbnails, scrolling sideways. Tapping thumbnail i calls
 * showGalleryItem(i) on the listener.
 */
class ThumbnailAdapter extends HorizontalScrollView implements View.OnClickListener {
    final LinearLayout row;
    DetailContract listener;

    ThumbnailAdapter(Context context) {
        super(context);
        this.row = new LinearLayout(context);
        this.row.setOrientation(LinearLayout.HORIZONTAL);
        // The row wraps its content both ways, so it can grow wider than the scroll view and be
        // scrolled.
        addView(this.row, -2, -2);
    }

    void setListener(DetailContract listener) {
        this.listener = listener;
    }

    void setImages(List images) {
        this.row.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setImageBitmap((Bitmap) images.get(i));
            thumbnail.setTag(i);
            thumbnail.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
            params.rightMargin = Dimens.dpToPx(getContext(), 5);
            this.row.addView(thumbnail, params);
        }
    }

    /**
     * index must name a thumbnail from the last setImages; otherwise getChildAt gives null and the
     * call throws.
     */
    void setImage(Bitmap bitmap, int index) {
        ((ImageView) this.row.getChildAt(index)).setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped.
        if (this.listener != null) {
            this.listener.showGalleryItem((Integer) v.getTag());
        }
    }
}
