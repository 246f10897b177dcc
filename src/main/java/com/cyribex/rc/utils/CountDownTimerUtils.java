/*
 * Drives an Android CountDownTimer that the caller must start(). The constructor saves the view's
 * current text, so that text must already be set. onTick shows the seconds left and disables taps,
 * and onFinish restores both the text and taps.
 */
package com.cyribex.rc.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "get code" button: the seconds left as its text while it cannot be tapped,
 * then its text again.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView textView;
    private final CharSequence text;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Adding 999 rounds up: 59001 ms left shows 60s and 1 ms left shows 1s, so 0s never
        // appears.
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setClickable(true);
    }
}
