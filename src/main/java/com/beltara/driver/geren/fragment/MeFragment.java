/*
 * Shows the user's profile screen. It inflates the profile layout, fills it from several
 * independent asynchronous HTTP requests, and sends taps to the settings, address book, contracts,
 * wallet, department and identity-verification screens. Network callbacks write into shared fields
 * such as approve, level, t_money, cloudName and cloudAcc, and the click handler reads those
 * fields later when it builds intents, so what a tap sends depends on which responses have already
 * arrived. Changing the avatar is a chain of activity results: the popup starts the camera or the
 * gallery, their result starts a system crop activity that writes to imageUri, and the crop result
 * is decoded and shown in iv_avatar. The verification screen is started with request code 12; when
 * it returns and approve is not 1, the role data is fetched again.
 */
package com.beltara.driver.geren.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.common.activity.ContractListActivity;
import com.beltara.driver.common.activity.SettingActivity;
import com.beltara.driver.consignor.activity.ComponentsDepartmentActivity;
import com.beltara.driver.consignor.activity.ConsignorInformationAuthentication;
import com.beltara.driver.geren.activity.GerenPurseActivity;
import com.beltara.driver.geren.activity.PersonAuthIdentityActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PermissionRequestUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.InputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：  我的
 */

public class MeFragment extends BaseFragment {

    /**
     * Set only by getStar, from the rating the server returns.
     */
    private RatingBar ratingBar;
    private TextView tv_name, tv_phone;
    private ImageView iv_avatar, iv_setting;
    private Button bt_address, bt_mine_information_authentication, bt_mine_components_department;
    private TextView txtMoney;
    TextView tv_order_num, tv_order_money;
    private RelativeLayout fl_purse;
    /**
     * Reused by showDialog, which creates a new dialog only when none is visible.
     */
    private ProgressDialog dialog;
    /**
     * Verification state. intDate and onResume read it from the cache, and the getUserInfo and
     * getUser responses overwrite it. The value 1 shows the verified avatar and skips the refresh
     * after the verification screen returns; 4 blocks opening that screen.
     */
    private int approve;
    /**
     * Role value that picks the verification screen: 2 opens the consignor form, 7, 8 or 9 open
     * the personal identity form, and any other value opens nothing.
     */
    private int level;
    /**
     * httpWallet sets t_money and getUser sets cloudName and cloudAcc. They start as null and as
     * empty strings and are passed unchanged to the wallet screen, so a tap before the responses
     * arrive sends those defaults.
     */
    private String t_money,cloudName ="",cloudAcc="";
    private PopupWindow popPicChoose;
    /**
     * Camera output file chosen in openSysCamera.
     */
    private File file;

    TextView tv_ed;

    RelativeLayout rl_showNick,rl_editNick;
    TextView tv_nickName;
    ImageView img_confirm;
    EditText et_nickName;
    ImageView img_edit_name;
    /**
     * Path handed to startPhotoCrop after a camera result; that method empties the file at this
     * path before cropping.
     */
    File tempFile;
    /**
     * File URI in the external storage root, built once when the class loads. Parsed into
     * imageUri, it is where both crop requests write their result and where the crop result is
     * read back from.
     */
    private final static String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "huozhuheader.jpg";
    /**
     * Request code for requestPermissions in initPermission. It belongs to the permission-result
     * channel, separate from the activity-result codes below, even though CAMERA_RESULT_CODE has
     * the same value.
     */
    private final int REQUEST_PERMISSIONS = 0;
    /**
     * Lets onResume skip its refresh the first time, since initView and intDate already send the
     * first requests.
     */
    private boolean isFirstLoading = true;//是否第一次加载

    /**
     * 图片名字
     */
    private String imgName = "header.jpg";
    /**
     * 照相的request code
     */
    private final int CAMERA_RESULT_CODE = 0;
    /**
     * 裁剪的request code
     */
    private final int CROP_RESULT_CODE = 1;
    /**
     * 选择图片的request code
     */
    private final int ALBUM_RESULT_CODE = 2;
    /**
     * 剪切后图像文件
     **/
    private Uri imageUri=Uri.parse(IMAGE_FILE_LOCATION);



