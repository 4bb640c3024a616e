/*
 * Weather screen that shows forecast values cached in the default SharedPreferences. When started
 * with an area_id extra, it hides the info layout and queries the weather service by that id.
 * WeatherCallback passes the reply to AppInfo to parse and save, then calls showWeather on the UI
 * thread. Without the extra, the cached values are shown at once. showWeather also starts
 * ImageLoadRunnable to fetch the weather picture, and the refresh button re-queries using the
 * stored weather_code.
 */
package com.quavano.xiaoweihome.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavano.xiaoweihome.R;
import com.quavano.xiaoweihome.util.HttpUtil;
import com.quavano.xiaoweihome.util.Logger;

public class WeatherActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout weatherInfoLayout;

    /**
     * 城市名字
     */
    private TextView cityNameText;

    /**
     * 天气描述部分
     */
    private TextView descText;

    /**
     * 气温
     */
    private TextView tmpText;

    /**
     * 发布时间
     */
    TextView publishText;

    /**
     * AQI Text
     */
    private TextView aqiText;

    /**
     * 气温1
     */
    private TextView temp1Text;

    /**
     * 气温2
     */
    private TextView temp2Text;

    /**
     * 当前时间
     */
    private TextView dateText;

    /**
     * weather image
     */
    ImageView weatherImage;
    /**
     * Written by ImageLoadRunnable on its worker thread and read by SetBitmapRunnable on the UI
     * thread; the view update is posted after the write.
     */
    Bitmap weatherBitmap = null;

    /**
     * 切换城市按钮
     */
    private Button changeCityButton;

    /**
     * 更新天气按钮
     */
    private Button refreshButton;

    /**
     * 左侧按钮
     */
    private Button titleLeftTextButton;

    /**
     * 左侧返回按钮
     */
    private Button titleLeftImageButton;

    /**
     * 右侧按钮
     */
    private Button titleRightButton;

    /**
     * 标题
     */
    private TextView titleText = null;

    /**
     * The id is appended without URL encoding, so it must not contain characters such as & or
     * spaces.
     */
    private void queryByCityId(String cityId) {
        String address = "https://api.heweather.com/x3/weather?cityid=" + cityId + "&key=YOUR_API_KEY";
        queryWeather(address);
    }

    /**
     * 查询天气代号所对应的天气
     */
    private void queryWeather(String address) {
        Logger.verbose("xiaowei", address +" query ");
        // The reply arrives in WeatherCallback, which posts either WeatherUpdateRunnable or
        // WeatherFailRunnable to the UI thread.
        HttpUtil.get(address, new WeatherCallback(this));
    }

    /**
     * Called from onCreate and from WeatherUpdateRunnable. It sets view text, so it must run on
     * the UI thread; missing keys show as empty text.
     */
    final void showWeather() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        cityNameText.setText(preferences.getString("city_name",""));
        temp1Text.setText(preferences.getString("temp1","")+getResources().getString(R.string.app_temperature));
        temp2Text.setText(preferences.getString("temp2","")+getResources().getString(R.string.app_temperature));

        // If no weather_image was saved, a fixed default file name is requested instead.
        String weatherImagePath = "http://www.homeapp.example/android/xiaoweihome/pic/" + preferences.getString("weather_image", "999.png");
        loadWeatherImage(weatherImagePath);

        tmpText.setText(preferences.getString("weather_tmp","")+getResources().getString(R.string.app_temperature));
        descText.setText(preferences.getString("weather_desc",""));

        String publishTime =  preferences.getString("publish_time", "");
        // Keeps everything after the first 10 characters. A 16-character value keeps its last 6,
        // and a value of exactly 10 leaves an empty string before the suffix.
        if(publishTime.length() >= 10){
            publishTime = publishTime.substring(10, publishTime.length());
        }
        publishText.setText(publishTime+"发布");
        dateText.setText(preferences.getString("current_date",""));

        // aqi info
        String aqi      =   preferences.getString("aqi","");
        String aqiDesc  =   preferences.getString("aqi_desc","--");
        // Example: aqi 42 with aqi_desc good gives "AQI 42(good)"; with both keys absent it reads
        // "AQI (--)".
        aqi =   "AQI "+aqi + "(" + aqiDesc +")";
        aqiText.setText(aqi);

        // Shown last, so the layout becomes visible only after every field has been filled.
        weatherInfoLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.weather_layout);
        weatherInfoLayout = (LinearLayout) findViewById(R.id.weather_info_layout);
        /**
         * 发布时间
         */
        publishText = (TextView) findViewById(R.id.publish_text);

        /**
         * 天气描述
         */
        descText = (TextView) findViewById(R.id.weather_desc);

        /**
         * 天气背景图
         */
        weatherImage = (ImageView) findViewById(R.id.weather_image);

        /**
         * tmp
         */
        tmpText = (TextView) findViewById(R.id.weather_tmp);

        /**
         * aqi情况
         */
        aqiText = (TextView) findViewById(R.id.weather_aqi);

        /**
         * temp1
         */
        temp1Text = (TextView) findViewById(R.id.temp1);

        /**
         * temp2
         */
        temp2Text = (TextView) findViewById(R.id.temp2);

        /**
         * current date
         */
        dateText = (TextView) findViewById(R.id.current_date);

        /**
         *  刷新天气
         */
        refreshButton = (Button) findViewById(R.id.refresh_weather);

        /**
         *  切换城市
         */
        changeCityButton = (Button) findViewById(R.id.change_city);
        // Only the change-city button gets its listener here; refreshButton is wired at the end of
        // onCreate, after the first query or display.
        changeCityButton.setOnClickListener(this);

        /**
         * 城市名字
         */
        cityNameText = (TextView) findViewById(R.id.city_name);


        /**
         * 标题栏
         */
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
        titleText.setText(getResources().getString(R.string.app_menu_weather));

        // AreaItemClickListener sets area_id when a city is chosen. An empty or missing id falls
        // back to the cached data.
        String areaId = getIntent().getStringExtra("area_id");
        if (!TextUtils.isEmpty(areaId)) {
            // sync
            publishText.setText("同步中...");
            // Made invisible rather than gone, so the layout keeps its space until showWeather
            // makes it visible.
            weatherInfoLayout.setVisibility(View.INVISIBLE);
            queryByCityId(areaId);
        } else {
            // show
            showWeather();
        }

        refreshButton.setOnClickListener(this);

    }

    /**
     * load weather image
     * @param imageUrl  image url
     */
    public void loadWeatherImage(String imageUrl){
        // Network access must stay off the main thread, so each call fetches the picture on a new
        // thread.
        new Thread(new ImageLoadRunnable(this, imageUrl)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.title_left_image:
                onBackPressed();
                break;

            case R.id.title_left_text:
                onBackPressed();
                break;

            case R.id.change_city:
                // This screen is finished; once a city is picked, AreaItemClickListener starts a
                // new WeatherActivity.
                Intent intent = new Intent(this, ChooseAreaActivity.class);
                intent.putExtra("from_weather_activity", true);
                startActivity(intent);
                finish();
                break;

            case R.id.refresh_weather:
                publishText.setText("同步中...");
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                // With no stored weather_code, no query is sent and the status text stays at the
                // syncing message.
                String weatherCode = prefs.getString("weather_code", "");


                if (!TextUtils.isEmpty(weatherCode)) {
                    // 查询天气
                    queryByCityId(weatherCode);
                }
                break;

            default:
                break;
        }
    }

}
