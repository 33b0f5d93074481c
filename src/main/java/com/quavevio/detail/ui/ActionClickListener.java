package com.quavevio.detail.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final WallpaperDetailView owner;

	ActionClickListener(WallpaperDetailView owner) {
        this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
        // Clicks are ignored while a LoadTask has expanded cleared.
        if (owner.expanded) {
            owner.showLoading();
            owner.loadImagesAsync(owner.currentPage);
        }
    }
}
