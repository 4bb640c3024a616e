/*
 * Forwards taps in the settings list of SettingsActivity to onSettingsItemClick. The position is
 * passed on so the activity can look the entry up in settingsItems.
 */
package com.quavano.xiaoweihome.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * settings item click listener
 */
class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Activity
     */
    final SettingsActivity activity;

    /**
     * Init SettingsItemClickListener
     */
    SettingsItemClickListener(SettingsActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.onSettingsItemClick(parent, view, position, id);
    }
}
