/*
 * Closes the title bar's popup menu on a touch that reaches the menu's root view, returning false
 * so that view's own touch handling still runs.
 */
package com.quavano.xiaoweihome.layout;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final TitleLayout layout;
	
	PopupTouchListener(TitleLayout layout) {
		this.layout = layout;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		layout.dismissPopup();
		return false;
	}
}