    @Override
    protected View initView() {
        // Views are looked up once from this inflated layout. Every clickable view gets its own
        // MyOnClickListener, which switches on the view id, so a new button needs a case there as
        // well as a listener here.
        View view = View.inflate(context, R.layout.fragment_geren_mine, null);
        ratingBar = view.findViewById(R.id.ratingBar);
        tv_name = view.findViewById(R.id.tv_name);
        tv_phone = view.findViewById(R.id.tv_phone);
        iv_avatar = view.findViewById(R.id.iv_avatar);
        iv_setting = view.findViewById(R.id.iv_setting);
        bt_address = view.findViewById(R.id.bt_address);
        txtMoney = view.findViewById(R.id.txtMoney);
        tv_order_num = view.findViewById(R.id.tv_order_num);
        tv_order_money = view.findViewById(R.id.tv_order_money);
        tv_ed = view.findViewById(R.id.tv_ed);
        rl_showNick = view.findViewById(R.id.rl_showNick);
        tv_nickName = view.findViewById(R.id.tv_nickName);
        img_confirm = view.findViewById(R.id.img_confirm);
        rl_editNick = view.findViewById(R.id.rl_editNick);
        et_nickName = view.findViewById(R.id.et_nickName);
        img_edit_name = view.findViewById(R.id.img_edit_name);
        bt_mine_components_department=view.findViewById(R.id.bt_mine_components_department);
        bt_mine_information_authentication = view.findViewById(R.id.bt_mine_information_authentication);
        bt_mine_information_authentication.setOnClickListener(new MyOnClickListener());
        bt_mine_components_department.setOnClickListener(new MyOnClickListener());

        bt_address.setOnClickListener(new MyOnClickListener());
        iv_setting.setOnClickListener(new MyOnClickListener());
        fl_purse = view.findViewById(R.id.fl_purse);
        fl_purse.setOnClickListener(new MyOnClickListener());
        iv_avatar.setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.iv_contract).setOnClickListener(new MyOnClickListener());
        // The role request runs asynchronously: it starts here while the popup is built, and its
        // response fills tv_phone, level and approve later.
        getUserInfo("");
        // The popup is built once and reused for every avatar tap.
        initPopPicChoose();
        return view;
    }

    /**
     * Asks for camera and storage permissions in one request, but only when the camera permission
     * is not yet granted. If the user denied it before, a toast says so first; both branches then
     * make the same request, and the answer comes back through the host activity with
     * REQUEST_PERMISSIONS.
     */
    private void initPermission() {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,};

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
        View view = View.inflate(getContext(), R.layout.pop_pic_choose, null);
        // The popup's three buttons share the fragment's click dispatcher, so bt_take, bt_choose
        // and bt_cancel are handled in MyOnClickListener like the main screen's views.
        view.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        // The popup matches the parent in both directions, so it covers the whole screen when the
        // avatar tap shows it at 0,0.
        popPicChoose = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow是否能响应外部点击事件
        popPicChoose.setOutsideTouchable(true);
        //设置PopupWindow是否获取焦点
        popPicChoose.setFocusable(false);
        //设置PopupWindow是否能响应点击事件
        popPicChoose.setTouchable(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // From the second resume on, the cached approve value and all four requests are refreshed,
        // so changes made in screens this fragment opened appear on return.
        if (!isFirstLoading) {
            approve = CacheUtils.getCacheInt("approve", getActivity());
            if (approve == 1) {//认证成功
                iv_avatar.setImageResource(R.drawable.ic_c_avatar);
            }
            updateUI();
        }
        isFirstLoading = false;
    }

    /**
     * Starts the wallet, role, rating and unsettled-order requests together. They can finish in
     * any order, and each one writes only its own views and fields.
     */
    public void updateUI() {
        httpWallet();
        getUserInfo("");
        getStar();
        getWaitOrder();
    }


    /**
     * Returns early while a dialog is still visible, so repeated calls never stack dialogs.
     * Otherwise it replaces the field with a new spinner that a touch outside cannot close.
     */
    public void showDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在加载用户信息...");
        dialog.show();
    }

    /**
     * Hides whichever dialog the field currently holds; with no dialog, or one already hidden, it
     * does nothing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void intDate() {
        super.intDate();
        // Cached values are read first, so clicks already route correctly before the network
        // answers; then the same four requests as in updateUI are sent.
        approve = CacheUtils.getCacheInt("approve", getActivity());
        level = CacheUtils.getCacheInt("level", getActivity());
        if (approve == 1) {//认证成功
            iv_avatar.setImageResource(R.drawable.ic_c_avatar);
        }
        getUserInfo("");
        getStar();
        httpWallet();
        getWaitOrder();

    }

    /**
     * Fetches the count and total of unsettled orders for the current user, with type 1.
     */
    public void getWaitOrder(){
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        params.put("type", 1);
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.freight-app.example/api/driver/getBillCount", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "----------司机------json: " + json);
                try {
                    JSONObject jsb = new JSONObject(json);
                    // On code 200 the res object fills both labels: count 3 and money 45.00 show
                    // 未结：3单 and 金额：¥45.00. Any other code leaves the labels as they were.
                    if (jsb.optInt("code") == 200) {
                        JSONObject res = jsb.optJSONObject("res");
                        int count = res.optInt("count");
                        String money = res.optString("money");
                        tv_order_num.setText("未结："+count+"单");
                        tv_order_money.setText("金额：¥"+money);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Failures are only logged; unlike getStar and httpWallet, no toast is shown.
                EventRecordHelper.enterError(i, throwable);
            }
        });
    }

    /**
     * Loads identity-verification data with a fixed level of 7. On code 200 it stores approve in
     * both the field and the cache, so the next onResume or intDate reads the same value. It also
     * fills the name and phone labels and keeps cloudName and cloudAcc for the wallet intent.
     */
    private void getUser(int role, String role_info){
        RequestParams params = new RequestParams();
        params.put("level", 7);
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.freight-app.example/api/owner/getIdenAuth", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "----------货主my-----json: " + json);
                try {
                    JSONObject jsb = new JSONObject(json);
                    if (jsb.optInt("code") == 200) {
                        // getJSONObject throws JSONException when data is absent or is not an
                        // object; the catch below logs it and leaves every field unchanged.
                        JSONObject jsonObject = jsb.getJSONObject("data");
                        approve = jsonObject.optInt("approve");
                        CacheUtils.saveCacheInt("approve", getActivity(), approve);
                        tv_name.setText(jsonObject.optString("username"));
                        tv_phone.setText(jsonObject.optString("phone"));
                        cloudName = jsonObject.optString("cloudName");
                        cloudAcc = jsonObject.optString("cloudAcc");
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toastShort("请求失败");
            }
        });
    }

    /*
    * 用户信息接口
    * */
    private void getUserInfo(String from) {
        // Success here is status 1, not code 200 as in most other requests, and list arrives as a
        // string that is parsed a second time as JSON.
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        MyLogUtils.debug("TAG", "------------params: " + params.toString()
                + "\n" + "url : https://api.freight-app.example/api/Captain/getUserRole");
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient();
        client.get("https://api.freight-app.example/api/Captain/getUserRole", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "----------货主my-----json: " + json);
                try {
                    JSONObject jsb = new JSONObject(json);
                    if (jsb.optInt("status") == 1) {
                        String list = jsb.optString("list");
                        // An empty or missing list leaves level, approve and tv_phone unchanged. A
                        // parse error is swallowed with no log.
                        if (!TextUtils.isEmpty(list)) {
                            JSONObject list_jsb = new JSONObject(list);
                            String u_name = list_jsb.optString("user_name");
                            // level and approve update the fields, not the cache; tv_phone gets
                            // the user name.
                            level = list_jsb.optInt("level");  // 用户角色
                            approve = list_jsb.optInt("approve");
                            tv_phone.setText(u_name);
                        }
                    }

                } catch (JSONException j) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only logs the failure; nothing on screen changes.
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }

    /**
     * Parses the reply the same way as getUserInfo, on another endpoint and with no user_id
     * parameter. The difference is that a status other than 1 shows the server's msg field as a
     * toast.
     */
    private void getAuthInfo(String from) {
        RequestParams params = new RequestParams();
        MyLogUtils.debug("TAG", "------------params: " + params.toString()
                + "\n" + "url : https://api.freight-app.example/api/Captain/getUserRole");
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient();
        client.get("https://api.freight-app.example/api/Hyapi/getMemberStatus", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "----------货主my-----json: " + json);
                try {
                    JSONObject jsb = new JSONObject(json);
                    if (jsb.optInt("status") == 1) {
                        String list = jsb.optString("list");
                        if (!TextUtils.isEmpty(list)) {
                            JSONObject list_jsb = new JSONObject(list);
                            String u_name = list_jsb.optString("user_name");
                            level = list_jsb.optInt("level");  // 用户角色
                            approve = list_jsb.optInt("approve");
                            tv_phone.setText(u_name);
                        }
                    } else {
                        UIUtils.toast(jsb.optString("msg"), false);
                    }

                } catch (JSONException j) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }

    /**
     * Rating request with empty params; HttpUtils builds the client from those params and the
     * current user id.
     */
    private void getStar() {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.freight-app.example/api/driver/getStar", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                try {
                    JSONObject jsb = new JSONObject(json);
                    if (jsb.optInt("code") == 200) {
                        // On code 200 the data string is turned into a float by
                        // TextUtil.getFloatValue and set as the bar's rating.
                        float star = TextUtil.getFloatValue(jsb.optString("data"));
                        ratingBar.setRating(star);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(statusCode, throwable);
                UIUtils.toastShort("请求失败");
            }
        });
    }


    /**
     * Loads the balance and credit limit. On code 200, data comes as a string and is parsed again,
     * and money is kept in t_money for the wallet screen.
     */
    public void httpWallet() {
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.freight-app.example/api/owner/getMoney", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                Log.d("56465456123", "onSuccess: "+json);
                try {
                    JSONObject jsb = new JSONObject(json);
                    // For money 12.50, edu 1000 and sy_edu 300, txtMoney shows ¥ 12.50 and tv_ed
                    // shows 可用额度 ¥300/¥1000. Any other code resets only txtMoney to ¥ 0.00 and
                    // leaves tv_ed and t_money as before.
                    if (jsb.optInt("code") == 200) {
                        // new JSONObject throws on an empty or non-object string; the catch below
                        // then leaves every label unchanged.
                        JSONObject data = new JSONObject(jsb.optString("data"));
                        String money = data.optString("money");
                        t_money = money;
                        txtMoney.setText("¥ " + money);
                        String edu = data.optString("edu");
                        String syEdu = data.optString("sy_edu");
                        txtMoney.setText("¥ "+money);
                        tv_ed.setText("可用额度 ¥" + syEdu + "/" + "¥" + edu);
                    } else {
                        txtMoney.setText("¥ 0.00");
                    }
                } catch (JSONException j) {
                    EventRecordHelper.enterError(j, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    j.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toast("接口请求失败", false);
            }
        });


    }

    /**
     * Sends no request; it only reports that the endpoint is out of service.
     */
    public void getEd() {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * 开启系统相机进行图片获取.
     */
    private void openSysCamera() {
        // Starts the capture flow. The photo goes to a new file, its URI is kept in imgUriOri, and
        // the CAMERA_RESULT_CODE result passes that URI to startPhotoCrop.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // If createOriImageFile throws, file keeps this header.jpg path in the external root, so
        // the camera still starts with that target.
        file = new File(Environment.getExternalStorageDirectory(), "header.jpg");

        try {
            //file保存拍摄的照片
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
                // Before Android N a plain file URI is passed. From N on, the file is shared
                // through the FileProvider authority, because a file URI handed to another app
                // there raises FileUriExposedException.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    imgUriOri = Uri.fromFile(file);
                } else {
                    imgUriOri = FileProvider.getUriForFile(getContext(), "com.beltara.driver.provider", file);
                }
                //开启系统相机程序
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                // imgUriOri must still hold this URI when
                // the result arrives, because startPhotoCrop reads from it.
                startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }

    /**
     * 开启系统相册获取图片.
     */
    private void openSysAlbum() {
            // 调用android的图库
        Intent i = new Intent(Intent.ACTION_PICK);
        // ACTION_PICK on the external images collection returns the chosen item's URI as the
        // result intent's data, and onActivityResult passes it to cropPic.
        i.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(i, ALBUM_RESULT_CODE);
    }

    /**
     * 创建并获取拍照的原始图片.
     */


    String imgPathOri;
    Uri imgUriOri;
    /**
     * Creates an empty file in the app's external Pictures/OriPicture directory and creates the
     * directory on first use. The name is HomePic_ plus a yyyyMMdd_HHmmss stamp, and
     * createTempFile adds a unique suffix before .jpg, so two shots in the same second still get
     * different files. The absolute path is also kept in imgPathOri.
     */
    private File createOriImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        String path = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture";
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", pathFile);
        //获取照片保存绝对路径
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * 裁剪图片
     *
     * @param uri 图片的uri
     */
    private void cropPic(Uri uri) {
        // A null URI starts nothing.
        if (uri == null) {
            return;
        }
        // Square 1:1 crop for gallery images. The crop activity writes JPEG output to imageUri
        // instead of returning a bitmap in the intent, and the CROP_RESULT_CODE branch reads it
        // from there.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop=true是设置在开启的Intent中设置显示的View可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        //return-data=true传递的为缩略图，这里不直接返回bitmap，而是写入imageUri
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent,CROP_RESULT_CODE);
    }


    /**
     * 通过图片路径获取到一个content类型的Uri
     *
     * @param imageFile 图片文件
     * @return 图片的content Uri，文件不存在时为null
     */
    private Uri getImageContentUri(File imageFile) {
        // Looks up the MediaStore row whose DATA column equals the absolute path. If one is found,
        // its id is appended to the external images base URI, so id 42 gives a URI ending in
        // /media/42.
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // If no row is found but the file exists, a new row with that path is inserted and the
            // URI from the insert is returned. A missing file gives null.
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
    public void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 12 belongs to the verification screens started from MyOnClickListener, and it is
        // checked before the switch because it is not one of the image codes. When the user
        // returns still unverified, the role data is fetched again.
        if(requestCode == 12){

            if(approve != 1){
                getUserInfo("centify");
            }

        }else {
            // Stays null unless the crop branch decodes an image.
            Bitmap bitmap = null;

            switch (requestCode) {
                // 打开相册返回
                case ALBUM_RESULT_CODE:
                    // Data is null when the picker comes back without a choice, and then nothing
                    // is cropped.
                    if (data != null) {
                        Uri originalUri = data.getData(); // 获得图片的uri
                        cropPic(originalUri);
                    }
                    break;
                //打开系统裁剪程序返回
                case CROP_RESULT_CODE:
                    // A canceled crop leaves the current avatar in place.
                    if (resultCode != Activity.RESULT_OK) {
                        break;
                    }
                    try {
                        // Reads the crop output back from imageUri. decodeStream gives null when
                        // the data is not a decodable image, and that null is passed on to upImg.
                        InputStream in = getContext().getContentResolver().openInputStream(imageUri);
                        bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        MyLogUtils.debug("TAG", "-----------imageUri: " + imageUri);
                        upImg(bitmap);
                        // The avatar is reloaded from the local path of imageUri with 50 dp
                        // rounded corners.
                        showRadiusImage(getContext(), imageUri.getPath(), 50, iv_avatar);
                    } catch (IOException e) {
                        EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                        e.printStackTrace();
                    }
                    break;
                //打开系统相机返回
                case CAMERA_RESULT_CODE:
                    if (resultCode != Activity.RESULT_OK) {
                        break;
                    }
                    // This path is separate from the camera's output file: startPhotoCrop empties
                    // it, while the image to crop comes from imgUriOri.
                    tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                    startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                    break;
            }
        }

    }

    /**
     * Takes the decoded crop result but sends nothing; it only reports that the upload endpoint is
     * out of service.
     */
    private void upImg(Bitmap bitmap){
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    // 获取bitmap对应的file
    public File getFile(Bitmap mbitmap){
        // 将bitmap转换成字节数组输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // JPEG quality drops as the bitmap's in-memory size grows: above 1 MiB it is 30, above 512
        // KiB it is 60, otherwise 100. An 800x600 bitmap at 4 bytes per pixel reports 1,920,000
        // bytes, which is above 1,048,576, so it is saved at quality 30.
        if(mbitmap.getByteCount()>1024*1024){
            mbitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        }else if(mbitmap.getByteCount()>512*1024){
            mbitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        }else{
            mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        // 将字节数组输出流写入文件
        File f = new File(Environment.getExternalStorageDirectory()+"/temp.jpg");
        // The compressed bytes are copied to temp.jpg in the external storage root in 100 KiB
        // chunks. On an exception the error is logged and the same File is still returned,
        // possibly empty or partly written.
        try {
            f.createNewFile();
            FileOutputStream fos = new FileOutputStream(f);
            // 创建以字节类型的数组ByteArrayInputStream，并将其baos放入到输入流
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            byte[] buffer = new byte[1024 * 100];
            int len = 0;
            while( (len = bais.read(buffer)) != -1 ){
                fos.write(buffer, 0,len);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        return f;
    }

    /**
     * Loads an image with centerCrop followed by rounded corners, with the radius given in dp and
     * converted to pixels by UIUtils.dp2px. Animation is off, and both source and transformed
     * results are cached on disk. The path string goes through MediaService.buildGlideUrl before
     * loading.
     */
    public static void showRadiusImage(Context context, String url, int radius, ImageView imageView) {
        //构建图片设置内容

        RequestOptions requestOptions = new RequestOptions()
                //指定图片的缩放类型为centerCrop
                .transform(new CenterCrop(),
                        //设置图片圆角角度
                        new RoundedCorners(UIUtils.dp2px(radius)));

        requestOptions.dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(MediaService.buildGlideUrl(url))
                .apply(requestOptions)
                .into(imageView);

    }

    /**
     * Crops the camera photo at uri. The file at orichatPath is first deleted and recreated empty;
     * an IOException there is only logged, and the crop still starts.
     */
    private void startPhotoCrop(String orichatPath, Uri uri) {
        try {
            File oriCrop = new File(orichatPath);
            if (oriCrop.exists())
                oriCrop.delete();
            oriCrop.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 设置宽高比例
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        // From N on the source is a FileProvider content URI, so the crop app needs read and write
        // grants on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // 这里设置保存URI
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }
    /**
     * One class handles clicks for both the main layout and the popup by switching on the view id;
     * an id that is not listed does nothing.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_setting:       // 设置页
                    Intent setting = new Intent(context, SettingActivity.class);
                    // Passes the labels' current text, so the settings screen sees whatever the
                    // latest responses wrote; tv_phone may hold the user name set by getUserInfo.
                    setting.putExtra("name",tv_name.getText().toString().trim());
                    setting.putExtra("phone",tv_phone.getText().toString().trim());
                    startActivity(setting);
                    break;
                case R.id.bt_address:   // 地址簿
                    context.startActivity(new Intent(context, AddressNewActivity.class));
                    break;
                case R.id.iv_contract:
                    Intent it = new Intent(context, ContractListActivity.class);
                    it.putExtra("type",1);
                    context.startActivity(it);
                    break;
                case R.id.fl_purse:         //我的钱包
                    Intent purse = new Intent(context, GerenPurseActivity.class);
                    // t_money stays null until httpWallet succeeds, and the cloud fields stay
                    // empty strings until getUser succeeds.
                    purse.putExtra("money", t_money);
                    purse.putExtra("cloudAcc",cloudAcc);
                    purse.putExtra("cloudName",cloudName);
                    context.startActivity(purse);
                    break;
                case R.id.bt_mine_components_department:  // 部门
                    Intent department = new Intent(context, ComponentsDepartmentActivity.class);
                    context.startActivity(department);
                    break;

                case R.id.iv_avatar:        //设置头像
                    // Shows the full-screen chooser in the avatar view's window, at the top-left
                    // corner.
                    popPicChoose.showAtLocation(iv_avatar, Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.bt_take:          //调用摄像头进行头像设置
                    // The popup closes first; the camera opens only if PermissionRequestUtils
                    // reports the permissions granted, and a refusal shows a toast.
                    popPicChoose.dismiss();
                    PermissionRequestUtils.checkPermission(context, new PermissionRequestUtils.RequestPermissionCallback() {
                        @Override
                        public void accept() {
                            openSysCamera();
                        }

                        @Override
                        public void reject() {
                            UIUtils.toastShort("已拒绝权限");
                        }
                    });
                    break;
                case R.id.bt_choose:        //打开相册进行头像设置
                    // Same sequence as the camera case, but acceptance opens the gallery picker.
                    popPicChoose.dismiss();
                    PermissionRequestUtils.checkPermission(context, new PermissionRequestUtils.RequestPermissionCallback() {
                        @Override
                        public void accept() {
                            openSysAlbum();
                        }

                        @Override
                        public void reject() {
                            UIUtils.toastShort("已拒绝权限");
                        }
                    });
                    break;
                case R.id.bt_cancel:        //取消头像选择
                    popPicChoose.dismiss();
                    break;
                case R.id.bt_mine_information_authentication://信息认证
                    // approve 4 ends here with a toast, before level is checked.
                    if(approve ==4){
                        UIUtils.toast("消息待审核",false);
                        return;
                    }
                    // Both screens are started with request code 12 and the current approve value,
                    // and onActivityResult refreshes the role data when they return. Levels other
                    // than 2, 7, 8 and 9 fall through and open nothing.
                    if(level == 2){
                        Intent intent = new Intent(context,ConsignorInformationAuthentication.class);
                        intent.putExtra("approve",approve);
                        startActivityForResult(intent,12);
                    }else if(level ==7 ||level ==8 || level == 9){
                        Intent intent = new Intent(context,PersonAuthIdentityActivity.class);
                        intent.putExtra("approve",approve);
                        startActivityForResult(intent,12);
                    }
                    break;



            }
        }
    }
}
