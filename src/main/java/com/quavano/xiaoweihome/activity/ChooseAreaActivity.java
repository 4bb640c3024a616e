/*
 * Lets the user drill down from a list of provinces to the cities of one province. Both levels
 * share one string list and one adapter: loadProvinces and loadCities refill items from
 * AreaDatabase, record the level and retitle the bar. When the table holds no areas, the list is
 * requested over HTTP behind a progress dialog, and this activity is handed to the callback. If a
 * city was already chosen and the weather screen did not reopen this one, onCreate goes straight
 * to WeatherActivity.
 */
package com.quavano.xiaoweihome.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavano.xiaoweihome.R;
import com.quavano.xiaoweihome.db.AreaDatabase;
import com.quavano.xiaoweihome.model.AreaInfo;
import com.quavano.xiaoweihome.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

// To let the user choose a province and a city.
public class ChooseAreaActivity extends BaseActivity implements View.OnClickListener
{	
	// The database handle.
	AreaDatabase database;
	// The levels of areas.0 is province,1 is city.
	int level;
	
	private ProgressDialog progressDialog;
	
	private ListView listView;
	private ArrayAdapter adapter;
	private List items = new ArrayList();
	private boolean fromWeather;
	
	List areas;
	AreaInfo selectedArea;
	
	private Button titleLeftTextButton;
	private Button titleLeftImageButton;
	private Button titleRightButton;
	private TextView titleText;

	public static void launch(Context context)
	{
		Intent intent = new Intent(context, ChooseAreaActivity.class);
		context.startActivity(intent);
	}
	
	// To load the Provinces information into items.
	final void loadProvinces()
	{
		// The names in items are built from areas in the same order, so a position in the list
		// matches the same position in areas.
		areas = database.loadAllAreas();
		if (areas.size() > 0)
		{
			items.clear();
			for (AreaInfo area : (List<AreaInfo>) areas)
			{
				items.add(area.getProvinceName());
			}
			adapter.notifyDataSetChanged();
			listView.setSelection(0);
			titleText.setText("中国");
			level = 0;
		}
		else
		{
			// An empty table means no area data yet, so it is fetched from the server instead of
			// showing an empty list.
			fetchAreasFromServer();
		}
	}
	
	// To load the cities from database according to each province.
	final void loadCities()
	{
		areas = database.loadAreasByProvince(selectedArea.getProvinceName());
		// If the province has no cities, nothing changes: items, the title and level keep their
		// previous values.
		if (areas.size() > 0)
		{
			items.clear();
			for (AreaInfo area : (List<AreaInfo>) areas)
			{
				items.add(area.getCityName());
			}
			adapter.notifyDataSetChanged();
			listView.setSelection(0);
			titleText.setText(selectedArea.getProvinceName());
			level = 1;
		}
	}
	
	// To load areas information from server.
	private void fetchAreasFromServer()
	{
		showProgress();
		String address = "https://api.heweather.com/x3/citylist?search=allchina&key=YOUR_API_KEY" ;		
		HttpUtil.get(address, new AreaQueryCallback(this));
	}
	
	// Show progress Dialog.
	private void showProgress()
	{
		if (progressDialog == null)
		{
			// The dialog is created lazily and reused until hideProgress clears it, so repeated
			// calls do not stack dialogs.
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("加载数据中");
			progressDialog.setMessage("请稍等，正在飞速加载...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}
	
	// Hide the progress Dialog.
	final void hideProgress()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
			// Clearing the field makes the next showProgress build a fresh dialog.
			progressDialog = null;
		}
	}
	
	// Back from the city list returns to the province list.
	@Override
	public void onBackPressed()
	{
		if (level == 1)
		{
			// This rereads the provinces and sets level back to 0; if the table is empty, it
			// starts a server fetch instead.
			loadProvinces();
		}
		else
		{
			if (fromWeather)
			{
				Intent intent = new Intent(this, WeatherActivity.class);
				startActivity(intent);
			}
			finish();
		}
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
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		fromWeather = getIntent().getBooleanExtra("from_weather_activity", false);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Determine whether the city have been selected ,and set the layout of this activity.
		if (prefs.getBoolean("city_selected", false) && !fromWeather)
		{
			Intent intent = new Intent(this, WeatherActivity.class);
			startActivity(intent);
			// This path never inflates the layout, so the view and database fields stay null.
			finish();
		}
		else
		{
			setContentView(R.layout.choose_area);
			getActionBar().hide();
			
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
			
			listView = (ListView) findViewById(R.id.list_view);
			// The adapter wraps items directly, so the load methods only change that list and then
			// call notifyDataSetChanged.
			adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, items);
			listView.setAdapter(adapter);
			
			database = AreaDatabase.getInstance(this);
			listView.setOnItemClickListener(new AreaItemClickListener(this));
			// This call comes last because it uses database, adapter, listView and titleText,
			// which are all set above.
			loadProvinces();
		}
	}
}
