/*
 * Shows the settlement progress of one withdrawal. initView binds the views and injects the routed
 * extras, and initData calls getPayProgress. That method fetches the detail by id, fills the
 * amount, fee, payee and time fields, then adds one timeline row per titled process step to
 * content_layout through addProgressItem. createButton supplies each row's optional action button,
 * and a click hands the step's button_jump value to JumpHelper.
 */
package com.beltara.driver.driver.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.WithdrawProgressDetail;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.TextUtil;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 提现进度
 */
public class DriverWithdrawProgressActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @Autowired
    String mainId;

    @BindView(R.id.tv_topMoney)
    TextView tv_topMoney;
    @BindView(R.id.llAccountMoney)
    LinearLayout llAccountMoney;
    @BindView(R.id.llFee)
    LinearLayout llFee;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.tvAccountMoney)
    TextView tvAccountMoney;
    @BindView(R.id.tvAddTime)
    TextView tvAddTime;


    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_waybillId)
    TextView tv_waybillId;

    @BindView(R.id.tv_receivePerson)
    TextView tv_receivePerson;
    @BindView(R.id.tv_bankAccount)
    TextView tv_bankAccount;
    @BindView(R.id.tv_bankCard)
    TextView tv_bankCard;

    @BindView(R.id.tv_settleTime)
    TextView tv_settleTime;
    @BindView(R.id.tv_waybillDetail)
    TextView tv_waybillDetail;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.tv_unloadTime)
    TextView tv_unloadTime;

    /**
     * The only routed value this screen sends to the server, as the "id" request parameter.
     */
    @Autowired
    String id;
    @Autowired
    String arriveTime;//卸货时间
    /**
     * Timeline rows are only appended here. Nothing removes earlier rows before a new set is
     * added.
     */
    @BindView(R.id.content_layout)
    LinearLayout content_layout;


    @Override
    protected void initView() {
        setContentView(R.layout.layout_waybill_withdraw_progress);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Back closes this screen with finish().
        bt_back.setOnClickListener(v -> finish());
        tv_waybillDetail.setOnClickListener(v -> {

        });
    }

    @Override
    protected void initData() {
        super.initData();

        getPayProgress();
    }

    /**
     * 获取提现进度
     */
    private void getPayProgress() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", TextUtil.getValue(id, ""));
        DialogUtil.showDialog(this, "");
        HttpUtils.doGET("https://api.waybill-platform.example/api/driver/withDrawalSettlementDetails", params,
                new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        DialogUtil.dismissDialog();
                        // Everything below reads this detail object, so the response data must map
                        // to a WithdrawProgressDetail.
                        WithdrawProgressDetail detail = ObjectTransUtils.toObject(response.getData(),
                                WithdrawProgressDetail.class);

                        // The money rows are hidden when money is empty or not positive. For
                        // example, "0" hides them, while "12.5" shows 12.50 in tv_topMoney and
                        // 12.50 with the yuan suffix in tv_amount.
                        if (TextUtils.isEmpty(detail.getMoney()) || TextUtil.getNumberValue(detail.getMoney()) <= 0) {
                            llAccountMoney.setVisibility(View.GONE);
                        } else {
                            llAccountMoney.setVisibility(View.VISIBLE);
                            tv_topMoney.setText(String.format("%.2f",
                                    TextUtil.getFloatValue(detail.getMoney())));
                            tv_amount.setText(String.format("%.2f元",
                                    TextUtil.getFloatValue(detail.getMoney())));
                        }
                        // The fee row follows the same rule as money: it is hidden unless the fee
                        // parses to a positive number.
                        if (TextUtils.isEmpty(detail.getWithdrawal_fee()) || TextUtil.getNumberValue(detail.getWithdrawal_fee()) <= 0) {
                            llFee.setVisibility(View.GONE);
                        } else {
                            llFee.setVisibility(View.VISIBLE);
                            tvFee.setText(String.format("%.2f元",
                                    TextUtil.getFloatValue(detail.getWithdrawal_fee())));
                        }
                        tv_receivePerson.setText(TextUtil.getValue(detail.getRecipientPeron()));
                        tv_bankAccount.setText(TextUtil.getValue(detail.getName()));
                        tv_bankCard.setText(TextUtil.getValue(detail.getBank()));
                        tvAddTime.setText(TextUtil.getValue(detail.getAdd_time()));

                        List<WithdrawProgressDetail.ProcessDTO> processDTOList = detail.getProcess();
                        if (processDTOList != null && !processDTOList.isEmpty()) {
                            tv_title.setText(TextUtil.getValue(processDTOList.get(processDTOList.size() - 1).getTitle(), "结算详情"));//标题取最后一个状态名

                            Iterator<WithdrawProgressDetail.ProcessDTO> iterator=processDTOList.iterator();
                            // index counts every step, including skipped ones, so isFirstStatus is
                            // true only for the item at list position 0. isLastStatus marks the
                            // last step that has a title, so the last drawn item hides its
                            // connector line.
                            int index=0;
                            // Walks back from the end past untitled steps, stopping at 0. For
                            // titles [A, B, "", ""], lastDrawn ends at 1, so row B hides its
                            // connector line.
                            int lastDrawn = processDTOList.size() - 1;
                            while (lastDrawn > 0 && TextUtils.isEmpty(processDTOList.get(lastDrawn).getTitle())) {
                                lastDrawn--;
                            }
                            while (iterator.hasNext()) {
                                WithdrawProgressDetail.ProcessDTO processDTO = iterator.next();
                                // An untitled step gets neither a row nor a button, but index
                                // still advances past it.
                                if (!TextUtils.isEmpty(processDTO.getTitle())) {
                                    // Returns null when button_title is empty, and addProgressItem
                                    // then adds no button.
                                    Button button = createButton(processDTO.getButton_title());
                                    addProgressItem(content_layout, processDTO, button, index == 0, index == lastDrawn);
                                }
                                index=index+1;
                            }
                        }
                    }

                    @Override
                    public void fail(HttpUtils.HttpError error) {
                        DialogUtil.dismissDialog();
                    }
                });
    }

    /**
     * Builds one timeline row from a process step and appends it to the container. The row is
     * inflated with attachToRoot false, so it gets the container's layout params but is added only
     * by the explicit addView at the end.
     */
    private void addProgressItem(LinearLayout container, WithdrawProgressDetail.ProcessDTO process
            , View customButton, boolean isFirstStatus, boolean isLastStatus) {
        View itemView = LayoutInflater.from(this)
                .inflate(R.layout.progress_item, container, false);

        TextView statusTextView = itemView.findViewById(R.id.item_status);
        TextView descriptionTextView = itemView.findViewById(R.id.item_description);
        TextView timeTextView = itemView.findViewById(R.id.item_time);
        ImageView circleView = itemView.findViewById(R.id.ivProgressStatus);
        View lineView = itemView.findViewById(R.id.vLine);

        // With no icon URL the marker falls back to the green circle drawable. Otherwise
        // MediaService loads the icon into the marker view.
        if (TextUtils.isEmpty(process.getCircle_icon())) {
            circleView.setBackground(getResources().getDrawable(R.drawable.circle_green));
        } else {
            MediaService.getInstance().displayIcon(this, process.getCircle_icon(), circleView);
        }

        // Hiding the line on the last drawn row ends the timeline there instead of trailing into
        // empty space.
        if (isLastStatus) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }

        // The description and time views are hidden when empty, so they leave no blank gap in the
        // row.
        if (TextUtils.isEmpty(process.getDesc())) {
            descriptionTextView.setVisibility(View.GONE);
        } else {
            descriptionTextView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(process.getTime())) {
            timeTextView.setVisibility(View.GONE);
        } else {
            timeTextView.setVisibility(View.VISIBLE);
        }

        statusTextView.setText(process.getTitle());
        descriptionTextView.setText(process.getDesc());
        timeTextView.setText(process.getTime());

        // The button goes into the row's button_layout. setPadding takes pixels, so the 20 adds 20
        // px above it.
        if (customButton != null) {
            LinearLayout linearLayout = itemView.findViewById(R.id.button_layout);

            // Only steps with a button_jump value get a click listener. Otherwise the button is
            // shown but does nothing when tapped.
            if (!TextUtils.isEmpty(process.getButton_jump())) {
                customButton.setOnClickListener(v -> {
                    JumpHelper.handleJump(process.getButton_jump(), new JumpHelper.JumpCallback() {
                        @Override
                        public void success(String jumpUrl) {

                        }

                        @Override
                        public void fail() {

                        }
                    }, this);
                });
            }
            linearLayout.setPadding(0, 20, 0, 0);
            linearLayout.addView(customButton);
        }

        container.addView(itemView);
    }

    /**
     * Builds a button that wraps its text in width, with a fixed height of 120 px, a blue rounded
     * background and white centred text. It returns null when the name is empty.
     */
    private Button createButton(String buttonName) {
        if (TextUtils.isEmpty(buttonName)) {
            return null;
        } else {
            Button button = new Button(this);
            button.setText(buttonName);
            button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120));
            button.setGravity(Gravity.CENTER);
            button.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill_radius));
            button.setTextColor(getResources().getColor(R.color.white));

            return button;
        }
    }

}
