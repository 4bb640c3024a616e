/*
 * Performs one blocking HTTP GET and reports to an optional HttpCallback on the thread that runs
 * it. Lines are read as UTF-8 and joined without their line breaks, so a body of "a", newline, "b"
 * arrives as "ab". Any exception, including the one thrown for a non-200 status, goes to onError,
 * and the connection is disconnected in every case.
 */
package com.quavano.xiaoweihome.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpTask implements Runnable {

    final String url;

    final HttpCallback callback;

    HttpTask(String url, HttpCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger.verbose("xiaowei", url);
        HttpURLConnection connection = null;
        try {
            URL obj = new URL(url);
            connection = (HttpURLConnection) obj.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(15000);
            connection.connect();

            InputStream is = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            // A status other than 200 is turned into an IOException, so it reaches onError the
            // same way network failures do.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.error("xiaowei", "connection.getResponseCode() != HttpURLConnection.HTTP_OK");
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();
            // A null callback is allowed; the request still runs and its result is dropped.
            if (callback != null) {
                callback.onSuccess(response.toString());
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
