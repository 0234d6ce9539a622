/*
 * Shows one feedback record passed in through the "feedbackDetail" Intent extra as read-only
 * detail rows. initView inflates the layout, has ARouter fill feedbackDetail, and looks up every
 * row and label. initListener wires the back button. initData sets the title and fills the rows.
 * The rows come from the shared feedbackDetail field and the view fields, so initData only works
 * after initView has run. Whether a reply time is present decides the status label, its colour and
 * whether the two reply rows are shown.
 */
package com.beltara.driver.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.FeedbackBean;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;

public class FeedbackDetailActivity extends BaseActivity {
    /**
     * Left package-private so the injector in this package can assign it directly; it stays null
     * when no extra was supplied.
     */
    FeedbackBean feedbackDetail;
    private RelativeLayout title;
    private Button btBack;
    private TextView tvTitle;
    private TextView tvDel;
    private LinearLayout llStatus;
    private TextView tvStatus;
    private LinearLayout llCommitTime;
    private TextView tvCommitTime;
    private LinearLayout llQuestionType;
    private TextView tvQuestionType;
    private LinearLayout llDesc;
    private TextView tvDesc;
    private LinearLayout llReplyTime;
    private TextView tvReplyTime;
    private LinearLayout llReplyResult;
    private TextView tvReplyResult;
    private LinearLayout llPhone;
    private TextView tvPhone;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_feedback_detail);
        // This must run before getFeedbackDetail reads feedbackDetail, or the screen would always
        // behave as if no record was passed.
        ARouter.getInstance().inject(this);
        title = (RelativeLayout) findViewById(R.id.title);
        btBack = (Button) findViewById(R.id.bt_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDel = (TextView) findViewById(R.id.tv_del);
        llStatus = (LinearLayout) findViewById(R.id.llStatus);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        llCommitTime = (LinearLayout) findViewById(R.id.llCommitTime);
        tvCommitTime = (TextView) findViewById(R.id.tvCommitTime);
        llQuestionType = (LinearLayout) findViewById(R.id.llQuestionType);
        tvQuestionType = (TextView) findViewById(R.id.tvQuestionType);
        llDesc = (LinearLayout) findViewById(R.id.llDesc);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        llReplyTime = (LinearLayout) findViewById(R.id.llReplyTime);
        tvReplyTime = (TextView) findViewById(R.id.tvReplyTime);
        llReplyResult = (LinearLayout) findViewById(R.id.llReplyResult);
        tvReplyResult = (TextView) findViewById(R.id.tvReplyResult);
        llPhone = (LinearLayout) findViewById(R.id.llPhone);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Back clicks go through goback, which only defers to the BaseActivity behaviour.
        btBack.setOnClickListener(view -> goback());
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("详情");
        getFeedbackDetail();
    }

    @Override
    protected void goback() {
        super.goback();
    }

    private void getFeedbackDetail() {
        // With no record, every label keeps whatever the layout defines and both reply rows keep
        // their layout visibility.
        if (null != (feedbackDetail)) {
            // An empty reply time means the feedback is still open. For example, reply_time ""
            // gives the in-progress text in blue and hides the reply rows. A value such as a
            // timestamp string gives the handled text in green and shows both rows.
            boolean isProcessing = TextUtils.isEmpty(feedbackDetail.getReply_time());
            tvStatus.setText(isProcessing ? "处理中" : "已处理");
            tvStatus.setTextColor(getResources().getColor(isProcessing ? R.color.blue_home : R.color.green_home));
            if (isProcessing) {
                llReplyTime.setVisibility(View.GONE);
                llReplyResult.setVisibility(View.GONE);
            } else {
                // Visibility is set explicitly in both branches, so the result does not depend on
                // the layout's default for these rows.
                llReplyTime.setVisibility(View.VISIBLE);
                llReplyResult.setVisibility(View.VISIBLE);
                tvReplyTime.setText(feedbackDetail.getReply_time());
                tvReplyResult.setText(feedbackDetail.getReply_desc());
            }
            // These four fields are shown whatever the status is. A null getter result simply
            // leaves the label blank.
            tvCommitTime.setText(feedbackDetail.getAdd_time());
            tvQuestionType.setText(feedbackDetail.getTitle());
            tvDesc.setText(feedbackDetail.getDesc());
            tvPhone.setText(feedbackDetail.getContact_tel());
        }
    }
}
