/*
 * Downloads the weather picture on a worker thread and decodes it into the activity's
 * weatherBitmap field. It then posts SetBitmapRunnable so the ImageView is updated on the UI
 * thread.
 */
package com.quavano.xiaoweihome.activity;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * load image
 */
class ImageLoadRunnable implements Runnable {

    /**
     * Activity
     */
    final WeatherActivity activity;

    /**
     * image url
     */
    final String url;

    /**
     * Init ImageLoadRunnable
     */
    ImageLoadRunnable(WeatherActivity activity, String url){
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {

        HttpURLConnection conn = null;
        try {
            URL newurl = new URL(url);
            // Clearing the shared field first means a failed download leaves null rather than the
            // previous picture. The view itself is updated only when no exception occurs.
            activity.weatherBitmap = null;

            conn = (HttpURLConnection) newurl.openConnection();
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(true);

            InputStream is = conn.getInputStream();
            activity.weatherBitmap = BitmapFactory.decodeStream(is);

            is.close();
            activity.runOnUiThread(new SetBitmapRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
