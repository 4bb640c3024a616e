/*
 * Runs the in-app update flow for one activity and one handler. checkVersion fetches version data
 * on a background thread, and VersionCheckCallback stores the remote version here and sends the
 * caller's what code through the handler. promptUpdate offers the update; ConfirmUpdateListener
 * builds progressDialog and calls downloadApk, and ApkDownloadThread later calls
 * onDownloadComplete, which posts InstallPromptTask. The fields are package-private so these
 * helper classes share this state.
 */
package com.quavano.xiaoweihome.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

public class AppUpdater {

    int remoteVersionCode;
    String remoteVersionName;
    /**
     * Null until ConfirmUpdateListener assigns it, yet downloadApk and InstallPromptTask both
     * dereference it.
     */
    ProgressDialog progressDialog;

    Activity activity;
    Handler handler;

    public AppUpdater(Handler handler, Activity activity) {
        this.handler = handler;
        this.activity = activity;
    }


    //---------------------//
    //      Helpers        //
    //---------------------//


    final void onDownloadComplete() {
        // Posting moves the dialog work off the download thread onto the handler's thread.
        handler.post(new InstallPromptTask(this));
    }

    final void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Targets the same external-storage path that ApkDownloadThread writes, with the
        // package-archive MIME type so that the system installer opens it.
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), AppInfo.getApkFileName(activity))), "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }


    //---------------------//
    //       Notices       //
    //---------------------//


    public void showUpToDate() {
        String versionName = AppInfo.getVersionName(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("软件更新");
        builder.setCancelable(true);
        builder.setMessage("当前版本：" + versionName + "已经是最新版本。");
        builder.setPositiveButton("确定", new UpToDateListener(this));
        builder.show();
    }

    public void checkVersion(final int updateAvailableWhat, final int upToDateWhat) {
        HttpUtil.get("http://updates.example/android/version.json", new VersionCheckCallback(this, updateAvailableWhat, upToDateWhat));
    }

    public void downloadApk(String url) {
        progressDialog.show();
        new ApkDownloadThread(this, url).start();
    }

    public void promptUpdate() {
        String versionName = AppInfo.getVersionName(activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("软件更新");
        builder.setCancelable(false);
        // remoteVersionName is filled in by VersionCheckCallback, so this shows null unless a
        // check has already completed.
        builder.setMessage("当前版本：" + versionName + "发现新版本：" + remoteVersionName);
        builder.setPositiveButton("更新", new ConfirmUpdateListener(this));
        builder.setNegativeButton("暂不更新", new LaterUpdateListener(this));
        builder.show();
    }
}
