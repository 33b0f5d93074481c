/*
 * On a what-1 message, switches to the grid and rebuilds owner.entries from the item array, keyed
 * by array index, then wraps the map in a new DataSource used as the grid adapter.
 */
package com.quavevio.detail.ui;

import android.os.Handler;
import android.os.Message;

import com.quavevio.strings.DataSource;
import com.quavevio.strings.Item;

import java.util.HashMap;

class ResultHandler extends Handler {
    final WallpaperDetailView owner;

    ResultHandler(WallpaperDetailView owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Item[] result = (Item[])msg.obj;
            if (result != null) {
                owner.showGrid();
                // A fresh map drops the previous page's items, so three items get exactly keys 0,
                // 1 and 2.
                owner.entries = new HashMap<Integer, Item>();                
                int i = 0;
                for (Item item:result) {
                	owner.entries.put(i, item);
                	i++;
                }
                
                owner.dataSource = new DataSource(owner.hostContext, owner.entries);
                owner.gridView.setAdapter(owner.dataSource);
            }
        }
    }
}
