/*
 * A grid sized to show all of its rows.
 */
package com.quavevio.detail.ui;

import android.content.Context;
import android.widget.GridView;

/** A GridView inside a ScrollView: it measures to the full height of its rows instead of scrolling. */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that a MeasureSpec's 30 size bits hold; with
        // AT_MOST, GridView then measures every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
