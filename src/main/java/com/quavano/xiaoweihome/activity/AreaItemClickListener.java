/*
 * Routes taps in the area list of ChooseAreaActivity. At level 0 it records the tapped area and
 * loads its cities; at level 1 it opens WeatherActivity for the tapped area and closes the
 * chooser.
 */
package com.quavano.xiaoweihome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavano.xiaoweihome.model.AreaInfo;

/**
 * Area Item Click Listener
 */
class AreaItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Activity
     */
    final ChooseAreaActivity activity;

    /**
     * Init
     */
    AreaItemClickListener(ChooseAreaActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any other level value ignores the tap. Position indexes activity.areas, so that list
        // must match the rows the adapter shows.
        if (activity.level == 0) {
            activity.selectedArea = (AreaInfo) activity.areas.get(position);
            activity.loadCities();
        } else if (activity.level == 1) {
            String areaId = ((AreaInfo) activity.areas.get(position)).getAreaId();
            Intent intent = new Intent(activity, WeatherActivity.class);
            intent.putExtra("area_id", areaId);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
