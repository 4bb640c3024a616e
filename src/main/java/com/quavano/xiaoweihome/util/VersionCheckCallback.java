/*
 * Parses the version response on the HTTP thread and tells the updater's handler whether an update
 * exists. It expects a JSON array holding exactly one object with verCode and verName, and it
 * stores both on the updater. It then sends updateAvailableWhat when the remote code is greater
 * than the installed one, and upToDateWhat otherwise.
 */
package com.quavano.xiaoweihome.util;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

class VersionCheckCallback implements HttpCallback {


    final AppUpdater updater;

    final int updateAvailableWhat;

    final int upToDateWhat;

    VersionCheckCallback(AppUpdater updater, int updateAvailableWhat, int upToDateWhat){
        this.updater = updater;
        this.updateAvailableWhat = updateAvailableWhat;
        this.upToDateWhat = upToDateWhat;
    }

    @Override
    public void onSuccess(String jsonData) {
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            // An array of any other length, including an empty one, sends no message at all.
            if (jsonArray.length() == 1) {
                JSONObject obj = jsonArray.getJSONObject(0);
                updater.remoteVersionCode = Integer.parseInt(obj.getString("verCode"));
                updater.remoteVersionName = obj.getString("verName");
                // Example: a verCode of "12" against installed 11 sends updateAvailableWhat, while
                // "11" against 11 sends upToDateWhat.
                if (updater.remoteVersionCode > AppInfo.getVersionCode(updater.activity)) {
                    Message message = new Message();
                    message.what = updateAvailableWhat;
                    updater.handler.sendMessage(message);
                } else {
                    Message message = new Message();
                    message.what = upToDateWhat;
                    updater.handler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a non-numeric verCode ends here, and, like onError, sends no
            // message.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }
}
