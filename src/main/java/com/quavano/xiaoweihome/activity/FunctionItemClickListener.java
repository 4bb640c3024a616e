/*
 * Forwards taps in the functions list of SettingsActivity to onFunctionItemClick. That method
 * looks up the tapped MenuItem by position and acts on its id.
 */
package com.quavano.xiaoweihome.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * function item click listener
 */
class FunctionItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Activity
     */
    final SettingsActivity activity;

    /**
     * Init FunctionItemClickListener
     */
    FunctionItemClickListener(SettingsActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.onFunctionItemClick(parent, view, position, id);
    }
}
