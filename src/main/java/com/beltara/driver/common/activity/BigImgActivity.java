/*
 * Shows one image full screen in a zoomable PhotoView and closes on any tap on the photo. Three
 * static starters pick the source: a Bitmap handed over through a static field, a server image
 * given by the "img" extra, or a local path given by the "path" extra. initView checks them in
 * that order of priority: "img" first, then "path", then the static bitmap. onDestroy clears the
 * static bitmap.
 */
package com.beltara.driver.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.utils.BitmapUtil;
import com.luck.picture.lib.photoview.OnPhotoTapListener;
import com.luck.picture.lib.photoview.PhotoView;

public class BigImgActivity extends BaseActivity {
    /**
     * Static because a Bitmap is passed here directly and not inside the Intent; it stays set
     * until this activity is destroyed.
     */
    public static Bitmap img;
    @BindView(R.id.iv_img)
    PhotoView iv_img;
    String img_url;
    String img_path;

    /**
     * The field is assigned before the activity starts, so initView finds the bitmap already in
     * place.
     */
    public static void startBigImg(Context context, Bitmap img) {
        BigImgActivity.img = img;
        Intent intent = new Intent(context, BigImgActivity.class);
        context.startActivity(intent);
    }

    public static void startBigImg(Context context, String url) {
        Intent intent = new Intent(context, BigImgActivity.class);
        intent.putExtra("img", url);
        context.startActivity(intent);
    }

    public static void startPathImg(Context context, String path) {
        Intent intent = new Intent(context, BigImgActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_big_img);
        ButterKnife.bind(this);
        img_url = getIntent().getStringExtra("img");
        img_path = getIntent().getStringExtra("path");
        // A non-empty "img" extra wins even when a path or a bitmap is also present.
        if (!TextUtils.isEmpty(img_url)) {
            // The value from the "img" extra goes through AppNetConfig.getImageBaseUrl before
            // loading.
            BitmapUtil.showImage(this, AppNetConfig.getImageBaseUrl(img_url), iv_img);
        } else if (!TextUtils.isEmpty(img_path)) {
            BitmapUtil.showImage(this, img_path, iv_img);
        } else {
            // With neither extra present, a null static bitmap leaves the view empty.
            if (img != null) {
                iv_img.setImageBitmap(img);
            }
        }
        // A tap anywhere on the photo closes the viewer.
        iv_img.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared bitmap so that a later start by URL or by path does not show a stale
        // image.
        img = null;
    }
}
