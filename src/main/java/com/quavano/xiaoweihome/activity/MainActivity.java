/*
 * Hosts the article title list. onCreate logs the app version, hides the action bar and sets up a
 * custom title bar. The bar's left button asks the article title fragment to refresh, and its
 * right button opens settings. onResume records this screen in the shared startCount.
 */
package com.quavano.xiaoweihome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavano.xiaoweihome.R;
import com.quavano.xiaoweihome.app.HomeApplication;
import com.quavano.xiaoweihome.fragment.ArticleTitleFragment;
import com.quavano.xiaoweihome.util.AppInfo;
import com.quavano.xiaoweihome.util.Logger;

// To show the layout of article.
public class MainActivity extends BaseActivity implements View.OnClickListener
{
	private Button titleLeftTextButton;
	private TextView titleText;
	private Button titleRightButton;
	
	private Handler handler = new MainHandler(this);
	
	// To launch main activity by this method.
	public static void launch(Context context)
	{
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.title_left_text:
			ArticleTitleFragment articleTitleFragment = 
				(ArticleTitleFragment) getFragmentManager().findFragmentById(R.id.article_title_fragment);  
			// The fragment is declared in the layout, so it is looked up by id on each click
			// instead of being kept in a field.
			articleTitleFragment.requestRefresh();
			break;
			
		case R.id.title_right:
			SettingsActivity.start(this);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The version code and name are logged at verbose level under the "xiaowei" tag; the code
		// is an int, hence the conversion to a string.
		Logger.verbose("xiaowei", Integer.toString(AppInfo.getVersionCode(this)));
		Logger.verbose("xiaowei", AppInfo.getVersionName(this));
		
		getActionBar().hide();
		
		// To set the title of main layout.
		titleLeftTextButton = (Button) findViewById(R.id.title_left_text);
		titleLeftTextButton.setText("刷新 ");
		titleLeftTextButton.setOnClickListener(this);
		
		titleRightButton = (Button) findViewById(R.id.title_right);
		titleRightButton.setText(getResources().getString(R.string.app_menu_settings));
		titleRightButton.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.app_menu_article));
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Sets the shared static startCount to 1; ArticleContentActivity resets it to 0 when it
		// resumes.
		HomeApplication.startCount = 1;
	}
}
