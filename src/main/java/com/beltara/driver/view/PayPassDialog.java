/*
 * Collects a six-digit payment password in a dialog fragment and hands it, with the chosen pay
 * type, to a payPassInterface. onCreateView wires the views: the password field submits by itself
 * once six characters are in, the reset link clears the field, and the close icon cancels. submit
 * takes the pay type from the radio group, checks the amount field first in replace-pay mode, then
 * calls the matching interface method and dismisses. The mode is fixed at construction, and
 * setYund_id may run before or after the view exists.
 */
package com.beltara.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beltara.driver.R;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.utils.UIUtils;

import java.math.BigDecimal;

/**
 * Pay password dialog for paying a waybill. Mode "Pay": the payer picks how to pay (balance or
 * bank card) and enters the six-digit password, which goes to payPass(pass, type, bank).
 * Mode "ReplacePay" (paying on someone else's behalf): the freight to pay (zyf) is entered too,
 * and all goes to replacePayPass(pass, type, bank, zyf). The dialog closes after handing over.
 */
public class PayPassDialog extends DialogFragment {

    public static final String MODE_PAY = "Pay";
    public static final String MODE_REPLACE_PAY = "ReplacePay";
    /** Pay type: from the account balance. */
    public static final int PAY_TYPE_BALANCE = 1;
    /** Pay type: from the bank card on file. */
    public static final int PAY_TYPE_BANK = 2;
    /** Bank id meaning the account's default bank card. */
    public static final int DEFAULT_BANK = 0;

    public interface payPassInterface {
        void payPass(String pass, int type, int bank);

        void replacePayPass(String pass, int type, int bank, String zyf);
    }

    private final String mode;
    /**
     * True when the fragment is rebuilt from saved state. The listener lives only in a plain
     * field, so a rebuilt fragment no longer has it.
     */
    private boolean restored;
    private int user_id;
    private int yund_id;
    private payPassInterface payPassInterface;

    RelativeLayout rl_title;
    ImageView iv_close;
    TextView tv_title;
    TextView tv_waybill;
    LinearLayout ll_zyf;
    EditText et_zyf;
    RadioGroup rg_pay_type;
    PasswordEditText et_pass;
    TextView tv_resetPwd;

    public PayPassDialog() {
        this(MODE_PAY);
    }

    public PayPassDialog(String mode) {
        this.mode = mode;
    }

    public void setPayPassInterface(payPassInterface payPassInterface) {
        this.payPassInterface = payPassInterface;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setYund_id(int yund_id) {
        this.yund_id = yund_id;
        // The view may not exist yet; in that case onCreateView shows the stored waybill id once
        // it is built.
        if (tv_waybill != null) {
            tv_waybill.setText("运单号：" + yund_id);
        }
    }

    private boolean isReplacePay() {
        return MODE_REPLACE_PAY.equals(mode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restored = savedInstanceState != null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pay_pass, null, false);
        rl_title = view.findViewById(R.id.rl_title);
        iv_close = view.findViewById(R.id.iv_close);
        tv_title = view.findViewById(R.id.tv_title);
        tv_waybill = view.findViewById(R.id.tv_waybill);
        ll_zyf = view.findViewById(R.id.ll_zyf);
        et_zyf = view.findViewById(R.id.et_zyf);
        rg_pay_type = view.findViewById(R.id.rg_pay_type);
        et_pass = view.findViewById(R.id.et_pass);
        tv_resetPwd = view.findViewById(R.id.tv_resetPwd);

        // The title row takes 92.4% of the display width. On a display 1080 px wide that is 1080 *
        // 0.924 = 997.92, truncated to 997 px.
        WindowManager wm = (WindowManager) MyApplication.context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        rl_title.getLayoutParams().width = (int) (width * 0.924F);

        tv_title.setText(isReplacePay() ? "代付运费" : "支付运费");
        tv_waybill.setText("运单号：" + yund_id);
        ll_zyf.setVisibility(isReplacePay() ? View.VISIBLE : View.GONE);
        // Balance is preselected, so submit yields pay type 1 unless the bank option is checked.
        rg_pay_type.check(R.id.rb_balance);

        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pass = et_pass.getText().toString();
                // Checked on every change, so typing or pasting the sixth digit submits at once,
                // with no confirm button. When submit clears the field, this fires again with
                // length 0 and does nothing.
                if (pass.length() == 6) {
                    submit(pass);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_resetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the field so the password can be entered again.
                et_pass.setText("");
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.toastShort("取消支付");
                dismiss();
            }
        });
        return view;
    }

    private void submit(String pass) {
        int type = rg_pay_type.getCheckedRadioButtonId() == R.id.rb_bank ? PAY_TYPE_BANK : PAY_TYPE_BALANCE;
        // The bank is always the default card, since this dialog offers no bank choice.
        int bank = DEFAULT_BANK;
        if (isReplacePay()) {
            String zyf = et_zyf.getText().toString().trim();
            // A missing or non-positive amount stops the payment. The password is cleared and the
            // dialog stays open for another try.
            if (!isPositiveAmount(zyf)) {
                UIUtils.toastShort("请输入代付运费金额");
                et_pass.setText("");
                return;
            }
            if (payPassInterface != null) {
                payPassInterface.replacePayPass(pass, type, bank, zyf);
            }
        } else if (payPassInterface != null) {
            payPassInterface.payPass(pass, type, bank);
        }
        dismiss();
    }

    private static boolean isPositiveAmount(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // Text such as "12.50" has signum 1 and passes. "0" and "-3" fail on the sign, and
            // "abc" throws NumberFormatException and fails.
            return new BigDecimal(text).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dialog rebuilt this way has no listener, so it is closed rather than left to collect a
        // password that would go nowhere.
        if (restored && payPassInterface == null) {
            dismiss();
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
