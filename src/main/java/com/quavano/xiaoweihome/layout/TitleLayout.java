/*
 * Title bar with a back button and a menu button that toggles a popup menu. The popup is built
 * anew each time it opens and dropped whenever this class dismisses it, and dismissPopup applies
 * that rule for the menu choices and the back button. Menu choices close the popup, then open
 * another screen or ask the attached ArticleTitleFragment to refresh, which works only after
 * setArticleTitleFragment.
 */
package com.quavano.xiaoweihome.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quavano.xiaoweihome.R;
import com.quavano.xiaoweihome.activity.ChooseAreaActivity;
import com.quavano.xiaoweihome.activity.MainActivity;
import com.quavano.xiaoweihome.activity.SettingsActivity;
import com.quavano.xiaoweihome.util.Logger;
import com.quavano.xiaoweihome.fragment.ArticleTitleFragment;

public class TitleLayout extends LinearLayout implements View.OnClickListener {
	private Button rightButton;
	private PopupWindow popupMenu;

	private ArticleTitleFragment articleTitleFragment;
	/**
	 * Kept for building the popup menu's views when the menu opens.
	 */
	private Context context;

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.title_layout, this);
		Button leftButton = (Button) findViewById(R.id.title_left_text);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.title_right);
		rightButton.setOnClickListener(this);
	}

	final void dismissPopup() {
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
			// Dropping the window means the next menu tap builds a new one.
			popupMenu = null;
		}
	}
	
	private void showPopupMenu(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_menu, null);
		popupMenu = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
		contentView.setOnTouchListener(new PopupTouchListener(this));
		// Lets a touch outside the window dismiss it without going through dismissPopup, so
		// popupMenu may still hold a window whose isShowing is then false.
		popupMenu.setOutsideTouchable(true);

		Button popMenuHome = (Button) contentView.findViewById(R.id.pop_menu_home);
		Button popMenuWeather = (Button) contentView.findViewById(R.id.pop_menu_weather);
		Button popMenuSettings = (Button) contentView.findViewById(R.id.pop_menu_settings);
		Button popMenuRefresh = (Button) contentView.findViewById(R.id.pop_menu_refresh);

		// All menu buttons share this view's onClick, which tells them apart by id.
		popMenuHome.setOnClickListener(this);
		popMenuWeather.setOnClickListener(this);
		popMenuSettings.setOnClickListener(this);
		popMenuRefresh.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {  
		case R.id.pop_menu_home:  
			Logger.verbose("homeapp", "pop_menu_home");
			dismissPopup();
			MainActivity.launch(v.getContext());
            break;
        case R.id.pop_menu_weather:  
        	Logger.verbose("homeapp", "pop_menu_weather");
        	dismissPopup();
        	ChooseAreaActivity.launch(v.getContext());
        	break;
        case R.id.pop_menu_settings:  
        	Logger.verbose("homeapp", "pop_menu_settings");  
        	dismissPopup();
        	SettingsActivity.start(v.getContext());
            break;  
        case R.id.pop_menu_refresh:  
        	Logger.verbose("homeapp", "pop_menu_refresh");  
        	dismissPopup();
        	// Refresh happens only when a fragment was set with setArticleTitleFragment; otherwise
        	// the tap just closes the menu.
        	if (articleTitleFragment != null) {
        		articleTitleFragment.requestRefresh();
        	}
            break;  
        case R.id.title_left_text:  
        	// Finishing the host activity requires the view's context to be an Activity; the cast
        	// throws otherwise.
        	dismissPopup();
            ((Activity)getContext()).finish();  
            break;  
        case R.id.title_right:  
        	// The menu button toggles: a showing menu is closed, otherwise a fresh one is built
        	// and dropped down under this button.
        	if (popupMenu != null && popupMenu.isShowing()) {
        		popupMenu.dismiss();
        		popupMenu = null;
        	} else {
        		showPopupMenu(context);
        		popupMenu.showAsDropDown(v);
        	}
            break;  
        default:  
            break; 
        }
    }
	
	public void setArticleTitleFragment(ArticleTitleFragment articleTitleFragment) {
		this.articleTitleFragment = articleTitleFragment;
	}
	
	public void setMenuButtonText(String text) {
		rightButton.setText(text);
	}
}
