/*
 * Shows a list of MenuItem objects, one name per row, using the layout resource passed to the
 * constructor. getView reuses recycled rows: a new row gets a SettingViewHolder stored as its tag,
 * and a recycled row gives its holder back through that tag, so findViewById runs once per row
 * view.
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

public class SettingAdapter extends ArrayAdapter {

    private int layoutResId;

    public SettingAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        // Kept because getView inflates the same resource ID that was given to the superclass.
        layoutResId = textViewResourceId;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every element of the backing list must be a MenuItem, or this cast throws.
        MenuItem item = (MenuItem) getItem(position);
        View view;
        SettingViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutResId, null);
            holder = new SettingViewHolder(this);
            holder.nameView = (TextView) view.findViewById(R.id.settings_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SettingViewHolder) view.getTag();
        }
        holder.nameView.setText(item.getName());
        return view;
    }
}
