/*
 * Displays a QR image whose address comes from the url extra, resolved through BitmapUtil.getUrl;
 * the cancel view closes the screen.
 */
package com.beltara.driver.driver.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.BitmapUtil;

public class OilQrActivity extends BaseActivity {


    @BindView(R.id.iv_qr)
    ImageView iv_qr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_oil_qr);
        // Binding must come after setContentView, because ButterKnife finds the views in the
        // content just set; iv_qr is null before this call.
        ButterKnife.bind(this);
        BitmapUtil.showImage(OilQrActivity.this, BitmapUtil.getUrl(getIntent().getStringExtra("url")), iv_qr);
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        finish();
    }
}
