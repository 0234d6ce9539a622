/*
 * Drives a verification-code button's countdown. The constructor swaps in the countdown
 * background, and each tick disables the TextView and shows the seconds left. onFinish restores
 * the label, the blue background and clickability, and the caller still has to call start().
 */
package com.beltara.driver.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.common.MyApplication;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        mTextView.setBackground(MyApplication.context.getDrawable(R.drawable.bg_get_valid_code));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division floors, so 59,999 ms left shows "59秒".
        mTextView.setText(millisUntilFinished / 1000 + "秒");
        mTextView.setTextColor(Color.WHITE);
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());

        ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);

        // The span covers only the first two characters, e.g. "59" of "59秒".
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("验证码");
        mTextView.setBackground(MyApplication.context.getDrawable(R.drawable.bg_blue_fill_round));
        mTextView.setTextColor(Color.WHITE);
        mTextView.setClickable(true);
    }
}
