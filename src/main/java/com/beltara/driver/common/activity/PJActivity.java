/*
 * Collects a star rating and a written evaluation for one waybill and posts them to the comment
 * endpoint. initView looks up the widgets, and initData and submit depend on it having run first.
 * initData reads the ids from the intent extras and resets the rating. initListener ties the star
 * bar to its description and the button to submit. submit checks the waybill id, then the stars,
 * then the text, and stops at the first failure with a toast; otherwise it sends add_id, sub_id,
 * star and content and closes the screen on success.
 */
package com.beltara.driver.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价
 * <p>
 * Evaluation of the other party of a finished waybill. Opened with the main waybill id ("mainId")
 * and the sub waybill id ("subId"); the user gives one to five stars and a comment. The
 * evaluations of a main waybill are read back by /api/user/commentList (SeePJActivity,
 * UserEvaluationRecordActivity).
 */
public class PJActivity extends BaseActivity {

    /**
     * Indexed by the rounded star count: index 0 is the prompt shown before any star is chosen,
     * and 1 to 5 describe the ratings. The array needs six entries for the clamp in the rating
     * listener.
     */
    private static final String[] STAR_DESC = {"请选择评分", "非常差", "差", "一般", "好", "非常好"};

    private Button bt_back;
    private TextView tv_title;
    private TextView tv_waybill_no;
    private RatingBar rb_star;
    private TextView tv_star_desc;
    private EditText et_content;
    private Button btn_submit;

    private String mainId;
    private String subId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pj);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_waybill_no = findViewById(R.id.tv_waybill_no);
        rb_star = findViewById(R.id.rb_star);
        tv_star_desc = findViewById(R.id.tv_star_desc);
        et_content = findViewById(R.id.et_content);
        btn_submit = findViewById(R.id.btn_submit);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("评价");
        // Callers put the ids as Strings or as numbers, so they are read untyped.
        mainId = getExtraText("mainId");
        subId = getExtraText("subId");
        // With mainId 123 and subId 2 the label reads 运单号：123-2; with subId empty it reads
        // 运单号：123.
        tv_waybill_no.setText("运单号：" + mainId + (TextUtils.isEmpty(subId) ? "" : "-" + subId));
        // Starting at zero stars makes submit refuse until the user picks a rating.
        rb_star.setRating(0);
        tv_star_desc.setText(STAR_DESC[0]);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        rb_star.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // The bar can report half steps, so the rating is rounded (3.5 becomes 4), and the
            // clamp to 0..5 keeps the index inside STAR_DESC.
            int star = Math.round(rating);
            tv_star_desc.setText(STAR_DESC[Math.max(0, Math.min(5, star))]);
        });
        btn_submit.setOnClickListener(v -> submit());
    }

    /**
     * Returns the extra as text, so a number such as 45 becomes "45". It returns an empty string
     * when there are no extras or the key holds null, so the fields are never null.
     */
    private String getExtraText(String key) {
        Bundle extras = getIntent().getExtras();
        if (extras == null || extras.get(key) == null) {
            return "";
        }
        return String.valueOf(extras.get(key));
    }

    private void submit() {
        if (TextUtils.isEmpty(mainId)) {
            UIUtils.toastShort("未获取到运单信息");
            return;
        }
        // Rounded the same way as in the listener, so the count sent matches the description
        // shown.
        int star = Math.round(rb_star.getRating());
        if (star <= 0) {
            UIUtils.toastShort("请选择评分");
            return;
        }
        String content = TextUtil.getEditTextValue(et_content);
        if (TextUtils.isEmpty(content)) {
            UIUtils.toastShort("请填写评价内容");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("add_id", mainId);
        // When the extra was absent this is an empty string.
        param.put("sub_id", subId);
        param.put("star", star);
        param.put("content", content);
        // Both callbacks close the progress dialog. On failure the activity stays open with the
        // input kept, so it can be sent again.
        DialogUtil.showDialog(this, "提交中");
        HttpUtils.doPOST("https://api.driverapp.example/api/user/addComment", param, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("评价成功");
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }
}
