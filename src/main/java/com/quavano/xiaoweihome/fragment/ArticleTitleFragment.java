/*
 * Loads an article list over HTTP, parses its XML into ArticleItem objects and shows them in a
 * pull-to-refresh list. fetchArticles starts the request, ArticleLoadCallback hands the body to
 * parseArticles, and parseArticles posts an ArticleListUpdater to the UI thread; refresh gestures
 * and the menu's refresh reach fetchArticles again through TitleHandler message 2. The updater
 * clears and refills articles in place, so the adapter keeps seeing the same list. A clicked
 * article opens in a side ArticleContentFragment when the activity layout has one, or in
 * ArticleContentActivity otherwise.
 */
package com.quavano.xiaoweihome.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quavano.xiaoweihome.R;
import com.quavano.xiaoweihome.activity.ArticleContentActivity;
import com.quavano.xiaoweihome.model.ArticleAdapter;
import com.quavano.xiaoweihome.model.ArticleItem;
import com.quavano.xiaoweihome.util.HttpUtil;
import com.quavano.xiaoweihome.widget.LoadListView;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ArticleTitleFragment extends Fragment implements AdapterView.OnItemClickListener {
	List<ArticleItem> articles = new ArrayList<ArticleItem>();
	ArticleAdapter adapter;
	LoadListView listView;
	/**
	 * Set in onActivityCreated; true when the activity layout contains the article content pane.
	 */
	private boolean hasContentPane; 
	/**
	 * Created with the fragment, so its messages run on the looper of the thread that constructs
	 * the fragment.
	 */
	final Handler handler = new TitleHandler(this);
	
	final void parseArticles(String xml) {
		List<ArticleItem> articleList = new ArrayList<ArticleItem>();
		 try {
			 XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			 XmlPullParser xmlPullParser = factory.newPullParser();
			 xmlPullParser.setInput(new StringReader(xml));
			 
			 int eventType = xmlPullParser.getEventType();
			 // title and url carry over between articles, so an article missing one of the tags
			 // reuses the previous article's value.
			 String title = "", url = "";
			 while (XmlPullParser.END_DOCUMENT != eventType) {
				 String name = xmlPullParser.getName();
				 switch(eventType) {
				 case XmlPullParser.START_TAG:
					 if ("title".equals(name)) {
						 // nextText returns the element's text and leaves the parser on its end
						 // tag, so <title>A</title> yields "A".
						 title = xmlPullParser.nextText();
					 } else if ("url".equals(name)) {
						 url = xmlPullParser.nextText();
					 }
					 break;
				 case XmlPullParser.END_TAG:
					 // One item is emitted at each closing article tag, e.g.
					 // <article><title>A</title><url>u</url></article> gives an item with title A
					 // and url u.
					 if ("article".equals(name)) {
						 ArticleItem item = new ArticleItem();
						 item.setTitle(title);
						 item.setUrl(url);
						 articleList.add(item);
					 }
				 }
				 eventType = xmlPullParser.next();
			 }
		 } catch (Exception e) {
			 // On a parse failure the items built so far are still handed to the updater below.
			 e.printStackTrace();
		 }

		// The fragment may have left its activity while the request ran.
		Activity activity = getActivity();
		if (activity != null) {
			activity.runOnUiThread(new ArticleListUpdater(this, articleList));
		}
	}
	
	final void fetchArticles() {
		String htmlUrl = "http://www.articles.example/android/index.php";
		HttpUtil.get(htmlUrl, new ArticleLoadCallback(this));
	}
	
	/**
	 * Goes through the handler rather than calling fetchArticles directly, so the request starts
	 * on the handler's thread.
	 */
	public void requestRefresh() {
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity().findViewById(R.id.article_content_fragment) == null) {
			hasContentPane = false;
		} else {
			hasContentPane = true;
			ArticleContentFragment articleContentFragment = 
					(ArticleContentFragment) (getFragmentManager().findFragmentById(R.id.article_content_fragment));
			// Fills the side pane with a start page before any article is chosen.
			if (articleContentFragment != null) {
				articleContentFragment.showUrl("", "http://www.articles.example");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fetchArticles();
		// The adapter wraps the same articles list that ArticleListUpdater refills.
		adapter = new ArticleAdapter(getActivity(), R.layout.article_item, articles);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.article_title_fragment, container, false);
		listView = (LoadListView) view.findViewById(R.id.article_title_list_view);
		listView.setOnRefreshListener(new ArticleRefreshListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ArticleItem article = (ArticleItem) parent.getItemAtPosition(position);
		if (hasContentPane) {
			ArticleContentFragment articleContentFragment = 
					(ArticleContentFragment) getFragmentManager().findFragmentById(R.id.article_content_fragment);
			if (articleContentFragment != null) {
				articleContentFragment.showUrl(article.getTitle(), article.getUrl());
			}
		} else {
			ArticleContentActivity.launch(getActivity(), article.getTitle(), article.getUrl());
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Reattaches the adapter and redraws from the current articles list on each resume.
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
