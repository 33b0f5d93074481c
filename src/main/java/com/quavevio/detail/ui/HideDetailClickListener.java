/*
 * Closes the full-size gallery on an item click while it is visible: the root layout reappears and
 * the preview gallery moves to the clicked position.
 */
package com.quavevio.detail.ui;

import android.view.View;
import android.widget.AdapterView;

class HideDetailClickListener implements AdapterView.OnItemClickListener {
    final WallpaperDetailView owner;
	
	HideDetailClickListener(WallpaperDetailView owner) {
        this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.fullGallery.getVisibility()==View.VISIBLE) {
		    owner.fullGallery.setVisibility(View.GONE);
		    owner.root.setVisibility(View.VISIBLE);
			// Keeps both galleries on the same item after switching back.
			owner.previewGallery.setSelection(position);
		}
    }
}
