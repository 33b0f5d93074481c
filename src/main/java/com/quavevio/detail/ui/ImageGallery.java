/*
 * Extends the platform Gallery with its own bitmap list. setImages and setImage change that list
 * and notify ImageAdapter, which builds one ImageView per bitmap. dispatchDraw then paints one
 * mark per image in the bottom padding, with the current mark under the selected position. No
 * marks appear until setIndicators has been called.
 */
package com.quavevio.detail.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A Gallery of bitmaps with a row of position marks drawn in its bottom padding: the first
 * indicator at the selected position, the second at the others.
 */
class ImageGallery extends Gallery {
    final List<Bitmap> images = new ArrayList<Bitmap>();
    final ImageAdapter adapter = new ImageAdapter();
    // The size of each image's layout params: -1 fills the gallery, -2 wraps the image.
    final int imageSize;
    Bitmap current;
    Bitmap other;

    ImageGallery(Context context) {
        // Without a size, each image wraps its own bitmap size.
        this(context, -2);
    }

    ImageGallery(Context context, int imageSize) {
        super(context);
        this.imageSize = imageSize;
        setAdapter(this.adapter);
    }

    void setImages(List list) {
        this.images.clear();
        this.images.addAll(list);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * index must lie within the list from the last setImages, or List.set throws
     * IndexOutOfBoundsException.
     */
    void setImage(Bitmap bitmap, int index) {
        this.images.set(index, bitmap);
        this.adapter.notifyDataSetChanged();
    }

    void setIndicators(Bitmap current, Bitmap other) {
        this.current = current;
        this.other = other;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = this.images.size();
        // No marks are drawn without a current indicator or with no images, which also keeps count
        // - 1 from going negative below.
        if (this.current == null || count == 0) {
            return;
        }
        int width = this.current.getScaledWidth(canvas);
        int height = this.current.getScaledHeight(canvas);
        int gap = width / 2;
        // Centres the row of marks: with 3 marks 10 px wide the gap is 5, the row takes 3*10 + 2*5
        // = 40 px, and a 200 px wide gallery starts it at x = 80.
        int x = (getWidth() - count * width - (count - 1) * gap) / 2;
        // Centres the marks inside the bottom padding: with height 400, padding 30 and a 10 px
        // mark, y = 370 + 10 = 380.
        int y = getHeight() - getPaddingBottom() + (getPaddingBottom() - height) / 2;
        for (int i = 0; i < count; i++) {
            canvas.drawBitmap(i == getSelectedItemPosition() ? this.current : this.other, x, y, null);
            x += width + gap;
        }
    }

    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(images.get(position));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setLayoutParams(new Gallery.LayoutParams(imageSize, imageSize));
            return image;
        }
    }
}
