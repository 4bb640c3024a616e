/*
 * Replaces the title fragment's shared article list with a freshly parsed one, refreshes the
 * adapter and ends the pull-to-refresh; it is posted to the UI thread because it touches views.
 */
package com.quavano.xiaoweihome.fragment;

import com.quavano.xiaoweihome.model.ArticleItem;

import java.util.List;

class ArticleListUpdater implements Runnable {
	final ArticleTitleFragment fragment;
	final List<ArticleItem> articles;
			 
	ArticleListUpdater(ArticleTitleFragment articleTitleFragment, List<ArticleItem> articles) {
		this.fragment = articleTitleFragment;
		this.articles = articles;
	}
	
	@Override
	public void run() {
		fragment.articles.clear();
		fragment.articles.addAll(articles);
		fragment.adapter.notifyDataSetChanged();
		fragment.listView.onRefreshComplete();
	}
}
