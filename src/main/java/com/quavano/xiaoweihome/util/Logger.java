/*
 * Static wrappers that pass a tag and message unchanged to android.util.Log at verbose, debug,
 * error or info level.
 */
package com.quavano.xiaoweihome.util;

import android.util.Log;

public class Logger {


    //---------------------//
    //    Logger Methods   //
    //---------------------//


    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag,String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag,String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

}
