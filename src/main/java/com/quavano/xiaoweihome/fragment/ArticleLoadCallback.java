/*
 * HTTP callback for the article request: a response body goes to the fragment's parser, and a
 * failure still ends the refresh through the fragment's handler.
 */
package com.quavano.xiaoweihome.fragment;

import com.quavano.xiaoweihome.util.HttpCallback;

class ArticleLoadCallback implements HttpCallback {
	final ArticleTitleFragment fragment;
	
	ArticleLoadCallback(ArticleTitleFragment fragment) {
		this.fragment =fragment;
	}
	
	@Override
	public void onSuccess(String s) {
		fragment.parseArticles(s);
	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
		// Ends the pull-to-refresh with the list as it was.
		fragment.handler.sendEmptyMessage(1);
	}
}
