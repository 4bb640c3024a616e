/*
 * Forwards each pull-to-refresh gesture to the title fragment's requestRefresh.
 */
package com.quavano.xiaoweihome.fragment;

import com.quavano.xiaoweihome.widget.RefreshListener;

class ArticleRefreshListener implements RefreshListener {
	final ArticleTitleFragment fragment;
	
	ArticleRefreshListener(ArticleTitleFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.requestRefresh();
	}
}
