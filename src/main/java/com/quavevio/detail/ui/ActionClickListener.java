package com.quavevio.detail.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final WallpaperDetailView owner;

	ActionClickListener(WallpaperDetailView owner) {
        this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
        // Clicks are ignored until a LoadTask has set loadFinished.
        if (owner.loadFinished) {
            owner.showLoading();
            owner.loadImagesAsync(owner.currentPage);
        }
    }
}
