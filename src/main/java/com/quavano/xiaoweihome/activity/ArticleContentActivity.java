/*
 * Shows one article inside a fragment declared in the layout. launch packs the title and detail
 * URL into the intent, and onCreate reads them back and passes them to the fragment. The back key
 * goes to the fragment first, and the activity handles it only if the fragment declines.
 */
package com.quavano.xiaoweihome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quavano.xiaoweihome.R;
import com.quavano.xiaoweihome.app.HomeApplication;
import com.quavano.xiaoweihome.fragment.ArticleContentFragment;

public class ArticleContentActivity extends BaseActivity
{
	// To launch article content layout by this method.
	public static void launch(Context context,String title,String detailUrl)
	{
		Intent intent = new Intent(context, ArticleContentActivity.class);
		intent.putExtra("title", title);
		// The URL travels under the key "content", so onCreate must read it with the same name.
		intent.putExtra("content", detailUrl);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_content);
		getActionBar().hide();
		String title = getIntent().getStringExtra("title");
		String detailUrl = getIntent().getStringExtra("content");
		// The fragment comes from the inflated layout, so this lookup only works after
		// setContentView.
		ArticleContentFragment articleContentFragment = (ArticleContentFragment) getFragmentManager().findFragmentById(R.id.article_content_fragment);
		articleContentFragment.showUrl(title,detailUrl);
	}
	
	// When the 'back' key is pressed,the fragment handles it first.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			ArticleContentFragment articleContentFragment = (ArticleContentFragment) getFragmentManager().findFragmentById(R.id.article_content_fragment);
			// True means the fragment consumed the key; false falls through to the default back
			// handling.
			if(articleContentFragment.handleBack())
			{
				return true;
			}
			else
			{
				return super.onKeyDown(keyCode,event);
			}
		}
		else
		{
			return super.onKeyDown(keyCode,event);
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// startCount is a shared static field: MainActivity sets it to 1 when it resumes, and this
		// screen resets it to 0.
		HomeApplication.startCount = 0;
	}
}
