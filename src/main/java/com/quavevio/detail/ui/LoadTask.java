/*
 * Runs one page request on its own thread, saves the request tag by a rule that depends on the
 * returned status, sets every returned item's state to 2 and posts the array to owner.handler as a
 * what-1 message; loadFinished is set true again only after a short pause.
 */
package com.quavevio.detail.ui;

import android.os.Message;

import com.quavevio.strings.RequestClient;

import java.util.HashMap;

/**
 * Fetches one page off the UI thread and posts its items to owner.handler. owner.loadFinished
 * stays false meanwhile, so ActionClickListener ignores clicks.
 */
class LoadTask extends Thread {
    final WallpaperDetailView owner;
    final int page;

	LoadTask(WallpaperDetailView owner, int page) {
        this.owner = owner;
		this.page = page;
	}

    @Override
    public void run() {
        owner.loadFinished = false;
        RequestClient client = RequestClient.getInstance(owner.hostContext);
        // The page goes to fetchPage as its decimal string, so page 3 becomes "3".
        String segment = "" + page;
        String tag = com.quavevio.strings.Dimens.getTag(owner.hostContext);
        
        HashMap<String, Object> returned = client.fetchPage(segment, tag);
        if (returned !=null) {
        	com.quavevio.strings.StatusResult result = (com.quavevio.strings.StatusResult)returned.get(com.quavevio.strings.StatusResult.class.getName());
        	
        	if (result !=null) {
        		// With a status present the tag is saved only for a nonzero code; a missing
        		// status, or a null response below, saves it through appContext instead.
        		if (result.code != 0) com.quavevio.strings.Dimens.saveTag(owner.hostContext, tag);
        	} else {
        		com.quavevio.strings.Dimens.saveTag(owner.appContext, tag);
        	}
        	
        	com.quavevio.strings.Item[] assets = (com.quavevio.strings.Item[])returned.get(com.quavevio.strings.Item.class.getName());
        	if (assets !=null) {
                for (com.quavevio.strings.Item ent : assets) ent.state =2;
        		Message mes = Message.obtain();
        		mes.what = 1;
        		mes.obj = assets;
        		owner.handler.sendMessage(mes);
        	}
        } else {
    		com.quavevio.strings.Dimens.saveTag(owner.appContext, tag);
        }
        
        try {
            // The pause keeps loadFinished false a little longer, so clicks arriving right after
            // the post are still ignored.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        owner.loadFinished = true;
    }
}
