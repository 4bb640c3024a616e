/*
 * Downloads an APK on its own thread. It sends a GET to the given URL and copies the body, 1 KB at
 * a time, into a file under external storage named by AppInfo.getApkFileName for the updater's
 * activity. It creates the parent directories and the file when they are missing, and then hands
 * control back to AppUpdater through onDownloadComplete.
 */
package com.quavano.xiaoweihome.util;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadThread extends Thread {

    final AppUpdater updater;

    final String url;

    ApkDownloadThread(AppUpdater updater, String url) {
        this.updater = updater;
        this.url = url;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        FileOutputStream fos = null;
        try {
            URL obj = new URL(url);
            connection = (HttpURLConnection) obj.openConnection();
            connection.setRequestMethod("GET");
            // Connecting may wait up to 8 s and each read up to 15 s before a timeout exception
            // ends the copy and goes to the catch block.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(15000);
            connection.connect();
            BufferedInputStream bis = new BufferedInputStream(connection.getInputStream());
            File file = new File(Environment.getExternalStorageDirectory(), AppInfo.getApkFileName(updater.activity));
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so an earlier download with the same
            // name is overwritten, not appended to.
            fos = new FileOutputStream(file);
            byte[] buff = new byte[1024];
            int len;
            while ((len = bis.read(buff)) != -1) {
                fos.write(buff, 0, len);
            }
            fos.close();
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            // Sits in finally, so it runs after a full copy and also after any caught exception;
            // the install prompt follows every attempt.
            updater.onDownloadComplete();
        }
    }
}
