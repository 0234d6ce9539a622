/*
 * Encodes text the user types into a 300 by 300 QR bitmap and shows it under the input. The image
 * starts hidden in initData and becomes visible only after an encode returns a bitmap; empty input
 * or a null bitmap only shows a toast and leaves any earlier code on screen.
 */
package com.beltara.driver.common.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.QrcodeUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

/**
 * 生成二维码
 * <p>
 * Hidden tool behind the feedback screen (ComplainActivity opens it on every sixth tap of its
 * button): the entered text is encoded as a QR code and shown.
 */
public class CreateQRCodeActivity extends BaseActivity {

    private Button bt_back;
    private TextView tv_title;
    private EditText et_content;
    private Button btn_create;
    private ImageView iv_qrcode;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_qrcode);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        et_content = findViewById(R.id.et_content);
        btn_create = findViewById(R.id.btn_create);
        iv_qrcode = findViewById(R.id.iv_qrcode);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("生成二维码");
        // Hidden until a code exists, so no empty frame shows on first open.
        iv_qrcode.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        btn_create.setOnClickListener(v -> createQRCode());
    }

    private void createQRCode() {
        String content = TextUtil.getEditTextValue(et_content);
        if (TextUtils.isEmpty(content)) {
            UIUtils.toastShort("请输入二维码内容");
            return;
        }
        // A null bitmap is the only failure signal checked here; it is reported without touching
        // the image already shown.
        Bitmap bitmap = QrcodeUtils.encodeQRCode(content, 300, 300);
        if (bitmap == null) {
            UIUtils.toastShort("二维码生成失败");
            return;
        }
        iv_qrcode.setImageBitmap(bitmap);
        iv_qrcode.setVisibility(View.VISIBLE);
    }
}
