/*
 * Shows a login screen where the user picks a role, types a phone number and accepts the
 * agreements, then hands off to ReceiveValidCodeActivity to receive a verification code. The role
 * list is read from ConfigUtils in initData, and the first role is preselected. The selector popup
 * shows titles from roleTypeStr, whose positions map back into roleTypeList. A link switches to
 * password login in LoginActivity, passing the current role and digits-only phone.
 * onActivityResult branches only on the result code: 74 logs in the returned User, and 75 restores
 * the role chosen on the password screen.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.LoginActivity;
import com.beltara.driver.R;
import com.beltara.driver.account.Account;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.User;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.PhonePswFormatCheckUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.hjq.shape.view.ShapeButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选择验证码登陆界面
 */
public class LoginByCodeActivity extends BaseActivity {

    private ImageView ivClose;
    private TextView tvPrivacyAgreement;
    private TextView tvUserAgreement;
    CheckBox cbAgree;
    private EditText etPhoneNumber;
    private LinearLayout llSelectRole;
    private TextView tvRole;
    private ShapeButton sbSubmit;
    private TextView tvLoginByPassword;
    /**
     * roleTypeList and roleTypeStr are parallel: getRoleData appends titles in the same order, so
     * a selector position indexes both.
     */
    private List<AppConfigBean.RoleTypeDTO> roleTypeList = new ArrayList<>();
    private List<String> roleTypeStr = new ArrayList<>();
    /**
     * Stays null when the configured role list is empty and nothing has been picked; the submit
     * handler refuses to continue while it is null.
     */
    private AppConfigBean.RoleTypeDTO selectRole;

    @Override protected void initView() {
        setContentView(R.layout.login_by_code);
        ivClose = findViewById(R.id.ivClose);
        etPhoneNumber = findViewById(R.id.etPhoneNumber);
        llSelectRole = findViewById(R.id.llSelectRole);
        tvRole = findViewById(R.id.tvRole);
        cbAgree = findViewById(R.id.cbAgree);
        tvUserAgreement = findViewById(R.id.tvUserAgreement);
        tvPrivacyAgreement = findViewById(R.id.tvPrivacyAgreement);
        sbSubmit = findViewById(R.id.sbSubmit);
        tvLoginByPassword = findViewById(R.id.tvLoginByPassword);
    }

