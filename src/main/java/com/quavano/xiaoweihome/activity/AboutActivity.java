package com.quavano.xiaoweihome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavano.xiaoweihome.R;
import com.quavano.xiaoweihome.util.AppInfo;

public class AboutActivity extends BaseActivity implements View.OnClickListener
{
	private TextView versionText;
	private TextView copyRightText;
	
	private Button titleLeftTextButton;
	private Button titleLeftImageButton;
	private Button titleRightButton;
	private TextView titleText;
	
	// To launch the about layout by this method.
	public static void launch(Context context)
	{
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Return to the previous screen.
		case R.id.title_left_text:
			onBackPressed();
			break;
			
		// Return to the previous screen.
		case R.id.title_left_image:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		
		// The layout carries its own title bar, so the platform action bar is hidden to avoid
		// showing two.
		getActionBar().hide();
		
		// The title bar in the about layout.
		titleLeftTextButton = (Button) findViewById(R.id.title_left_text);
		titleLeftTextButton.setVisibility(View.GONE);
		
		titleLeftImageButton = (Button) findViewById(R.id.title_left_image);
		titleLeftImageButton.setOnClickListener(this);
		titleLeftImageButton.setVisibility(View.VISIBLE);
		
		titleRightButton = (Button) findViewById(R.id.title_right);
		titleRightButton.setText("");
		titleRightButton.setOnClickListener(this);
		// INVISIBLE rather than GONE hides the button but keeps its space in the title bar.
		titleRightButton.setVisibility(View.INVISIBLE);
		
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.app_about));
		
		copyRightText = (TextView) findViewById(R.id.copy_right);
		// Only web URLs are auto-linked, and LinkMovementMethod is what lets a tapped link in this
		// view respond.
		copyRightText.setAutoLinkMask(Linkify.WEB_URLS);
		copyRightText.setMovementMethod(LinkMovementMethod.getInstance());
		
		// This textView is used to display the current version of xiaoweiHome.
		versionText = (TextView) findViewById(R.id.version);
		versionText.setText(AppInfo.getVersionName(this));
	}
}
