/*
 * Settings screen built from two lists of MenuItem entries, one for functions and one for
 * settings, each shown through a SettingAdapter. Taps reach onFunctionItemClick or
 * onSettingsItemClick through small listener classes. These look up the item by position and
 * switch on its numeric id to open other screens or start a version check. The version check goes
 * through AppUpdater, which holds SettingsHandler. SettingsHandler in turn calls the updater on
 * the main thread for message codes 1 and 2.
 */
package com.quavano.xiaoweihome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavano.xiaoweihome.R;
import com.quavano.xiaoweihome.model.MenuItem;
import com.quavano.xiaoweihome.model.SettingAdapter;
import com.quavano.xiaoweihome.util.AppUpdater;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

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

    static public void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    private ListView settingsList;

    private ListView functionsList;

    /**
     * Settings Adapter
     */
    private SettingAdapter settingsAdapter;

    /**
     * Function Adapter
     */
    private SettingAdapter functionsAdapter;

    private Button exitButton;

    /**
     * The order of adds in initItems fixes the list positions, and the click handlers use those
     * positions as indices.
     */
    private List settingsItems = new ArrayList();

    private List functionItems = new ArrayList();

    /**
     * Created during field initialisation on the thread that constructs the activity, so its
     * messages are handled on that thread's looper.
     */
    private Handler handler = new SettingsHandler(this);

    /**
     * Package-visible so SettingsHandler can call back into it; it stays null until onCreate runs.
     */
    AppUpdater updater;

    /**
     * 初始化菜单
     */
    private void initItems() {

        // 更多功能
        MenuItem moreFunctionItem = new MenuItem("更多功能", 2);
        // The ids given here are the values the click switches test: 2 opens more functions, 4
        // opens feedback, 0 checks for updates and 1 opens about.
        functionItems.add(moreFunctionItem);

        // 提交反馈
        MenuItem submitFeedbackItem = new MenuItem("提交反馈", 4);
        settingsItems.add(submitFeedbackItem);

        // 检查更新
        MenuItem checkUpdateItem = new MenuItem("检查更新", 0);
        settingsItems.add(checkUpdateItem);

        // 关于
        MenuItem aboutItem = new MenuItem("关于小伟之家", 1);
        settingsItems.add(aboutItem);

    }

    /**
     * Function item click listener
     */
    public void onFunctionItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position comes from the functions list, so it indexes functionItems; with a single entry
        // only position 0 occurs.
        MenuItem m = (MenuItem) functionItems.get(position);

        switch (m.getId()) {
            // more
            case 2:
                // 跳转至更多功能
                MoreFunctionActivity.launch(view.getContext());
                break;


            default:
                break;

        }

    }


    /**
     * Settings item click listener
     */
    public void onSettingsItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: tapping the second row gives position 1, the check-update item with id 0, which
        // calls updater.checkVersion.
        MenuItem m = (MenuItem) settingsItems.get(position);

        switch (m.getId()) {

            // submit feedback ====== 提交反馈
            case 4:
                SubmitFeedbackActivity.start(view.getContext());
                break;

            // check version ====== 检查更新
            case 0:
                updater.checkVersion(2, 1);
                break;

            // about ====== 关于
            case 1:
                AboutActivity.launch(view.getContext());
                break;

            default:
                break;
        }
    }


    /**
     * on create
     */
    @Override
    public void onCreate(Bundle saved) {

        super.onCreate(saved);

        // content view
        setContentView(R.layout.settings);


        getActionBar().hide();

        settingsList = (ListView) findViewById(R.id.settings_list);


        exitButton = (Button) findViewById(R.id.exit_button);
        exitButton.setOnClickListener(new ExitClickListener(this));

        // Items must be filled before the adapters are built, since the adapters receive these
        // same lists.
        initItems();

        /**
         * Settings list view
         */
        settingsAdapter = new SettingAdapter(this, R.layout.settings_item, settingsItems);
        settingsList.setAdapter(settingsAdapter);
        settingsList.setOnItemClickListener(new SettingsItemClickListener(this));

        functionsList = (ListView) findViewById(R.id.functions_list);
        functionsAdapter = new SettingAdapter(this, R.layout.settings_item, functionItems);
        functionsList.setAdapter(functionsAdapter);
        functionsList.setOnItemClickListener(new FunctionItemClickListener(this));


        // The updater gets the handler, so messages it sends are handled by SettingsHandler on the
        // main thread.
        updater = new AppUpdater(handler, this);

        titleLeftTextButton = (Button) findViewById(R.id.title_left_text);
        // The title bar shows only the back image button. The text button is removed, and the
        // right button stays invisible but still takes up space.
        titleLeftTextButton.setVisibility(View.GONE);
        titleLeftImageButton = (Button) findViewById(R.id.title_left_image);
        titleLeftImageButton.setOnClickListener(this);
        titleLeftImageButton.setVisibility(View.VISIBLE);

        titleRightButton = (Button) findViewById(R.id.title_right);
        titleRightButton.setText("");
        titleRightButton.setOnClickListener(this);
        titleRightButton.setVisibility(View.INVISIBLE);

        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.app_menu_settings));
    }


    @Override
    public void onClick(View view) {
        // Both left title buttons act as back. The right button is registered too, but its clicks
        // fall to default and do nothing.
        switch (view.getId()) {
            case R.id.title_left_image:
                onBackPressed();
                break;
            case R.id.title_left_text:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
