/*
 * Shows the settlement progress of one waybill: amounts, recipient and bank details, and a
 * vertical timeline of process steps. initView sets the layout and binds views, then lets ARouter
 * fill mainId and subId from the intent. getPayProgress reads subId for its request, fills the
 * fixed fields and sets the title from the last step. It then builds a timeline row through
 * addProgressItem for each step that has a title. A row gets a button from createButton when the
 * step has a button label, and tapping it follows the step's jump route.
 */
package com.beltara.driver.driver.activity;

import android.content.Intent;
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
import com.beltara.driver.bean.SettlementProgressDetail;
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

public class WaybillPayProgressActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.content_layout)
    LinearLayout content_layout;
    @BindView(R.id.tv_topMoney)
    TextView tv_topMoney;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvBank)
    TextView tvBank;
    @BindView(R.id.tvAccountDetail)
    TextView tvAccountDetail;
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
    @BindView(R.id.tv_waybillId)
    TextView tv_waybillId;
    @BindView(R.id.tv_unloadTime)
    TextView tv_unloadTime;

    /**
     * Filled by ARouter from intent extras of the same names, and null if the intent did not carry
     * them.
     */
    @Autowired
    String mainId;
    @Autowired
    String subId;
    String arriveTime;

    @Override
    protected void initView() {
        setContentView(R.layout.layout_waybill_pay_progress);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> finish());
        // Passes both ids on to DriverGetWaybillActivity under the same extra names.
        tv_waybillDetail.setOnClickListener(v -> {
            Intent intent = new Intent(WaybillPayProgressActivity.this, DriverGetWaybillActivity.class);
            intent.putExtra("mainId",mainId);
            intent.putExtra("subId",subId);
            startActivity(intent);
        });
        tvAccountDetail.setOnClickListener(v -> JumpHelper.handleJump("zh://driver/purse",this));
    }

    @Override
    protected void initData() {
        super.initData();
        getPayProgress();
    }

    private void getPayProgress() {
        Map<String, Object> params = new HashMap<>();
        // subId goes through TextUtil.getValue with an empty-string fallback before being sent as
        // sub_id.
        params.put("sub_id", TextUtil.getValue(subId,""));
        // Both callbacks dismiss this dialog.
        DialogUtil.showDialog(this,"");
        HttpUtils.doGET("https://api.example/api/driver/settlementDetails", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                SettlementProgressDetail detail = ObjectTransUtils.toObject(response.getData(), SettlementProgressDetail.class);
                tv_topMoney.setText(TextUtil.getValue(detail.getMoney()));
                tv_amount.setText(TextUtil.getValue(detail.getMoney()) + "元");
                tvAccount.setText(TextUtil.getValue(detail.getBalance_money()) + "元");
                tvBank.setText(TextUtil.getValue(detail.getBank_money()) + "元");
                tv_receivePerson.setText(TextUtil.getValue(detail.getRecipientPeron()));
                tv_bankAccount.setText(TextUtil.getValue(detail.getName()));
                tv_bankCard.setText(TextUtil.getValue(detail.getBank()));
                tv_settleTime.setText(TextUtil.getValue(detail.getPayment_date(),"暂无数据"));
                tv_waybillId.setText(TextUtil.getValue(detail.getNumber()));
                List<SettlementProgressDetail.ProcessDTO> datas = detail.getProcess();
                if (datas != null && !datas.isEmpty()) {
                    // The last step in the list supplies the screen title, with a fixed fallback
                    // title.
                    tv_title.setText(TextUtil.getValue(datas.get(datas.size() - 1).getTitle(), "结算详情"));
                    // index counts every step, including the untitled ones that are skipped.
                    // isLastItem is read from the iterator after next(), so only the final step in
                    // the list hides its connector line. For example, with steps A, untitled B and
                    // C, rows are built for A (index 0, first) and C (last). With untitled A, B
                    // and C, no row gets isFirstItem.
                    int index = 0;
                    Iterator<SettlementProgressDetail.ProcessDTO> iterator = datas.iterator();

                    while(iterator.hasNext()) {
                        SettlementProgressDetail.ProcessDTO item = iterator.next();
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            Button buttonView = createButton(item.getButton_title());
                            addProgressItem(content_layout,item , buttonView, index == 0, !iterator.hasNext());
                        }

                        ++index;
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void addProgressItem(LinearLayout parent, SettlementProgressDetail.ProcessDTO processData, View buttonView, boolean isFirstItem, boolean isLastItem) {
        // Inflated with attachToRoot false so the row can be filled before it is added at the end.
        // Rows are only appended here; nothing removes earlier ones.
        View progressItem = LayoutInflater.from(this).inflate(R.layout.progress_item, parent, false);
        TextView statusTextView = progressItem.findViewById(R.id.item_status);
        TextView descriptionTextView = progressItem.findViewById(R.id.item_description);
        TextView timeTextView = progressItem.findViewById(R.id.item_time);
        ImageView imageView = progressItem.findViewById(R.id.ivProgressStatus);
        View line = progressItem.findViewById(R.id.vLine);
        // With no icon URL, the status dot uses the green circle drawable as its background;
        // otherwise MediaService loads the icon into it.
        if (TextUtils.isEmpty(processData.getCircle_icon())) {
            imageView.setBackground(this.getResources().getDrawable(R.drawable.circle_green));
        } else {
            MediaService.getInstance().displayIcon(this, processData.getCircle_icon(), imageView);
        }

        // Hiding the connector on the last row ends the timeline at the final dot.
        line.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        // The description and time views collapse when their text is empty, so the row leaves no
        // blank space for them.
        if (TextUtils.isEmpty(processData.getDesc())) {
            descriptionTextView.setVisibility(View.GONE);
        } else {
            descriptionTextView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(processData.getTime())) {
            timeTextView.setVisibility(View.GONE);
        } else {
            timeTextView.setVisibility(View.VISIBLE);
        }

        statusTextView.setText(processData.getTitle());
        descriptionTextView.setText(processData.getDesc());
        timeTextView.setText(processData.getTime());
        // buttonView is null when the step has no button label, and then the button area is left
        // empty.
        if (buttonView != null) {
            LinearLayout buttonLayout = progressItem.findViewById(R.id.button_layout);
            // Without a jump route, the button is still added but has no click listener.
            if (!TextUtils.isEmpty(processData.getButton_jump())) {
                buttonView.setOnClickListener((v) -> {
                    // Both callback methods are empty, so nothing here reacts to the result of the
                    // jump.
                    JumpHelper.handleJump(processData.getButton_jump(), new JumpHelper.JumpCallback() {
                        @Override
                        public void success(String path) {
                        }

                        @Override
                        public void fail() {

                        }
                    }, this);
                });
            }

            // Adds 20 pixels of top padding to the button area before the button goes in.
            buttonLayout.setPadding(0, 20, 0, 0);
            buttonLayout.addView(buttonView);
        }

        parent.addView(progressItem);
    }

    private Button createButton(String text) {

        // An empty label returns null, which addProgressItem treats as no button.
        if (TextUtils.isEmpty(text)) {
            return null;
        } else {
            Button button = new Button(this);
            button.setText(text);
            // The 120 height is in pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 120);
            button.setLayoutParams(params);
            button.setGravity(Gravity.CENTER);
            // The background drawable and text colour come from app resources, with a fixed height
            // and centred text.
            button.setBackground(this.getResources().getDrawable(R.drawable.bg_blue_fill_radius));
            button.setTextColor(this.getResources().getColor(R.color.white));
            return button;
        }
    }
}
