/*
 * Base screen that registers itself with ActivityStack on creation and unregisters on destruction,
 * so finishAll can reach every subclass instance still alive.
 */
package com.quavano.xiaoweihome.activity;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {

    /**
     * On Create
     */
    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        ActivityStack.push(this);
    }

    /**
     * On Destroy
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.pop(this);
    }
}
