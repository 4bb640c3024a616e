/*
 * Feedback form screen. It finds the qq, email, mobile and feedback fields, wires the send and
 * title buttons to onClick, and on send starts a new thread running FeedbackRunnable. The four
 * fields are package-visible because FeedbackRunnable reads their text from that background
 * thread. FeedbackRunnable reports back by posting toasts to this activity.
 */
package com.quavano.xiaoweihome.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavano.xiaoweihome.R;

public class SubmitFeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static launcher, called by SettingsActivity with the tapped view's context.
     */
    static public void start(Context context) {
        Intent intent = new Intent(context, SubmitFeedbackActivity.class);
        context.startActivity(intent);
    }

    private Button titleRightButton;

    /**
     * send feedback
     */
    private Button sendButton;

    /**
     * qq text
     */
    TextView qqField;

    /**
     * email text
     */
    TextView emailField;

    /**
     * mobile text
     */
    TextView mobileField;

    /**
     * feedback text
     */
    TextView feedbackField;

    /**
     * 标题
     */
    private TextView titleText = null;

    /**
     * 左侧按钮
     */
    private Button titleLeftTextButton;

    /**
     * 左侧返回按钮
     */
    private Button titleLeftImageButton;


    /**
     * send feedback
     */
    public void sendFeedback() {
        // Network work must stay off the main thread, so every tap starts a new thread with its
        // own FeedbackRunnable.
        new Thread(new FeedbackRunnable(this)).start();
    }

    /**
     * on create
     */
    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);


        // view
        setContentView(R.layout.submit_feedback_layout);
        // The action bar is hidden; the title_* views found below act as the title bar.
        getActionBar().hide();

        /**
         * qq
         */
        qqField = (TextView) findViewById(R.id.qq);

        /**
         * email
         */
        emailField = (TextView) findViewById(R.id.email);


        /**
         * mobile
         */
        mobileField = (TextView) findViewById(R.id.mobile);

        /**
         * feedback
         */
        feedbackField = (TextView) findViewById(R.id.feedback);

        /**
         * send feedback
         */
        sendButton = (Button) findViewById(R.id.send_feedback);
        // The activity itself handles clicks, and onClick dispatches by view id.
        sendButton.setOnClickListener(this);


        /**
         * 标题栏
         */
        titleLeftTextButton = (Button) findViewById(R.id.title_left_text);
        // Title bar setup: the left text button is removed, the back image is shown, and the right
        // button is blank and invisible but still listening.
        titleLeftTextButton.setVisibility(View.GONE);
        titleLeftImageButton = (Button) findViewById(R.id.title_left_image);
        titleLeftImageButton.setOnClickListener(this);
        titleLeftImageButton.setVisibility(View.VISIBLE);

        titleRightButton = (Button) findViewById(R.id.title_right);
        titleRightButton.setText("");
        titleRightButton.setOnClickListener(this);
        titleRightButton.setVisibility(View.INVISIBLE);

        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.app_submit_feedback));
    }

    @Override
    public void onClick(View v) {
        // Both left title buttons go back, and send_feedback starts the background submission. The
        // right button's clicks fall to default.
        switch (v.getId()) {

            case R.id.title_left_text:
                onBackPressed();
                break;

            case R.id.title_left_image:
                onBackPressed();
                break;

            case R.id.send_feedback:
                sendFeedback();
                break;

            default:
                break;

        }
    }

}
