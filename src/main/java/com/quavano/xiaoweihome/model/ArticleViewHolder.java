/*
 * Caches a row's title TextView so ArticleAdapter can skip repeated view lookups.
 */
package com.quavano.xiaoweihome.model;

import android.widget.TextView;

class ArticleViewHolder {

    final ArticleAdapter adapter;

    TextView titleView;

    ArticleViewHolder(ArticleAdapter adapter){
        this.adapter = adapter;
    }
}
