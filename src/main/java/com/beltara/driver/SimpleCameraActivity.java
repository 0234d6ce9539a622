/*
 * Camera capture screen: the take-photo button asks PreviewSurfaceView to shoot, shows a spinner
 * and waits for the view to report a file path. A non-empty path goes back to the caller with
 * result code 4 and the screen closes. An empty path dismisses the spinner and shows a toast, and
 * the screen stays open. Focus requests from RectOnCamera go straight to the preview view.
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
import com.beltara.driver.view.PreviewSurfaceView;
import com.beltara.driver.view.RectOnCamera;

public class SimpleCameraActivity extends BaseActivity implements RectOnCamera.IAutoFocus {

    private PreviewSurfaceView mPreviewSurfaceView;
    private Button button;

    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Returns early while a dialog is still visible, so repeated taps do not stack spinners.
     */
    public void showDialog(){
        if(dialog!=null && dialog.isShowing()){
            return;
        }

        dialog = new ProgressDialog(this);// 1.创建一个ProgressDialog的实例
        //对话框不显示标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Tapping outside cannot close the dialog; only dismissDialog() does.
        dialog.setCanceledOnTouchOutside(false);//禁止点击外边区域取消弹框

        // 2.设置样式为圆形样式
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // 3.设置提示信息
        dialog.setMessage("正在拍照...");

        // 4.让ProgressDialog显示
        dialog.show();
    }

    public void dismissDialog(){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }


    @Override
    protected void initView() {
        setContentView(R.layout.my_camera_layout);

        mPreviewSurfaceView = findViewById(R.id.previewSurfaceView);

        button = (Button) findViewById(R.id.take_photo);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap sets a fresh path listener, which replaces the one from the previous
                // tap.
                mPreviewSurfaceView.takePhotos();

                showDialog();
                mPreviewSurfaceView.setOnPathChangedListener(new PreviewSurfaceView.OnPathChangedListener() {
                    @Override
                    public void onValueChange(String path) {
                        dismissDialog();

                        if(!TextUtils.isEmpty(path)){
                            Uri uri = Uri.parse("file:///" + path);
                            MyLogUtils.debug("-----拍摄的照片路径："+path);

                            Intent intent = new Intent();
                            // The raw path is returned under "imgUri", and the file Uri is set as
                            // the data with an image MIME type.
                            intent.putExtra("imgUri", path);
                            intent.setDataAndType(uri, "image/*");

                            // Callers must check for result code 4, not RESULT_OK.
                            setResult(4, intent);

                            goback();
                        } else {

                            // Shown after the spinner is already dismissed; the user can tap the
                            // button again.
                            UIUtils.toast("相机拍摄异常，请使用相册上传",true);
                        }

                    }
                });

            }
        });

    }

    @Override
    public void autoFocus() {
        mPreviewSurfaceView.setAutoFocus();
    }
}
