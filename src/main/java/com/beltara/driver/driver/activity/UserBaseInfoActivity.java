/*
 * Shows the signed-in user's profile screen: avatar, approval status, and entries to change phone,
 * login password and pay password. Each onResume calls getUserInfo, which fetches the profile,
 * sets the status text and colour, and stores the avatar URL in the avatar field. Tapping the
 * avatar hands that URL to the shared MediaService, which offers a camera or gallery choice. The
 * chosen image comes back through onActivityResult and is uploaded by uploadImg. The resulting URL
 * is then shown and posted to the server by uploadAvatar, and if that post fails, getUserInfo runs
 * again so the avatar shown matches the server's value.
 */
package com.beltara.driver.driver.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.UserInfo;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.ChangePhoneActivity;
import com.beltara.driver.consignor.activity.SetLoginPswActivity;
import com.beltara.driver.consignor.activity.SetPayPswActivity;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.model.StatusModel;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ModelUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.UIUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UserBaseInfoActivity extends BaseActivity {
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_approve)
    TextView tv_approve;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.ll_avatar)
    LinearLayout ll_avatar;
    @BindView(R.id.ll_approve)
    LinearLayout ll_approve;
    @BindView(R.id.ll_approveStatus)
    LinearLayout ll_approveStatus;
    @BindView(R.id.ll_changePhone)
    LinearLayout ll_changePhone;
    @BindView(R.id.ll_changeLoginPassword)
    LinearLayout ll_changeLoginPassword;
    @BindView(R.id.ll_changePayPassword)
    LinearLayout ll_changePayPassword;
    /**
     * Shared singleton; selectAvatar passes it the current avatar URL before showing the camera
     * options.
     */
    private MediaService mediaService = MediaService.getInstance();
    private int approve;
    /**
     * avatar holds the URL from the last getUserInfo or the last successful upload, whichever came
     * later.
     */
    private String name, phone, avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        // Only visibility is set here; the status text and colour inside this row are filled by
        // getUserInfo.
        ll_approveStatus.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume brings the status and avatar up to date after returning from
        // the phone, password or auth screens opened by the listeners.
        getUserInfo();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> {
            goback();
        });
        ll_changePhone.setOnClickListener(v -> {
            Intent intent = new Intent(UserBaseInfoActivity.this, ChangePhoneActivity.class);
            startActivity(intent);
        });
        ll_changeLoginPassword.setOnClickListener(v -> {
            Intent intent = new Intent(UserBaseInfoActivity.this, SetLoginPswActivity.class);
            startActivity(intent);
        });
        ll_changePayPassword.setOnClickListener(v -> {
            Intent intent = new Intent(UserBaseInfoActivity.this, SetPayPswActivity.class);
            startActivity(intent);
        });
        ll_avatar.setOnClickListener(v -> selectAvatar());
        ll_approve.setOnClickListener(v -> getAuthInfo());
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("基本信息");
    }

    private void selectAvatar() {
        mediaService.setImageUrl(avatar);
        mediaService.showCameraOption(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 0 is a camera capture, whose file is read from MyApplication.IMAGECREATEURI rather
        // than from the returned intent. Code 2 is a picked image, whose URI comes in the intent
        // data. Any other code is ignored.
        switch (requestCode) {
            case 0://拍照
                //将获取的图片上传到服务器
                if (resultCode == RESULT_OK)
                    uploadImg(UriUtils.uri2File(MyApplication.IMAGECREATEURI));
                break;
            case 2://回调图片并处理
                // This branch checks only the intent and its data, not resultCode.
                if (intent == null || intent.getData() == null) {
                    UIUtils.toastShort("未获取到图片");
                } else {
                    uploadImg(UriUtils.uri2File(intent.getData()));

                }
                break;
        }
    }

    /**
     * Routes by the current user's level: level 1 opens the driver auth list route and level 2
     * opens the owner auth route. Any other level, or no current user, does nothing.
     */
    private void getAuthInfo() {
        if (MyApplication.CurrentUser() != null) {
            if (MyApplication.CurrentUser().getLevel() == 1)
                JumpHelper.handleJump("zh://driver/auth/list", this);
            if (MyApplication.CurrentUser().getLevel() == 2)
                JumpHelper.handleJump("zh://owner/auth", this);
        }
    }

    /**
     * 上传图片
     *
     * @param file
     */
    private void uploadImg(File file) {
        // Uploads with the app-wide token held in MyApplication.QiNiuToken; only success acts on
        // the result, and fail and tip do nothing.
        QiNiuUploadUtils.uploadByForm(this, file, MyApplication.QiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void success(String key, String response) {
                //图片上传成功回调返回的路径
                avatar = "http://img.example/" + response;
                mediaService
                        .displayPic(UserBaseInfoActivity.this, avatar, iv_avatar);
                // The new image is shown before the server has stored it; if uploadAvatar's post
                // fails, it refetches to put back the server's avatar.
                uploadAvatar(avatar);
            }

            @Override
            public void fail(String key, String response) {
                //图片上传失败回调
            }

            @Override
            public void tip(String key, String response) {
            }
        });
    }

    /**
     * 上传头像
     *
     * @param url
     */
    private void uploadAvatar(String url) {
        // The URL is sent under head_img. Both callbacks dismiss the progress dialog shown here.
        Map<String, Object> params = new HashMap<>();
        params.put("head_img", url);
        DialogUtil.showDialog(this, "上传中");
        HttpUtils.doPOST("https://api.example/api/user/uploadHeadImg", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("头像修改成功");
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                // Refetching restores the avatar that was shown early by uploadImg to whatever the
                // server still holds.
                getUserInfo();
            }
        });
    }

    /**
     * Converts the response data to UserInfo and maps its approve code through ModelUtils to a
     * StatusModel. That model's colour string must be one Color.parseColor accepts, or parseColor
     * throws IllegalArgumentException.
     */
    public void getUserInfo(){
        HttpUtils.doGET("https://api.example/api/user/getUserInfo", new HashMap<>(), new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UserInfo userInfo=ObjectTransUtils.toObject(response.getData(),UserInfo.class);
                StatusModel status=ModelUtils.getAuthStatusModel(userInfo.getApprove());
                tv_approve.setText(status.getStatusDesc());
                tv_approve.setTextColor(Color.parseColor(status.getTextColor()));
                name=userInfo.getName();
                phone=userInfo.getTelephone();
                avatar=userInfo.getHead_pic();
                MediaService.getInstance().displayPicNew(UserBaseInfoActivity.this,avatar,iv_avatar);
            }
            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }
}
