/*
 * Shows a short toast on the feedback screen when the feedback text is empty. FeedbackRunnable
 * posts it to the UI thread and then returns without sending anything.
 */
package com.quavano.xiaoweihome.activity;

import android.widget.Toast;

/**
 * toast runnable
 */
class FeedbackEmptyToastRunnable implements Runnable {
    /**
     * FeedbackRunnable
     */
    final FeedbackRunnable feedback;

    /**
     * Init FeedbackEmptyToastRunnable
     */
    FeedbackEmptyToastRunnable(FeedbackRunnable feedback) {
        this.feedback = feedback;
    }

    @Override
    public void run() {
        Toast.makeText(feedback.activity, "请别调皮.... >>>>", Toast.LENGTH_SHORT).show();
    }
}
