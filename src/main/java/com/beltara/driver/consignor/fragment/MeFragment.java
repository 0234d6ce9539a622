/*
 * Builds the consignor's profile screen. It wires the click handlers and fills in the name, phone,
 * avatar, star rating, wallet balance, credit line and unsettled-bill summary from four
 * asynchronous GET requests, which run again on every resume through updateUI. Each response
 * handler writes straight into its views on success and reports failures through EventRecordHelper
 * and a toast. Changing the avatar goes through a popup that asks for permissions and then opens
 * the camera or the gallery. onActivityResult passes that result to a crop screen, whose output is
 * read back from imageUri. The fields approve, t_money, cloudName and cloudAcc are filled by
 * responses and read by click handlers and later refreshes.
 */
package com.beltara.driver.consignor.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.UserInfobean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.common.activity.ContractListActivity;
import com.beltara.driver.common.activity.SettingActivity;
import com.beltara.driver.consignor.activity.ConsignorAuthActivity;
import com.beltara.driver.consignor.activity.ConsignorPurseActivity;
import com.beltara.driver.consignor.activity.DepartmentManageActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views, the picture-choice popup and values kept from responses. The request-code
 * constants tell the camera, crop and album results apart in onActivityResult.
 */
public class MeFragment extends BaseFragment {

