/*
 * Applies the bitmap that ImageLoadRunnable stored in weatherBitmap to weatherImage. It runs on
 * the UI thread because views may only be touched there.
 */
package com.quavano.xiaoweihome.activity;

/**
 * set bitmap
 */
class SetBitmapRunnable implements Runnable {

    /**
     * Load Runnable
     */
    final ImageLoadRunnable loader;

    /**
     * Init SetBitmapRunnable
     */
    SetBitmapRunnable(ImageLoadRunnable loader){
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.weatherImage.setImageBitmap(loader.activity.weatherBitmap);
    }
}
