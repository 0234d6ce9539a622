/*
 * Submits a complaint about one waybill to the feedback endpoint. initData reads pageType and the
 * waybill id from the extras and prefills the phone with the current user's number. It also takes
 * the commit type and the question types from the app config. initListener opens a selector built
 * from those question titles. submit checks the waybill id, commit type, question type (only when
 * the config offers any), content, phone presence and phone format in that order, and stops at the
 * first failure with a toast. Otherwise it posts the form and closes the screen on success.
 */
package com.beltara.driver.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投诉
 * <p>
 * Complaint about a finished waybill. Opened with "pageType" (the side that complains, "owner" or
 * "driver") and "getId" (the waybill id, put as a number or a String by the callers). The
 * complaint goes to the same feedback/report endpoint as ComplainActivity, under the config's
 * complaint ("投诉"/"举报") commit type, so it shows in the feedback history.
 */
public class TSActyivity extends BaseActivity {

    private Button bt_back;
    private TextView tv_title;
    private TextView tv_waybill_no;
    private LinearLayout ll_type;
    private TextView tv_type;
    private EditText et_content;
    private EditText et_phone;
    private Button btn_submit;

    private String pageType;
    private String waybillId;

    /**
     * Chosen once in initData. While it is null, submit stops, because the request needs its type
     * value.
     */
    private AppConfigBean.FeedBackCommitDTO commitType;
    /**
     * questionTypeList and questionTypeListStr run in parallel: the title at index i belongs to
     * the item at index i, so a selector position maps straight back to the item.
     */
    private List<AppConfigBean.FeedBackQuestionDTO> questionTypeList = new ArrayList<>();
    private List<String> questionTypeListStr = new ArrayList<>();
    /**
     * Null until the user picks a type, and it stays null when the config offers none.
     */
    private AppConfigBean.FeedBackQuestionDTO questionTypeSelected;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ts);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_waybill_no = findViewById(R.id.tv_waybill_no);
        ll_type = findViewById(R.id.ll_type);
        tv_type = findViewById(R.id.tv_type);
        et_content = findViewById(R.id.et_content);
        et_phone = findViewById(R.id.et_phone);
        btn_submit = findViewById(R.id.btn_submit);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("投诉");
        Bundle extras = getIntent().getExtras();
        pageType = extras == null || extras.get("pageType") == null ? "" : String.valueOf(extras.get("pageType"));
        // A numeric extra such as 1024 becomes "1024"; a missing one leaves an empty id, which
        // submit rejects.
        waybillId = extras == null || extras.get("getId") == null ? "" : String.valueOf(extras.get("getId"));
        tv_waybill_no.setText("运单号：" + waybillId);
        // Prefilled with the signed-in user's phone; the user can edit it before submitting.
        et_phone.setText(MyApplication.CurrentUser().getPhone());

        // The complaint commit type of the config; the first type when none is named so.
        List<AppConfigBean.FeedBackCommitDTO> commitTypeList = ConfigUtils.getFeedBackCommitType();
        // A missing or empty list leaves commitType null, so submit stops with its retry toast.
        if (commitTypeList != null) {
            for (AppConfigBean.FeedBackCommitDTO item : commitTypeList) {
                String title = TextUtil.getValue(item.getTitle(), "");
                // The first title that contains either word wins. With the titles 建议, 投诉 and 举报,
                // the second item is used.
                if (title.contains("投诉") || title.contains("举报")) {
                    commitType = item;
                    break;
                }
            }
            // Fallback when no title matches: with the titles 建议 and 其他, 建议 is used.
            if (commitType == null && !commitTypeList.isEmpty()) {
                commitType = commitTypeList.get(0);
            }
        }

        List<AppConfigBean.FeedBackQuestionDTO> questions = ConfigUtils.getFeedBackQuestionType();
        if (questions != null) {
            // The titles are copied in the config's order, so selector positions line up with the
            // items.
            questionTypeList = questions;
            for (AppConfigBean.FeedBackQuestionDTO item : questionTypeList) {
                questionTypeListStr.add(item.getTitle());
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        ll_type.setOnClickListener(v -> {
            // With no types the selector does not open, and submit skips the type check as well.
            if (questionTypeListStr.isEmpty()) {
                UIUtils.toastShort("暂无投诉类型");
                return;
            }
            PopViewUtils.showBigOpinionSelector(this, questionTypeListStr, new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void finish(int position) {
                    // position indexes questionTypeList directly, which relies on the parallel
                    // order built in initData.
                    questionTypeSelected = questionTypeList.get(position);
                    tv_type.setText(questionTypeSelected.getTitle());
                }

                @Override
                public void cancel() {
                }
            });
        });
        btn_submit.setOnClickListener(v -> submit());
    }

    private void submit() {
        if (TextUtils.isEmpty(waybillId)) {
            UIUtils.toastShort("未获取到运单信息");
            return;
        }
        if (commitType == null) {
            UIUtils.toastShort("未获取到投诉类型，请稍后再试");
            return;
        }
        // A type is required only when the config offers types; with none, submit continues and
        // sends a fixed title.
        if (!questionTypeList.isEmpty() && questionTypeSelected == null) {
            UIUtils.toastShort("请选择投诉类型");
            return;
        }
        String content = TextUtil.getEditTextValue(et_content);
        if (TextUtils.isEmpty(content)) {
            UIUtils.toastShort("请填写投诉内容");
            return;
        }
        String phone = TextUtil.getEditTextValue(et_phone);
        if (TextUtils.isEmpty(phone)) {
            UIUtils.toastShort("请填写联系方式");
            return;
        }
        // Presence is checked before format, so an empty field gets its own message.
        if (!PhonePswFormatCheckUtils.isPhoneLegal(phone)) {
            UIUtils.toastShort("手机号格式不正确");
            return;
        }

        // The form carries the question type, the text prefixed with the waybill (id 1024 and text
        // 货损 give 【运单1024】货损), the phone, the commit type, the waybill id and the complaining
        // side.
        Map<String, Object> param = new HashMap<>();
        // A chosen type sends its type as title_id along with its title. Without one, only the
        // title 运单投诉 is sent and title_id is left out.
        if (questionTypeSelected != null) {
            param.put("title_id", questionTypeSelected.getType());
            param.put("title", questionTypeSelected.getTitle());
        } else {
            param.put("title", "运单投诉");
        }
        // The waybill is named in the text, so the complaint reads on its own in the history.
        param.put("desc", "【运单" + waybillId + "】" + content);
        param.put("contact_tel", phone);
        // commitType cannot be null here because of the earlier check.
        param.put("type", commitType.getType());
        param.put("bill_id", waybillId);
        param.put("page_type", pageType);
        // On failure the dialog closes and the form stays filled, so it can be sent again.
        DialogUtil.showDialog(this, "提交中");
        HttpUtils.doPOST("https://api.freight-app.example/api/user/feedBack", param, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("投诉已提交");
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }
}
