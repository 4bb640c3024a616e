/*
 * Starts a new thread for each GET, so callbacks run off the caller's thread.
 */
package com.quavano.xiaoweihome.util;

public class HttpUtil {

    public static void get(String url, HttpCallback callback) {
        new Thread(new HttpTask(url, callback)).start();
    }
}
