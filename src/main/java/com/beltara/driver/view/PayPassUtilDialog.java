package com.beltara.driver.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beltara.driver.R;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.utils.UIUtils;

/**
 * Six-digit pay password dialog showing the amount. On the sixth digit the password goes to
 * payPassInterface and the dialog closes.
 */
public class PayPassUtilDialog extends DialogFragment {
    RelativeLayout rl_title;
    PasswordEditText et_pass;
    ImageView iv_close;
    String money;
    TextView tv_money;
    TextView tv_resetPwd;
    PayPassInterface payPassInterface;

    public interface PayPassInterface {
        void payPass(String pass);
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
        View view = inflater.inflate(R.layout.dialog_pay_pass_util, null, false);
        rl_title = view.findViewById(R.id.rl_title);
        et_pass = view.findViewById(R.id.et_pass);
        iv_close = view.findViewById(R.id.iv_close);
        tv_money = view.findViewById(R.id.tv_money);
        tv_resetPwd = view.findViewById(R.id.tv_resetPwd);
        tv_money.setText(money);

        WindowManager wm = (WindowManager) MyApplication.context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        rl_title.getLayoutParams().width = (int) (width * 0.924F);

        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pass = et_pass.getText().toString();
                if (pass.length() == 6) {
                    if (payPassInterface != null) {
                        payPassInterface.payPass(pass);
                    }
                    dismiss();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tv_resetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * 设置金额
     */
    public void setMoney(String money) {
        this.money = money;
        if (tv_money != null) {
            tv_money.setText(money);
        }
    }

    public void setPayPassInterface(PayPassInterface payPassInterface) {
        this.payPassInterface = payPassInterface;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
