/*
 * A DialogFragment for entering a six-digit pay password under a displayed amount, built from the
 * same layout as PayAdvanceDialog. On the sixth digit it hides the keyboard and passes the
 * password to the registered callback but stays open, so the caller must dismiss it. onCreate
 * records whether the fragment is being rebuilt from saved state. The callback lives only in a
 * field, so a rebuilt instance has none, and onStart then closes it at once. The close icon shows
 * a cancel toast before dismissing.
 */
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
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;

public class PayPassCheckDialog extends DialogFragment {
    RelativeLayout rl_title;
    PasswordEditText et_pass;
    ImageView iv_close;
    String money;
    TextView tv_money;
    PayPassInterface payPassInterface;
    TextView tv_resetPwd;
    /**
     * Set only by the one-argument constructor; it is null after the framework rebuilds the
     * fragment, hence the getContext fallback below.
     */
    Context context;
    private boolean restored;

    public PayPassCheckDialog(Context context){
        this.context=context;
    }

    /**
     * The framework rebuilds fragments through a public no-argument constructor, so this one is
     * needed.
     */
    public PayPassCheckDialog(){
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True only when the fragment is recreated with saved state, such as after a configuration
        // change.
        restored = savedInstanceState != null;
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 设置不需要标题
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
        tv_money.setText(money);
        WindowManager wm = (WindowManager) (MyApplication.context.getSystemService(Context.WINDOW_SERVICE));

        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        rl_title.getLayoutParams().width = (int) (width * 0.924F);
        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = et_pass.getText().toString();
                if (pwd.length() == 6) {
                    // The keyboard is hidden before the password is handed on, even when no
                    // callback is set.
                    SystemUtil.hideInput(context != null ? context : getContext(), et_pass);
                    // 提交密码验证
                    if (payPassInterface != null) {
                        // 取消尚未处理的输入事件
                        et_pass.cancelPendingInputEvents();
                        // No dismiss follows, so the dialog stays open until the caller closes it,
                        // for example after checking the password.
                        payPassInterface.payPass(pwd);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        tv_resetPwd = view.findViewById(R.id.tv_resetPwd);
        tv_resetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空已输入的密码
                et_pass.setText("");
            }
        });

        // setOnClickListener replaces the listener set just above, so a click still clears the
        // field only once.
        tv_resetPwd = view.findViewById(R.id.tv_resetPwd);
        tv_resetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空已输入的密码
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
     *
     * @param money
     */
    public void setMoney(String money) {
        this.money = money;
        if (tv_money != null) {
            tv_money.setText(money);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A rebuilt dialog has lost its callback, so it closes at once and skips the window setup.
        if (restored && payPassInterface == null) {
            dismiss();
            return;
        }
        // A transparent window background leaves only the inflated layout visible.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setPayPassInterface(PayPassInterface payPassInterface) {
        this.payPassInterface = payPassInterface;
    }

    public interface PayPassInterface {
        void payPass(String pass);
    }
}
