/*
 * Takes a photo through a full-screen camera preview and returns its file path to the calling
 * screen. Tapping the preview refocuses it. The shutter button starts a capture, shows a spinner
 * and registers a path listener. When a non-empty path arrives, the spinner closes and the path
 * goes back with result code 4. An empty path keeps the screen open and shows a toast suggesting
 * the album instead.
 */
package com.beltara.driver;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.CameraSurfaceView;
import com.beltara.driver.view.RectOnCamera;

/**
 * Satisfies RectOnCamera.IAutoFocus through autoFocus, which the preview's own click handler also
 * calls.
 */
public class MCameraActivity extends BaseActivity implements RectOnCamera.IAutoFocus {
    private ProgressDialog dialog;
    private CameraSurfaceView mCameraSurfaceView;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showDialog() {
        // Guards against a second spinner when the shutter is tapped again while one is showing.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(this);
        // The no-title feature has to be requested before show(), which comes at the end of this
        // method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The user cannot dismiss the spinner by tapping outside it; only dismissDialog closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在拍照...");
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.def_camera_layout);

        mCameraSurfaceView = (CameraSurfaceView) findViewById(R.id.cameraSurfaceView);
        button = (Button) findViewById(R.id.takePic);

        //设置触摸事件监听
        mCameraSurfaceView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                autoFocus();
            }
        });

        //拍照事件
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown and the listener is set right after the capture request,
                // inside the same click.
                mCameraSurfaceView.takePicture();
                showDialog();
                mCameraSurfaceView.setOnPathChangedListener(new CameraSurfaceView.OnPathChangedListener() {
                    @Override
                    public void onValueChange(String path) {
                        dismissDialog();
                        // Both outcomes close the spinner first. Only a non-empty path is
                        // returned; an empty one shows the album-upload toast.
                        if (!TextUtils.isEmpty(path)) {
                            Uri uri = Uri.parse("file:///" + path);
                            MyLogUtils.debug("-----拍摄的照片路径：" + path);
                            Intent intent = new Intent();
                            intent.putExtra("imgUri", path);
                            intent.setDataAndType(uri, "image/*");
                            // Result code 4 is the code the caller gets alongside this intent,
                            // before goback leaves the screen.
                            setResult(4, intent);
                            goback();
                        } else {
                            UIUtils.toast("相机拍摄异常，请使用相册上传", true);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void goback() {
        super.goback();
    }

    @Override
    public void autoFocus() {
        mCameraSurfaceView.setAutoFocus();
    }
}
