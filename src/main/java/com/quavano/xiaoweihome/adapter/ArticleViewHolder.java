package com.quavano.xiaoweihome.adapter;

import android.widget.TextView;

class ArticleViewHolder {

    final ArticleAdapter adapter;

    TextView titleView;

    ArticleViewHolder(ArticleAdapter adapter){
        this.adapter = adapter;
    }
}
