package com.quavano.xiaoweihome.adapter;

import android.widget.TextView;

class SettingViewHolder {

    final SettingAdapter adapter;

    TextView nameView;

    SettingViewHolder(SettingAdapter adapter){
        this.adapter = adapter;
    }
}
