/*
 * Toggles the description text of the owning detail view between no line limit and three lines on
 * each click, and swaps the arrow icon to match. The collapsed flag starts true, so the first
 * click expands.
 */
package com.quavevio.detail.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.quavevio.detail.res.Drawables;

class ExpandToggleListener
  implements View.OnClickListener
{
  final Activity activity;
  final ImageView icon;
  final WallpaperDetailView owner;
  boolean collapsed;

  ExpandToggleListener(WallpaperDetailView owner, Activity activity, ImageView icon)
  {
    this.owner = owner;
    this.activity = activity;
    this.icon = icon;
    this.collapsed = true;
  }

  @Override
  public void onClick(View v)
  {
    if (this.collapsed)
    {
      // Integer.MAX_VALUE lifts the line limit, so a description of any length shows in full.
      this.owner.descriptionView.setMaxLines(Integer.MAX_VALUE);
      this.icon.setImageDrawable(Drawables.loadDrawable(this.activity, 10));
      this.collapsed = false;
    }
    else
    {
      this.owner.descriptionView.setMaxLines(3);
      this.icon.setImageDrawable(Drawables.loadDrawable(this.activity, 1));
      this.collapsed = true;
    }
  }
}
