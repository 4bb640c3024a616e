/*
 * Caches a row's name TextView so SettingAdapter can skip repeated view lookups.
 */
package com.quavano.xiaoweihome.model;

import android.widget.TextView;

class SettingViewHolder {

    final SettingAdapter adapter;

    TextView nameView;

    SettingViewHolder(SettingAdapter adapter){
        this.adapter = adapter;
    }
}
