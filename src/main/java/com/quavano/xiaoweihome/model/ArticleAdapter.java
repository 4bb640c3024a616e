/*
 * Shows a list of ArticleItem objects, one title per row, using the layout resource passed to the
 * constructor. getView reuses recycled rows: a new row gets an ArticleViewHolder stored as its
 * tag, and a recycled row gives its holder back through that tag, so findViewById runs once per
 * row view.
 */
package com.quavano.xiaoweihome.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.quavano.xiaoweihome.R;

import java.util.List;

public class ArticleAdapter extends ArrayAdapter {

    private int layoutResId;

    public ArticleAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        // Kept because getView inflates the same resource ID that was given to the superclass.
        layoutResId = textViewResourceId;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every element of the backing list must be an ArticleItem, or this cast throws.
        ArticleItem ai = (ArticleItem) getItem(position);
        View view;
        ArticleViewHolder holder;

        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new ArticleViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.article_title);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ArticleViewHolder) view.getTag();
        }

        holder.titleView.setText(ai.getTitle());
        return view;
    }
}