    @Override protected void initListener() {
        super.initListener();
        ivClose.setOnClickListener(v -> goback());

        // 用户协议
        tvUserAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("getTitle", "用户协议");
            intent.putExtra("getUrl", ConfigUtils.getConfigByName(this, ConfigUtils.user_agreement));
            startActivity(intent);
        });
        // 隐私协议
        tvPrivacyAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("getTitle", "隐私协议");
            intent.putExtra("getUrl", ConfigUtils.getConfigByName(this, ConfigUtils.privacy_agreement));
            startActivity(intent);
        });
        llSelectRole.setOnClickListener(v -> showRoleListPop());

        // 密码登陆
        tvLoginByPassword.setOnClickListener(v -> {
            Intent intent = new Intent(this, LoginActivity.class);
            // Passes the current role even when it is null, so the password screen can start from
            // the same choice.
            intent.putExtra("selectRole", selectRole);
            // Spaces are stripped so the password screen receives bare digits, not the 3-4-4
            // display text.
            intent.putExtra("phone", TextUtil.getEditTextValue(etPhoneNumber).replace(" ", ""));
            // The result comes back with result code 75, which onActivityResult uses to copy the
            // role back.
            startActivityForResult(intent, 75);

        });

        // 手机号按 3-4-4 分段显示
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            private int lastStartLength;
            // setText inside onTextChanged fires this watcher again; this flag lets the nested
            // call return at once instead of recursing.
            private boolean isFormatting;

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastStartLength = s.length();
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isFormatting) return;
                isFormatting = true;
                StringBuilder formattedString = new StringBuilder();
                // Reformats from scratch on every change: strip all spaces, then insert one before
                // digit index 3 and index 7, e.g. 13812345678 becomes 138 1234 5678.
                String newValue = s.toString().replaceAll(" ", "");
                int length = newValue.length();
                for (int i = 0; i < length; i++) {
                    if (i == 3 || i == 7) {
                        formattedString.append(" ");
                    }
                    formattedString.append(newValue.charAt(i));
                }
                newValue = formattedString.toString();
                // 13 characters is 11 digits plus two spaces; a twelfth digit gives 14 characters
                // and is cut off here.
                if (!TextUtils.isEmpty(newValue) && newValue.length() > 13) {
                    newValue = newValue.substring(0, 13);
                }
                etPhoneNumber.setText(newValue);
                // setText resets the caret, so it is forced to the end; editing in the middle of
                // the number therefore jumps the caret to the end.
                etPhoneNumber.setSelection(newValue.length());
                isFormatting = false;
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });

        // 提交
        sbSubmit.setOnClickListener(v -> {
            // Validation works on digits only, so the display spaces never reach the format check
            // or the next screen.
            String phoneNumber = TextUtil.getEditTextValue(etPhoneNumber).replace(" ", "");
            // 非空
            if (TextUtils.isEmpty(phoneNumber)) {
                UIUtils.toastShort("请先填写手机号");
                return;
            }
            // 合格性
            if (!PhonePswFormatCheckUtils.isPhoneLegal(phoneNumber)) {
                UIUtils.toastShort("手机号格式不正确，请核对手机号");
                return;
            }
            // 角色
            if (selectRole == null) {
                UIUtils.toastShort("请先选择角色");
                return;
            }
            // 是否同意协议
            if (!cbAgree.isChecked()) {
                // With the box unticked, confirming the dialog ticks it and continues with the
                // same number; cancelling leaves everything unchanged and does not submit.
                PopViewUtils.showButtonConfirmOption(this, new Tip("用户协议和隐私条款", "已阅读并同意 用户协议 和 隐私条款 ", "同意并登录", "不同意"), new PopViewUtils.OnConfirmResultCallback() {
                    @Override public void confirm() {
                        cbAgree.setChecked(true);
                        loginByCode(phoneNumber);
                    }

                    @Override public void cancel() {

                    }
                });
            } else {
                loginByCode(phoneNumber);
            }
        });


    }

    @Override protected void onResume() {
        super.onResume();
        SystemUtil.showInputSoftWare(etPhoneNumber, this);
    }

    @Override protected void initData() {
        super.initData();
        getRoleData();
    }

    /**
     * Precondition: selectRole is non-null, which the submit handler checks before calling this.
     */
    final void loginByCode(String phoneNumber) {
        // 获取验证码
        Intent intent = new Intent(this, ReceiveValidCodeActivity.class);
        intent.putExtra("role", selectRole.getRole());
        intent.putExtra("roleText", selectRole.getTitle());
        intent.putExtra("phone", phoneNumber);
        // Sends the formatted text as well, so the code screen can display the number the same
        // way.
        intent.putExtra("phoneWithSpace", TextUtil.getEditTextValue(etPhoneNumber));
        startActivityForResult(intent, 73);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is tested, not the request code, and data is assumed non-null
        // whenever 74 or 75 is returned.
        if (resultCode == 74) {
            // 验证码登陆
            User user = (User) data.getSerializableExtra("user");
            // Result 74 means the code screen finished a login and put the User under the "user"
            // extra.
            Account.login(user);
        }
        if (resultCode == 75) {
            // 密码登陆
            selectRole = (AppConfigBean.RoleTypeDTO) data.getSerializableExtra("selectRole");
            tvRole.setText(selectRole.getTitle());
        }
    }

    private void getRoleData() {
        roleTypeList = ConfigUtils.getRoleType();
        // With an empty list nothing is selected and the selector has no options, so submit keeps
        // asking for a role.
        if (!roleTypeList.isEmpty()) {
            selectRole = roleTypeList.get(0);
            tvRole.setText(selectRole.getTitle());
            for (AppConfigBean.RoleTypeDTO roleTypeDTO : roleTypeList) {
                roleTypeStr.add(roleTypeDTO.getTitle());
            }
        }
    }

    private void showRoleListPop() {
        PopViewUtils.showBigOpinionSelector(LoginByCodeActivity.this, roleTypeStr, new PopViewUtils.OnOptionSelectedCallback() {
            @Override public void finish(int position) {
                // The position is valid for roleTypeList because the popup was filled from
                // roleTypeStr in the same order.
                selectRole = roleTypeList.get(position);
                tvRole.setText(selectRole.getTitle());
            }

            @Override public void cancel() {

            }
        });
    }

    @Override protected void goback() {
        super.goback();
    }

}
