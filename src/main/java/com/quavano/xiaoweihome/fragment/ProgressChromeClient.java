/*
 * Switches the article fragment between its loading panel and its page by WebView progress: below
 * 100 the panel shows the percentage, e.g. 45 ends the text with "45%", and at 100 the page
 * replaces the panel.
 */
package com.quavano.xiaoweihome.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
	final ArticleContentFragment fragment;
	
	ProgressChromeClient(ArticleContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (100 == newProgress) {
			fragment.visibilityLayout.setVisibility(View.VISIBLE);
			fragment.invisibilityLayout.setVisibility(View.GONE);
		} else {
			fragment.visibilityLayout.setVisibility(View.GONE);
			fragment.invisibilityLayout.setVisibility(View.VISIBLE);
			fragment.loadText.setText("正在使命加载中...." + newProgress + "%");
		}
	}
}
