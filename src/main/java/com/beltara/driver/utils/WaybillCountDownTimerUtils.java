/*
 * Turns a TextView into a countdown label. The constructor sets the counting background, and each
 * tick disables clicks and shows the whole seconds left followed by 秒. When the count finishes,
 * the view shows 已失效, switches to another background and becomes clickable again. Counting begins
 * only when the caller invokes start().
 */
package com.beltara.driver.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.common.MyApplication;

public class WaybillCountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;

    /**
     * @param textView          使用倒计时的View，例如button
     * @param millisInFuture    倒计时的时长总数
     * @param countDownInterval 间隔单位
     */
    public WaybillCountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
        mTextView.setBackground(MyApplication.context.getDrawable(R.drawable.bg_get_valid_code));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);//设置不可点击
        // Integer division truncates, so 59999 ms left shows as 59秒.
        mTextView.setText(millisUntilFinished / 1000 + "秒");//设置倒计时时间
        mTextView.setTextColor(Color.WHITE);
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());

        ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
        // The span covers the first two characters, which the text always has, since its shortest
        // form is one digit plus 秒.
        spannableString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("已失效");
        mTextView.setBackground(MyApplication.context.getDrawable(R.drawable.bg_blue_fill_round));
        mTextView.setTextColor(Color.WHITE);
        mTextView.setClickable(true);//重新获得点击
    }
}
