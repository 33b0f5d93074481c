package com.quavevio.detail.ui;

/** What the thumbnails call back on the detail screen. */
public interface DetailContract {
    /** Opens the full gallery at index. */
    void showGalleryItem(int index);
}
