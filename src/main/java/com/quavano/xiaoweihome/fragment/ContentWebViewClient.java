/*
 * Keeps every clicked link inside the article WebView by loading it there and returning true, so
 * no other app handles it.
 */
package com.quavano.xiaoweihome.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ContentWebViewClient extends WebViewClient {
	final ArticleContentFragment fragment;
	
	ContentWebViewClient(ArticleContentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		
		return true;
	}
}