    private ProgressDialog dialog;
    private ImageView iv_avatar;
    private ImageView iv_setting;
    private TextView tv_name;
    private TextView tv_phone;
    private LinearLayout bt_address;
    private LinearLayout bt_mine_components_department;
    private LinearLayout bt_mine_information_authentication;
    private PopupWindow popPicChoose;
    /**
     * Target file for the camera photo. openSysCamera sets it, normally to the file returned by
     * createOriImageFile.
     */
    private File file;
    /**
     * Uri given to the camera as its output, and later to startPhotoCrop as the image to crop.
     * openSysCamera sets it, so it must be assigned before the camera result comes back.
     */
    Uri imgUriOri;
    /**
     * Fixed crop output location built from IMAGE_FILE_LOCATION. Both crop paths write here and
     * the CROP_RESULT_CODE branch reads it back, so the two must stay the same Uri.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * Absolute path of the latest camera file, recorded by createOriImageFile.
     */
    String imgPathOri;
    /**
     * File name in the external storage root. openSysCamera first builds a file with it, and the
     * camera branch of onActivityResult builds tempFile with it.
     */
    private String imgName = "header.jpg";
    private RatingBar ratingBar;
    private TextView txtMoney;
    TextView tv_order_num, tv_order_money;
    private RelativeLayout fl_purse;
    /**
     * Last wallet balance string from getMoney. It stays null until that request succeeds and is
     * forwarded to the purse screen.
     */
    private String t_money;
    /**
     * Request codes 0, 1 and 2 are matched in the switch in onActivityResult. The value 12 for the
     * authentication screen is handled before that switch.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    private final int REQUEST_PERMISSIONS = 0;
    TextView tv_ed;
    /**
     * Approval state, seeded from the cache in initView and refreshed by getUserInfo. Any value
     * other than 1 makes httpWallet and the authentication return path fetch the profile again.
     */
    private int approve;
    /**
     * Cloud account name and number default to empty strings until a profile response arrives. The
     * purse click forwards them as they are.
     */
    private String cloudName = "";
    private String cloudAcc = "";

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_consignor_mine, null);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        tv_name = view.findViewById(R.id.tv_name);
        tv_phone = view.findViewById(R.id.tv_phone);
        iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
        bt_address = (LinearLayout) view.findViewById(R.id.bt_address);
        txtMoney = (TextView) view.findViewById(R.id.txtMoney);
        tv_order_num = (TextView) view.findViewById(R.id.tv_order_num);
        tv_order_money = (TextView) view.findViewById(R.id.tv_order_money);
        tv_ed = (TextView) view.findViewById(R.id.tv_ed);
        bt_mine_components_department = view.findViewById(R.id.bt_mine_components_department);
        bt_mine_information_authentication = view.findViewById(R.id.bt_mine_information_authentication);
        bt_mine_information_authentication.setOnClickListener(new MyOnClickListener());
        //部门管理
        bt_mine_components_department.setOnClickListener(new MyOnClickListener());
        bt_address.setOnClickListener(new MyOnClickListener());
        iv_setting.setOnClickListener(new MyOnClickListener());
        fl_purse = (RelativeLayout) view.findViewById(R.id.fl_purse);
        fl_purse.setOnClickListener(new MyOnClickListener());
        iv_avatar.setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.iv_contract).setOnClickListener(new MyOnClickListener());

        // The popup is built here so that the avatar click can show it at any time after the view
        // exists.
        initPopPicChoose();
        User user = (User) CacheUtils.getObject(context, "user");
        // Reads the cached approval state before httpWallet runs, so its check uses the last value
        // saved by getUserInfo instead of the field's default of 0.
        approve = CacheUtils.getCacheInt("approve", getActivity());

        // Starts all four requests at once. Their responses can arrive in any order, because each
        // one writes to its own views.
        getUserInfo();
        getStar();
        httpWallet();
        getWaitOrder();
        return view;
    }

    /**
     * 申请相机权限
     */
    private void initPermission() {
        String permissions[] = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                Toast.makeText(getContext(), "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(getActivity(), permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    private void initPopPicChoose() {
        // The take, choose and cancel buttons all share MyOnClickListener, which tells them apart
        // by view id.
        View view = View.inflate(getContext(), R.layout.pop_pic_choose, null);
        view.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        // The popup fills the window, so its own layout provides the backdrop. It is not
        // focusable, but it is touchable and can be touched outside.
        popPicChoose = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    @Override
    protected void intDate() {
        super.intDate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every time the fragment resumes, so returning from the settings, purse,
        // contract or authentication screens shows current figures.
        updateUI();
    }

    /**
     * Fires four independent requests. Because approve is not 1, httpWallet also calls
     * getUserInfo, so one refresh can send the profile request twice.
     */
    public void updateUI() {
        getStar();
        httpWallet();
        getWaitOrder();
        getUserInfo();
    }

    /**
     * A single listener type serves both the main layout and the popup, switching on the clicked
     * view's id. Each instance holds no state of its own.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_setting:
                    Intent intent = new Intent(context, SettingActivity.class);
                    // Passes the name and phone text currently shown. Before getUserInfo returns,
                    // that is still the layout's initial text.
                    intent.putExtra("name", tv_name.getText().toString().trim());
                    intent.putExtra("phone", tv_phone.getText().toString().trim());
                    startActivity(intent);
                    break;
                case R.id.iv_contract:
                    intent = new Intent(context, ContractListActivity.class);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                    break;
                case R.id.bt_address:
                    context.startActivity(new Intent(context, AddressNewActivity.class));
                    break;
                //账户详情/我的钱包
                case R.id.fl_purse:
                    Intent intent1 = new Intent(context, ConsignorPurseActivity.class);
                    // t_money is null here if the wallet request has not succeeded yet. The cloud
                    // values are empty strings until the profile has loaded.
                    intent1.putExtra("money", t_money);
                    intent1.putExtra("cloudAcc", cloudAcc);
                    intent1.putExtra("cloudName", cloudName);
                    context.startActivity(intent1);
                    break;
                //修改头像
                case R.id.iv_avatar:
                    // Shows the popup anchored to the avatar at offset 0,0. Since it is
                    // MATCH_PARENT in both directions, it covers the window.
                    popPicChoose.showAtLocation(iv_avatar, Gravity.NO_GRAVITY, 0, 0);
                    break;
                //相册获取
                case R.id.bt_choose:
                    popPicChoose.dismiss();
                    // Asks for camera and all-files storage access. The album opens only when
                    // every requested permission is granted (all is true), so a partial grant does
                    // nothing.
                    XXPermissions.with(context)
                            .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                        openSysAlbum();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // never is true when the denial is permanent. The alert then
                                    // points to the settings page, and its button only closes it.
                                    // A denial that is not permanent shows nothing.
                                    if (never) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                    }
                                }
                            });

                    break;
                //拍照
                case R.id.bt_take:
                    popPicChoose.dismiss();

                    // Same permission flow as the album branch, but a full grant opens the camera
                    // instead.
                    XXPermissions.with(context)
                            .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                        openSysCamera();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                    }
                                }
                            });

                    break;
                case R.id.bt_cancel:
                    popPicChoose.dismiss();
                    break;
                case R.id.bt_mine_information_authentication:
                    Intent intent2 = new Intent(context, ConsignorAuthActivity.class);
                    // Request code 12 is checked first in onActivityResult, whatever the result
                    // code.
                    startActivityForResult(intent2, 12);
                    break;
                case R.id.bt_mine_components_department:
                    Intent intent3 = new Intent(context, DepartmentManageActivity.class);
                    startActivity(intent3);

                default:
                    break;
            }
        }
    }

    public void getWaitOrder() {
        // This endpoint signals success with status 1, while the others on this screen use code
        // 200.
        String url = "https://api.freight.example/api/driver/getBillCount";
        RequestParams params = new RequestParams();
        // Sends the user id and type 1 as query parameters.
        params.put("user_id", MyApplication.USERID);
        params.put("type", 1);
        HttpUtils.getAsyncHttpClient(params,MyApplication.USERID).get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "----------司机------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("status");
                    if (status == 1) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        int count = data.optInt("count");
                        Double money = data.optDouble("money");
                        // Rounds half-up to three decimals, then formats with grouping. For
                        // example, 1234.5 becomes 1234.500 and prints as 1,234.500. Because the
                        // pattern has no required integer digit, 0.1 prints as .100.
                        BigDecimal bigDecimal = new BigDecimal(money);
                        money = Double.valueOf(bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString());
                        DecimalFormat df = new DecimalFormat();
                        String style = "##,###.000";
                        df.applyPattern(style);// 将格式应用于格式化器
                        String ddd = df.format(money);
                        tv_order_num.setText("未结：" + count + "单");
                        tv_order_money.setText("金额：¥" + ddd);
                    } else {
                        // For any status other than 1, the server's msg is shown and the two views
                        // keep their previous text.
                        UIUtils.toastShort(status, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // On malformed JSON the error is recorded and the views stay unchanged.
                    EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network or HTTP failure records the status code and throwable, logs it, and
                // shows a generic toast.
                EventRecordHelper.enterError(i,throwable);
                Log.e("error", throwable.toString());
                UIUtils.toastShort("请求失败");
            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getUserInfo() {
        // 请求地址
        String url = "https://api.freight.example/api/owner/getOwnerInfo";

        // The parameter set is empty here. The user id is passed only to
        // HttpUtils.getAsyncHttpClient.
        RequestParams params = new RequestParams();
        HttpUtils.getAsyncHttpClient(params,MyApplication.USERID).get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1,
                                  byte[] bytes) {
                // Closes any loading dialog left open by showDialog before the response is parsed.
                dismissDialog();
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "----------货主my-----json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        String data = jsonObject.optString("data");
                        Gson gson = new Gson();
                        // Gson maps the data object onto UserInfobean.
                        UserInfobean userInfobean = gson.fromJson(data, UserInfobean.class);
                        // Updates approve in memory and in the cache. Later httpWallet calls,
                        // onActivityResult and the next initView then see the new value.
                        approve = userInfobean.getApprove();
                        CacheUtils.saveCacheInt("approve", getActivity(), userInfobean.getApprove());
                        // The company name goes into the name view and user_name into the phone
                        // view.
                        tv_name.setText(userInfobean.getCompany_name());
                        tv_phone.setText(userInfobean.getUser_name());
                        // Stores the cloud account values for the purse click.
                        cloudName = userInfobean.getCloudName();
                        cloudAcc = userInfobean.getCloudAcc();
                        Log.d("asd64654", "onSuccess: " + userInfobean.toString());
                        // An empty head_pic shows the bundled default avatar. Otherwise
                        // AppNetConfig turns the stored path into a full image URL.
                        if (!TextUtils.isEmpty(userInfobean.getHead_pic())) {
                            showRadiusImage(getContext(), AppNetConfig.getImageBaseUrl(userInfobean
                                    .getHead_pic()), 50, iv_avatar);
                        } else {
                            iv_avatar.setImageResource(R.drawable.ic_c_avatar);
                        }

                    } else {
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1,
                                  byte[] arg2, Throwable arg3) {
                EventRecordHelper.enterError(arg0,arg3);
                UIUtils.toastShort("请求失败");
            }
        });
    }

    /**
     * Reads the user's star score and shows it on the rating bar.
     */
    private void getStar() {
        String url = "https://api.freight.example/api/driver/getStar";
        RequestParams params = new RequestParams();
        HttpUtils.getAsyncHttpClient(params,MyApplication.USERID).get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // The data field is read as a string and turned into a float by TextUtil
                        // before it is set on the rating bar.
                        String datas = jsonObject.optString("data");
                        float star = TextUtil.getFloatValue(datas);
                        ratingBar.setRating(star);
                    } else {
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i,throwable);
                UIUtils.toastShort("请求失败");
            }
        });
    }

    /**
     * 获取钱包页面数据
     */
    public void httpWallet() {
        // While the account is not approved, every wallet refresh also reloads the profile, so
        // approve can change to 1.
        if (approve != 1) {
            getUserInfo();
        }
        // 请求地址
        String url = "https://api.freight.example/api/owner/getMoney";

        RequestParams params = new RequestParams();
        // Sends the user id as a query parameter.
        params.put("user_id", MyApplication.USERID);
        HttpUtils.getAsyncHttpClient(params,MyApplication.USERID).get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String json = new String(arg2);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                Log.d("56465456123", "onSuccess: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        String data = jsonObject.optString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        // money, edu and sy_edu are read with optString, so a missing key gives an
                        // empty string. They are shown as the server sends them, without any
                        // formatting. For example, sy_edu 300 and edu 1000 give the credit text
                        // ¥300/¥1000.
                        String money = jsonObject1.optString("money");
                        t_money = money;
                        String edu = jsonObject1.optString("edu");
                        String sy_edu = jsonObject1.optString("sy_edu");
                        txtMoney.setText("¥ " + money);
                        tv_ed.setText("可用额度 ¥" + sy_edu + "/" + "¥" + edu);
                    } else {
                        // A non-200 code shows zero, but leaves t_money and the credit-line text
                        // as they were.
                        txtMoney.setText("¥ 0.00");
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                EventRecordHelper.enterError(arg0,arg3);
                // The failure toast includes the throwable's message.
                UIUtils.toast("请求接口失败:\n" + arg3.getMessage(), false);
            }
        });
    }

    public void getEd() {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * <p>打开系统相机
     */
    private void openSysCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // createOriImageFile normally replaces this file. If it throws IOException, this root path
        // stays in place and is used for the output Uri.
        file = new File(Environment.getExternalStorageDirectory(),
                imgName);
        if (file != null) {
            try {
                file = createOriImageFile();
            } catch (IOException e) {
                EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        }
        if (file != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                imgUriOri = FileProvider.getUriForFile(getContext(), "com.beltara.driver.provider", file);
            }
            // 这里临时变量 imgUriOri 赋值
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            // The photo is written to imgUriOri, and the result arrives as CAMERA_RESULT_CODE.
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }

    }

    /**
     * <p>相册获取
     */
    private void openSysAlbum() {
        // Opens the image picker on the external media store. The chosen item's Uri comes back in
        // the result Intent's data and is passed to cropPic.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    /**
     * 创建原图路径
     */
    private File createOriImageFile() throws IOException {
        // The name follows the pattern HomePic_yyyyMMdd_HHmmss. createTempFile adds a generated
        // number before .jpg, so two shots in the same second still get different files.
        String imageFileName = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Files go to the OriPicture folder under the app-specific external pictures directory,
        // which is created on first use.
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!file.exists()) {
            file.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                file
        );
        // Records the path of the newly created file.
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * <p>图片裁切
     */
    private void cropPic(Uri contentUri) {
        // A null Uri, as when the picker returns no data, ends the flow without cropping.
        if (contentUri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(contentUri, "image/*");
        intent.putExtra("crop", "true");
        // The album crop uses a 1:1 aspect ratio.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        // return-data is false, so the cropped image is written to imageUri rather than sent back
        // inside the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("output", imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * <p>适配 7.0 获取文件Uri
     */
    private Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the authentication screen by any means reloads the profile while the
        // account is unapproved, then stops, so the switch below never sees code 12.
        if (requestCode == 12) {
            if (approve != 1) {
                getUserInfo();
            }
            return;
        }
        // For the camera, crop and album codes, a cancelled or failed result does nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAMERA_RESULT_CODE:
                // tempFile points to header.jpg in the external root. startPhotoCrop deletes and
                // recreates that file, but crops the camera photo at imgUriOri.
                tempFile = new File(Environment.getExternalStorageDirectory(),
                        imgName);
                startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                break;
            case CROP_RESULT_CODE:
                // Try-with-resources closes the stream after the cropped image at imageUri has
                // been decoded.
                try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    MyLogUtils.debug("TAG", "-----------imageUri: " + imageUri);
                    upImg(bitmap);
                    // The avatar view is updated from the local crop file's path, not from a
                    // server response.
                    showRadiusImage(getContext(), imageUri.getPath(), 50, iv_avatar);
                } catch (IOException e) {
                    EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            case ALBUM_RESULT_CODE:
                // A result without data does nothing.
                if (data != null) {
                    Uri uri = data.getData();
                    cropPic(uri);
                }
                break;
        }
    }

    public void showDialog() {
        // Builds a new dialog only when none is showing, so repeated calls do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new ProgressDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setMessage("正在加载用户信息...");
            dialog.show();
        }
    }

    public void dismissDialog() {
        // Does nothing when no dialog exists or none is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void upImg(Bitmap bitmap) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * 按大小压缩图片并写入临时文件
     */
    public File getFile(Bitmap bitmap) {

        // 压缩图片
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Picks the JPEG quality from the bitmap's in-memory size, not its file size. Over 1048576
        // bytes (1 MiB) uses quality 30, over 524288 bytes (512 KiB) uses 60, and anything else
        // uses 100. For example, a 1000x1000 ARGB_8888 bitmap takes 4,000,000 bytes and gets
        // quality 30, while a 400x300 one takes 480,000 bytes and gets 100.
        if (bitmap.getByteCount() > 1048576) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);

        } else if (bitmap.getByteCount() > 524288) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);

        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        }
        // The same temp.jpg in the external storage root is reused and overwritten on each call.
        File f = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            // Copies the compressed bytes to the file in chunks of 100 KB.
            byte[] buffer = new byte[1024 * 100];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
            return f;
        } catch (Exception e) {
            EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        // Returns f whether or not the write succeeded, so the caller gets the same File object
        // after an exception.
        return f;
    }

    /**
     * 显示圆角图片
     *
     * @param context
     * @param path
     * @param roundingRadius 圆角大小，dp
     * @param imageView
     */
    private void showRadiusImage(Context context, String path, int roundingRadius, ImageView imageView) {
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCorners(UIUtils.dp2px(roundingRadius)));
        RequestOptions options = new RequestOptions().transform(multi).dontAnimate();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Loading is done by MediaService.displayPicNew with the given context, path and view. The
        // path is a full URL for the profile image and a local file path after a crop.
        MediaService.getInstance().displayPicNew(context, path, imageView);
    }

    /**
     * The static location is built from the external storage root and a fixed file name. Because
     * it is static, it exists before the instance field imageUri parses it.
     */
    @SuppressLint("SdCardPath")
//////裁切头像
    private static final String IMAGE_FILE_LOCATION = "file:///"
            + Environment.getExternalStorageDirectory().getPath() + "/"
            + "huozhuheader.jpg";
    /**
     * Set only in the camera branch of onActivityResult.
     */
    File tempFile;

    /**
     * 裁剪方法
     *
     * @param path
     * @param uri
     */
    private void startPhotoCrop(String path, Uri uri) {
        // Replaces any existing file at path with a new empty one. An IOException is recorded and
        // the crop still starts.
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e,EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        // The camera crop uses a 13:22 aspect ratio, unlike the 1:1 ratio of the album crop.
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        // From API 24 on, imgUriOri is a FileProvider content Uri, so the crop app needs read and
        // write grants on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Writes to the same imageUri as cropPic, so one CROP_RESULT_CODE branch handles results
        // from both the camera and the album.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, CROP_RESULT_CODE);
    }
}
