/*
 * Adapts a map of Items to grid cells. getCount is the map's size, and each position is looked up
 * as an Integer key, so the keys must run from 0 to size - 1. A missing key gives a null item, and
 * getView then throws.
 */
package com.quavevio.strings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Map;

/** The recommendations grid's adapter: one cell per entry of the map, keyed 0 to n-1, showing its title. */
public class DataSource extends BaseAdapter {
    final Context context;
    final Map<Integer, Item> entries;

    public DataSource(Context context, Map<Integer, Item> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView, but text and padding are set on every call, so nothing from
        // an earlier cell remains.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setText(entries.get(position).title);
        cell.setTextColor(-10066330);
        cell.setPadding(Dimens.dpToPx(context, 10), Dimens.dpToPx(context, 5), 0, Dimens.dpToPx(context, 5));
        return cell;
    }
}
