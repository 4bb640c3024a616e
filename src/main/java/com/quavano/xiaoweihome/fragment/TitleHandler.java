/*
 * Runs the title fragment's work on the handler's thread: message 1 redraws the list and ends the
 * pull-to-refresh without new data, message 2 starts a new article request, and other codes are
 * ignored.
 */
package com.quavano.xiaoweihome.fragment;

import android.os.Handler;
import android.os.Message;

import com.quavano.xiaoweihome.util.Logger;

class TitleHandler extends Handler {
	final ArticleTitleFragment fragment;
	
	TitleHandler(ArticleTitleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.adapter.notifyDataSetChanged();
			fragment.listView.onRefreshComplete();
			Logger.debug("homeapp", "update list view.");
			break;
		case 2:
			Logger.debug("homeapp", "refresh.");
			fragment.fetchArticles();
			break;
		default:
			break;
		}
    }
}
