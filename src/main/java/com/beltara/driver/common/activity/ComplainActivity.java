/*
 * Feedback and report form. initView looks up the views, and initData sets the title, fills in the
 * current user's phone, and loads commit and question types from ConfigUtils into DTO lists with
 * matching title-string lists. The first commit type is preselected. The two selector popups turn
 * a chosen position back into a DTO. Submit checks commit type, question type, description, phone
 * presence and phone format in that order, then complain posts the form under a loading dialog and
 * closes the screen on success. Tapping the QR button opens CreateQRCodeActivity only on the sixth
 * tap of each round.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.utils.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplainActivity extends BaseActivity {

    private ComplainActivity context = null;

    private RelativeLayout title;

    private Button btBack;
    private TextView tvTitle;
    private TextView tvDel;

    private EditText etOpinion;

    private LinearLayout llProblemType, llCommitType;

    private EditText etPhone;

    private Button btnSubmit;

    private Button btnCreateQRCode;

    /**
     * Each title string is added in the same iteration order as its DTO, so index i in
     * commitTypeListStr names commitTypeList.get(i). The selector relies on this to map its
     * position back.
     */
    List<AppConfigBean.FeedBackCommitDTO> commitTypeList = new ArrayList<>();
    private List<String> commitTypeListStr = new ArrayList<>();


    /**
     * Paired with questionTypeListStr by index in the same way as the commit type lists.
     */
    List<AppConfigBean.FeedBackQuestionDTO> questionTypeList = new ArrayList<>();
    private List<String> questionTypeListStr = new ArrayList<>();

    TextView tvProblemType, tvCommitType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_complain);

        context = this;
        StatusBarUtils.setColor(this, UIUtils.getColor(R.color.colorWhite));

        title = (RelativeLayout) findViewById(R.id.title);

        btBack = (Button) findViewById(R.id.bt_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDel = (TextView) findViewById(R.id.tv_del);

        etOpinion = (EditText) findViewById(R.id.etOpinion);

        llProblemType = (LinearLayout) findViewById(R.id.llProblemType);
        tvProblemType = (TextView) findViewById(R.id.tvProblemType);

        llCommitType = (LinearLayout) findViewById(R.id.llCommitType);
        tvCommitType = (TextView) findViewById(R.id.tvCommitType);

        etPhone = (EditText) findViewById(R.id.etPhone);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnCreateQRCode = (Button) findViewById(R.id.btnCreateQRCode);


    }

    @Override
    protected void initListener() {
        super.initListener();

        btBack.setOnClickListener(view -> {
            finish();
        });

        tvDel.setOnClickListener(view -> {
            // Passes a route string to JumpHelper instead of starting an activity directly.
            JumpHelper.handleJump("zh://feedback/list", this);
        });

        btnCreateQRCode.setOnClickListener(v -> {
            // count starts at 0. Taps one to five raise it to 5, and the sixth tap takes the else
            // branch, resets it to 0 and opens the QR screen. The next round again needs six taps.
            if (count < 5) {
                count++;
            } else {
                count = 0;
                startActivity(new Intent(this, CreateQRCodeActivity.class));
            }
        });


        btnSubmit.setOnClickListener(v -> {
            // The first check that fails shows its toast and ends the click, so only one message
            // appears at a time.
            if (commitTypeSelected == null) {
                UIUtils.toastShort("请选择提交类型");
                return;
            }

            if (questionTypeSelected == null) {
                UIUtils.toastShort("请选择问题类型");
                return;
            }
            // Kept in fields because complain reads desc and phone rather than taking them as
            // arguments.
            desc = TextUtil.getEditTextValue(etOpinion);
            if (TextUtils.isEmpty(desc)) {
                UIUtils.toastShort("请填写反馈 / 举报内容");
                return;
            }
            phone = TextUtil.getEditTextValue(etPhone);

            if (TextUtils.isEmpty(phone)) {
                UIUtils.toastShort("请填写联系方式");
                return;
            } else {
                // The contact number must pass the same format check used for driver phone
                // numbers.
                if (!PhonePswFormatCheckUtils.isPhoneLegal(phone)) {
                    UIUtils.toastShort("手机号格式不正确");
                    return;
                }
            }
            complain();
        });


        llCommitType.setOnClickListener(v -> {
            PopViewUtils.showBigOpinionSelector(this, commitTypeListStr, new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void finish(int position) {

                    // position comes from the selector built over commitTypeListStr, so it indexes
                    // the matching DTO.
                    commitTypeSelected = commitTypeList.get(position);
                    tvCommitType.setText(commitTypeSelected.getTitle());
                }

                @Override
                public void cancel() {

                }
            });
        });

        llProblemType.setOnClickListener(v -> {
            PopViewUtils.showBigOpinionSelector(this, questionTypeListStr, new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void finish(int position) {

                    questionTypeSelected = questionTypeList.get(position);
                    tvProblemType.setText(questionTypeSelected.getTitle());
                }

                @Override
                public void cancel() {

                }
            });
        });

    }

    /**
     * commitTypeSelected is preset to the first commit type when any exist. questionTypeSelected
     * stays null until the user picks one, so submit always needs an explicit question type.
     */
    AppConfigBean.FeedBackCommitDTO commitTypeSelected;
    AppConfigBean.FeedBackQuestionDTO questionTypeSelected;

    /**
     * Taps on the QR button within the current round, reset to 0 when the QR screen opens.
     */
    int count;

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("帮助与反馈");
        // Prefilled with the account phone, which the user may edit before submitting.
        etPhone.setText(MyApplication.CurrentUser().getPhone());
        tvDel.setText("提交记录");
        tvDel.setVisibility(View.VISIBLE);
        getTypeData();


    }

    private void getTypeData() {

        // Replaces the field's list with the configured one. The string list is only filled when
        // that list has items, and then the first item is also shown as the default.
        commitTypeList = ConfigUtils.getFeedBackCommitType();
        if (!commitTypeList.isEmpty()) {
            commitTypeSelected = commitTypeList.get(0);
            tvCommitType.setText(commitTypeSelected.getTitle());
            for (AppConfigBean.FeedBackCommitDTO item : commitTypeList) {
                commitTypeListStr.add(item.getTitle());
            }
        }

        // Unlike commit types, no question type is preselected here.
        questionTypeList = ConfigUtils.getFeedBackQuestionType();
        if (!questionTypeList.isEmpty()) {
            for (AppConfigBean.FeedBackQuestionDTO item : questionTypeList) {
                questionTypeListStr.add(item.getTitle());
            }
        }


    }

    private String desc;
    private String phone;

    private void complain() {
        Map<String, Object> param = new HashMap<>();

        // title_id and title come from the chosen question type, while type below comes from the
        // chosen commit type.
        param.put("title_id", questionTypeSelected.getType());
        param.put("title", questionTypeSelected.getTitle());
        param.put("desc", desc);
        param.put("contact_tel", phone);
        param.put("type", commitTypeSelected.getType());
        // The loading dialog opens before the POST and is dismissed in both callbacks, so it never
        // stays up after a reply.
        DialogUtil.showDialog(this, "请求中");
        HttpUtils.doPOST("https://api.freight-app.example/api/user/feedBack", param, new HttpUtils.RequestCallback() {

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();

                UIUtils.toastShort("提交成功");
                finish();

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // On failure only the dialog closes, and the filled form stays on screen for
                // another try.
                DialogUtil.dismissDialog();

            }
        });

    }


}
