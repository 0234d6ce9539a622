/*
 * Lists the driver's bank cards, and supports picking, adding, editing, setting a default and
 * deleting them. getCardList reloads the list on every resume, after an add that succeeds and
 * after a set-default or delete that succeeds. Deletion runs through several steps that share
 * state: threeClick asks for confirmation and stores bankCardId, then showValidCode opens a popup
 * and sendValidCode requests an SMS code. On success the countdown starts, and the submit button
 * validates the input and calls deleteBankCard, which closes popupWindowLogout. countDownTimer is
 * cancelled when the popup is dismissed and when the activity is destroyed.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.BankCardBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.adapter.CardPackageAdapter;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;
import com.hjq.shape.view.ShapeButton;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.tuo.customview.VerificationCodeView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的钱包银行卡
 */
public class CardPackageActivity extends BaseActivity implements CardPackageAdapter.OnThreeClick {
    /**
     * Set from the "select" extra; when it is true, tapping a card returns that card to the caller
     * instead of doing nothing.
     */
    private boolean select;
    private TextView tv_cardPackage;
    private Button bt_back;
    private TextView tv_title, tv_addcard;
    private SwipeRecyclerView recyclerView;
    private RefreshLayout refreshLayout;

    private CardPackageAdapter adapter;
    private CardPackageActivity context = this;

    // 验证码输入框
    private VerificationCodeView icv;
    // 验证码
    private StringBuilder verificationCode = new StringBuilder();
    // 验证码
    private String code;
    // 手机号
    private final String phone = MyApplication.CurrentUser().getPhone();

