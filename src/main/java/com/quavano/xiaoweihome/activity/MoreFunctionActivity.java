/*
 * Lists extra features as a menu and opens the one that is tapped. loadFunctions fills functions
 * with MenuItem entries, each carrying a numeric id, and that list is handed to a SettingAdapter.
 * onItemClick maps the tapped entry's id to a screen, with id 10 opening the area chooser. The
 * title bar shows only a back image button, and its taps go to the normal back handling.
 */
package com.quavano.xiaoweihome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavano.xiaoweihome.R;
import com.quavano.xiaoweihome.model.MenuItem;
import com.quavano.xiaoweihome.model.SettingAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoreFunctionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private ListView functionsList;
	private List<MenuItem> functions = new ArrayList<MenuItem>();
	private SettingAdapter adapter;
	
	private Button titleLeftTextButton;
	private Button titleLeftImageButton;
	private Button titleRightButton;
	private TextView titleText;
	
	// To launch more function layout by this method.
	public static void launch(Context context)
	{
		Intent intent = new Intent(context, MoreFunctionActivity.class);
		context.startActivity(intent);
	}
	
	// To create items and load to items list.
	private void loadFunctions()
	{
		// The id 10 here must match the case in onItemClick; a new entry needs its own case there,
		// or taps on it do nothing.
		MenuItem item = new MenuItem("天气预报", 10);
		functions.add(item);
				
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Go back.
		case R.id.title_left_text:
			onBackPressed();
			break;
			
		// Go back.
		case R.id.title_left_image:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_function_layout);
		
		getActionBar().hide();
		
		// To create and load items.
		functionsList = (ListView) findViewById(R.id.functions_list);
		// The list is filled before the adapter is built, so the adapter receives it already
		// holding its entries.
		loadFunctions();
		adapter = new SettingAdapter(this, R.layout.settings_item, functions);
		functionsList.setAdapter(adapter);
		functionsList.setOnItemClickListener(this);
		
		// To set the title of main layout.
		titleLeftTextButton = (Button) findViewById(R.id.title_left_text);
		titleLeftTextButton.setVisibility(View.GONE);
		
		titleLeftImageButton = (Button) findViewById(R.id.title_left_image);
		titleLeftImageButton.setOnClickListener(this);
		titleLeftImageButton.setVisibility(View.VISIBLE);
		
		titleRightButton = (Button) findViewById(R.id.title_right);
		titleRightButton.setText("");
		titleRightButton.setOnClickListener(this);
		titleRightButton.setVisibility(View.INVISIBLE);
		
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(getResources().getString(R.string.app_more_function));
	}

	// Open the screen that belongs to the clicked function.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// position indexes functions directly because the adapter was built over that same list;
		// ids without a case are ignored.
		switch (functions.get(position).getId())
		{
		case 10:
			ChooseAreaActivity.launch(view.getContext());
			break;
		}
	}
}
