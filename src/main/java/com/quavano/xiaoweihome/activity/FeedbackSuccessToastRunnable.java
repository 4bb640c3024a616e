/*
 * Shows a short thank-you toast on the feedback screen. FeedbackRunnable posts it to the UI thread
 * only after the server answers HTTP 200.
 */
package com.quavano.xiaoweihome.activity;

import android.widget.Toast;

/**
 * toast runnable
 */
class FeedbackSuccessToastRunnable implements Runnable {
    /**
     * FeedbackRunnable
     */
    final FeedbackRunnable feedback;

    /**
     * Init FeedbackSuccessToastRunnable
     */
    FeedbackSuccessToastRunnable(FeedbackRunnable feedback) {
        this.feedback = feedback;
    }

    @Override
    public void run() {
        Toast.makeText(feedback.activity, "请的反馈已经收到，谢谢你的提交。我们会认真修改的...>>>>", Toast.LENGTH_SHORT).show();
    }
}
