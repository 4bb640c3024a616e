/*
 * Sends the feedback form of SubmitFeedbackActivity as a URL-encoded POST on a worker thread. It
 * reads the four text fields and stops with a toast if the feedback text is empty. Blank qq, email
 * and mobile fields are filled with fixed defaults before the form body is built. Success is
 * reported by posting FeedbackSuccessToastRunnable to the UI thread; other outcomes are only
 * logged or dropped.
 */
package com.quavano.xiaoweihome.activity;

import com.quavano.xiaoweihome.util.Logger;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * feedback thread
 */
class FeedbackRunnable implements Runnable {

    /**
     * Activity
     */
    final SubmitFeedbackActivity activity;


    /**
     * Init FeedbackRunnable
     */
    FeedbackRunnable(SubmitFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        String qqStr = "";
        String emailStr = "";
        String mobileStr = "";
        String feedbackStr = "";
        StringBuilder stringBuilder = new StringBuilder();

        // get text
        feedbackStr = activity.feedbackField.getText().toString();

        // empty
        if (feedbackStr.isEmpty()) {
            // UI work must run on the main thread, so the toast is posted there; the return stops
            // an empty submission.
            activity.runOnUiThread(new FeedbackEmptyToastRunnable(this));
            return;
        }

        // qq
        qqStr = activity.qqField.getText().toString();
        if (qqStr.isEmpty()) {
            // The defaults mean the body always carries all four keys, even when optional fields
            // are left blank.
            qqStr = "100000000";
        }

        // email
        emailStr = activity.emailField.getText().toString();
        if (emailStr.isEmpty()) {
            emailStr = "feedback@mail.example";
        }

        // mobile
        mobileStr = activity.mobileField.getText().toString();
        if (mobileStr.isEmpty()) {
            mobileStr = "13800000000";
        }

        // Each value is percent-encoded as UTF-8 so an & or = inside the text cannot split fields.
        // For example, qq 123 with feedback a&b gives qq=123&...&feedback=a%26b.
        try {
            stringBuilder.append("qq=").append(URLEncoder.encode(qqStr, "UTF-8")).append("&");
            stringBuilder.append("email=").append(URLEncoder.encode(emailStr, "UTF-8")).append("&");
            stringBuilder.append("mobile=").append(URLEncoder.encode(mobileStr, "UTF-8")).append("&");
            stringBuilder.append("feedback=").append(URLEncoder.encode(feedbackStr, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String content = stringBuilder.toString();
        Logger.verbose("xiaowei", content);
        Logger.verbose("xiaowei", "https://www.homeapp.example/android/message/feedback.php");
        HttpURLConnection connection = null;
        try {
            URL url = new URL("https://www.homeapp.example/android/message/feedback.php");
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(8 * 1000);
            connection.setReadTimeout(15 * 1000);
            // 设置是否缓存
            connection.setUseCaches(false);
            // 设置请求Header，用于标识流的格式
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // The length is the byte count of content in the platform default charset, the same
            // encoding used by the write below. After URL encoding the body is ASCII, so bytes
            // equal characters.
            connection.setRequestProperty("Content-Length", String.valueOf(content.getBytes().length));

            // connection
            connection.connect();
            OutputStream os = connection.getOutputStream();
            os.write(content.getBytes());

            os.flush();
            // Only HTTP 200 shows the success toast; any other code is logged and the user sees
            // nothing.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // good

                activity.runOnUiThread(new FeedbackSuccessToastRunnable(this));
            } else {
                Logger.error("xiaowei", "connection.getResponseCode() != HttpURLConnection.HTTP_OK");
            }
            os.close();

        } catch (Exception e) {
        } finally {
            // Runs on every path, including exceptions, so the connection is released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
