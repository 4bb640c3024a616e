/*
 * Shows an article page in a WebView and switches between the page and a loading panel as it
 * loads. onCreateView must run first: it finds the views and attaches ProgressChromeClient and
 * ContentWebViewClient, which reach back into the package-visible layout fields, before showUrl or
 * handleBack use the WebView.
 */
package com.quavano.xiaoweihome.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavano.xiaoweihome.R;
import com.quavano.xiaoweihome.util.Logger;

public class ArticleContentFragment extends Fragment {
	private WebView webView;
	private View rootView;
	View visibilityLayout;
	View invisibilityLayout;
	TextView loadText;
	
	public void showUrl(String title, String url) {
		// The page area is shown at once; ProgressChromeClient then swaps in the loading panel
		// while progress is under 100.
		rootView.findViewById(R.id.visibility_layout).setVisibility(View.VISIBLE);
		webView.loadUrl(url);
	}
	
	/**
	 * Returns true when it stepped back through the WebView's own history, so the caller handles
	 * Back itself only on false.
	 */
	public boolean handleBack() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.article_content_fragment, container, false);
		Logger.verbose("homeapp", "ArticleContentFragment onCreateView.");
		
		visibilityLayout = rootView.findViewById(R.id.visibility_layout);
		invisibilityLayout = rootView.findViewById(R.id.invisibility_layout);
		loadText = (TextView) rootView.findViewById(R.id.load_text);
		
		webView = (WebView) visibilityLayout.findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// Cached copies are used whenever present, even stale ones, and the network only on a
		// miss.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.setWebViewClient(new ContentWebViewClient(this));
		
		return rootView;
	}
	
	@Override
	public void onPause() {
		webView.reload();
		super.onPause();
	}
}
