/*
 * Decodes the library's bundled images from class-path resources and wraps them as Drawables.
 * loadDrawable and loadBackground both go through loadBitmap and give the same kind of Drawable.
 */
package com.quavevio.detail.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The library's images, each a PNG on the class path beside this class, named by its index.
 */
public class Drawables {

    public static Bitmap loadBitmap(Context context, int index) {
        // The name is relative to this class's package, so index 3 reads 3.png in
        // com/quavevio/detail/res.
        return BitmapFactory.decodeStream(Drawables.class.getResourceAsStream(index + ".png"));
    }

    public static Drawable loadDrawable(Context context, int index) {
        return toDrawable(context, loadBitmap(context, index));
    }

    public static Drawable loadBackground(Context context, int index) {
        return loadDrawable(context, index);
    }

    public static Drawable toDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
