/*
 * Handles the exit button of SettingsActivity by finishing every activity registered in
 * ActivityStack. This closes all open BaseActivity screens, not only the settings screen.
 */
package com.quavano.xiaoweihome.activity;

import android.view.View;

/**
 * Exit Click Listener
 */
class ExitClickListener implements View.OnClickListener {
    /**
     * Activity
     */
    final SettingsActivity activity;

    /**
     * Init ExitClickListener
     */
    ExitClickListener(SettingsActivity activity) {

        this.activity = activity;
    }

    /**
     * On Click Listener
     */
    @Override
    public void onClick(View v) {

        ActivityStack.finishAll();
    }
}
