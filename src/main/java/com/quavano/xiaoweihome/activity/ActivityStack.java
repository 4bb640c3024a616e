/*
 * Keeps a process-wide list of live activities so that every registered screen can be finished at
 * once. BaseActivity adds each activity on create and removes it on destroy, and finishAll walks
 * the list.
 */
package com.quavano.xiaoweihome.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {

    static private List activities = new ArrayList();

    /**
     * Finish All
     */
    static public void finishAll() {

        Iterator i;

        for (i = activities.iterator(); i.hasNext(); ) {

            Activity activity = (Activity) i.next();
            if (!activity.isFinishing()) {

                activity.finish();
            }
        }
    }

    /**
     * Push
     */
    static public void push(Activity activity) {

        // The contains check keeps an activity from being listed twice if push is called again for
        // it.
        if (!activities.contains(activity)) {

            activities.add(activity);
        }
    }

    /**
     * Pop
     */
    static public void pop(Activity activity) {

        activities.remove(activity);
    }

}