    private int user_id;
    /**
     * Written when a delete is confirmed and read when the code is submitted, so it always names
     * the most recently confirmed card.
     */
    private int bankCardId;
    /**
     * Replaced by each successful send; cancelled when the popup is dismissed and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    private EditText etVerificationCode;

    /**
     * Kept as a field so the delete callback can close the popup once the delete succeeds.
     */
    PopupWindow popupWindowLogout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so they do not update the popup's button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also refreshes the list after returning from the edit screen.
        getCardList(false);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_card_package);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        select = getIntent().getBooleanExtra("select", false);
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));

        // Both fields refer to the R.id.tv_title view, so the second setText in initData is the
        // title that stays on screen.
        tv_cardPackage = (TextView) findViewById(R.id.tv_title);
        tv_addcard = (TextView) findViewById(R.id.tv_del);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CardPackageAdapter(this);
        recyclerView.setAdapter(adapter);
        // Routes the adapter's delete, tap, set-default and edit events to this activity.
        adapter.setOnThreeClick(this);
    }
    /**
     * Deletion starts only after confirmation; the card id is stored for the later submit step.
     */
    @Override
    public void threeClick(BankCardBean bankCardBean) {
        PopViewUtils.showButtonConfirmOption(new Tip("是否要删除该银行卡", "", "确认删除", "取消"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                bankCardId = bankCardBean.getId();
                showValidCode();
            }

            @Override
            public void cancel() {
            }
        });
    }
    /**
     * 获取验证码倒计时
     *
     * @param sbResend 重发按钮
     */
    private void startCountDown(ShapeButton sbResend) {
        // 60 s in 1 s steps; the label shows whole seconds left, for example 45300 ms shows 45,
        // and resend stays disabled until onFinish.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                sbResend.setText(millisUntilFinished / 1000 + "秒后重发");
                sbResend.setEnabled(false);
            }

            @Override
            public void onFinish() {
                sbResend.setText("重新发送");
                sbResend.setEnabled(true);
            }
        }.start();
    }
    /**
     * 获取验证码
     *
     * @param sbResend 重发按钮
     */
    private void sendValidCode(ShapeButton sbResend, String phone) {
        // Only a successful send starts the countdown; after a failure, resend stays enabled for
        // another try.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", 17);

        DialogUtil.showDialog(CardPackageActivity.this, "发送中");
        HttpUtils.doPOST("https://api.freight.example/api/sendMsg/send", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                startCountDown(sbResend);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }
    /**
     * Builds a full-screen, focusable popup that asks for the SMS code, and sends the first code
     * as soon as it opens.
     */
    private void showValidCode() {
        View inflate = View.inflate(this, R.layout.pop_receive_code, null);
        TextView tvPhone = inflate.findViewById(R.id.tvPhone);
        VerificationCodeView icv = inflate.findViewById(R.id.icv);
        ShapeButton sbSubmit = inflate.findViewById(R.id.sbSubmit);
        ShapeButton sbResend = inflate.findViewById(R.id.sbResend);
        ShapeButton sbClose = inflate.findViewById(R.id.sbClose);
        tvPhone.setText(phone);

        // 设置弹出窗体的宽高
        popupWindowLogout = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Cancels the countdown so it stops updating a popup that is already closed.
        popupWindowLogout.setOnDismissListener(() -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        });
        // 获取验证码
        sendValidCode(sbResend, phone);
        sbSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 获取输入框内容
                code = icv.getInputContent();
                // phone is taken from the current user when the activity is created, so this
                // guards against a missing or malformed number.
                if (TextUtils.isEmpty(phone)) {
                    UIUtils.toastShort("未获取到手机号，请退出后重新登录");
                    return;
                }
                if (!PhonePswFormatCheckUtils.isPhoneLegal(phone)) {
                    UIUtils.toastShort("手机号格式不正确，请核对手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    UIUtils.toastShort("请填写验证码");
                    return;
                }
                // Uses the card id saved in threeClick.
                deleteBankCard(bankCardId, code);
            }
        });
        sbResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendValidCode(sbResend, phone);
            }
        });
        sbClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowLogout.dismiss();
            }
        });

        // 使其聚集
        popupWindowLogout.setFocusable(true);
        // Focuses the code field and raises the soft keyboard once the popup is showing.
        EditText editText = icv.getEditText();
        editText.setTextSize(50);
        editText.requestFocus();
        // 不允许在外点击消失
        popupWindowLogout.setOutsideTouchable(false);
        // 显示的位置为:屏幕的宽度的一半-弹出窗口的宽度的一半，即保证处于中央
        popupWindowLogout.showAtLocation(inflate, Gravity.CENTER, 0, 0);
        SystemUtil.showInputSoftWare(editText, 100, this);
    }

    /**
     * Returns the card's id, bank name, holder name and number with result code 62, but only in
     * select mode.
     */
    @Override
    public void onItemClick(BankCardBean bean) {
        if (select) {
            Intent intent = new Intent();
            intent.putExtra("bankId", bean.getId());
            intent.putExtra("bankName", bean.getName());
            intent.putExtra("personName", bean.getTrue_name());
            intent.putExtra("bankNumber", bean.getYinhang());
            setResult(62, intent);
            finish();
        }
    }

    /**
     * After the server accepts the new default, the reload moves this card to the top of the list.
     */
    @Override
    public void setDefault(BankCardBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", bean.getId());
        DialogUtil.showDialog(this, "设置中");
        HttpUtils.doPOST("https://api.freight.example/api/driver/saveBank", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toast("已设置为默认银行卡", false);
                getCardList(false);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Passes the card's id, holder, number, bank and status as query values on a deep link handled
     * by JumpHelper.
     */
    @Override
    public void edit(BankCardBean bean) {
        JumpHelper.handleJump("zh://common/bankcard/edit" +
                "?bankCardId=" + bean.getId() +
                "&username=" + bean.getTrue_name() +
                "&bankNumber=" + bean.getYinhang() +
                "&bank=" + bean.getName() +
                "&status=" + bean.getStatus(), this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Request code 19 is the one onActivityResult checks for.
        tv_addcard.setOnClickListener(v -> startActivityForResult(new Intent(CardPackageActivity.this, AddBankCardActivity.class), 19));
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("银行卡列表");
        tv_cardPackage.setText("我的银行卡");
        tv_addcard.setText("添加银行卡");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 20 for request 19 triggers a reload here, in addition to the reload from
        // onResume.
        if (requestCode == 19 && resultCode == 20) {
            getCardList(false);
        }
    }

    /**
     * The boolean parameter is not read; every call fetches the full list without parameters.
     */
    private void getCardList(boolean select) {
        DialogUtil.showDialog(CardPackageActivity.this, "");
        HttpUtils.doGET("https://api.freight.example/api/driver/bankList", null, new HttpUtils.RequestCallback() {

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<BankCardBean> list = ObjectTransUtils.toList(response.getList(), BankCardBean.class);
                // An empty list shows a toast and hides the list view.
                if (list.isEmpty()) {
                    UIUtils.toastShort("暂无数据");
                    recyclerView.setVisibility(View.GONE);
                } else {
                    List<BankCardBean> defaultCards = new ArrayList<>();
                    List<BankCardBean> otherCards = new ArrayList<>();
                    // Cards with status 1 go first and keep the server's order within each group;
                    // for example, statuses 0,1,0,1 become 1,1,0,0.
                    for (BankCardBean bean : list) {
                        if (bean.getStatus() == 1) {
                            defaultCards.add(bean);
                        } else {
                            otherCards.add(bean);
                        }
                    }
                    List<BankCardBean> sortedCards = new ArrayList<>(defaultCards);
                    sortedCards.addAll(otherCards);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.refresh(sortedCards);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 解除绑定银行卡
     *
     * @param cardId 银行卡id
     */
    private void deleteBankCard(int cardId, String smsCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", cardId);
        // The server checks the SMS code together with the card id.
        map.put("code", smsCode);

        DialogUtil.showDialog(CardPackageActivity.this, "删除中");
        HttpUtils.doPOST("https://api.freight.example/api/driver/deleteNewBank"
                , map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // 关闭弹窗
                if (popupWindowLogout != null) {
                    popupWindowLogout.dismiss();
                }
                UIUtils.toastShort("银行卡已删除");
                // Reloads so that the deleted card disappears from the list.
                getCardList(false);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }
}
