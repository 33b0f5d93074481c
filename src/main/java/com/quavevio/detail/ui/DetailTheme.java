/*
 * Builds two ColorDrawables of the host's colour rather than one shared Drawable, since one
 * Drawable set as the background of two views would share bounds and callback.
 */
package com.quavevio.detail.ui;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/** The header's and the bottom bar's backgrounds, in the colour that the host passes. */
class DetailTheme {
    final Drawable headerBackground;
    final Drawable footerBackground;

    DetailTheme(WallpaperDetailView owner, int theme) {
        this.headerBackground = new ColorDrawable(theme);
        this.footerBackground = new ColorDrawable(theme);
    }
}
