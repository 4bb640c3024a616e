package com.quavano.xiaoweihome.activity;

import android.os.Bundle;
import android.support.v7.a.u;

public class BaseActivity extends u {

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
