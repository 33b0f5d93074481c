/*
 * Opens the full-size gallery on a preview item click by hiding the root layout, showing the
 * gallery and selecting the clicked position, the reverse of HideDetailClickListener.
 */
package com.quavevio.detail.ui;

import android.view.View;
import android.widget.AdapterView;

class ShowDetailClickListener implements AdapterView.OnItemClickListener {
    final WallpaperDetailView owner;
	
	ShowDetailClickListener(WallpaperDetailView owner) {
        this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.root.setVisibility(View.GONE);
        owner.fullGallery.setVisibility(View.VISIBLE);
        owner.fullGallery.setSelection(position);
    }
}
