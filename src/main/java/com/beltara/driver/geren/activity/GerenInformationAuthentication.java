/*
 * Runs an identity and business certification screen where the user fills in personal, company and
 * bank details and attaches five document photos. Each photo is taken with the system camera or
 * picked from the album, then cropped, and the result is shown in whichever slot `imageIndex`
 * names. The `approve` extra decides which prompt is shown, whether the submit button stays
 * visible, and whether saved data is first loaded back from the server by `httpGetMes`. Submitting
 * checks that every required field and all five images are present, then gathers the bitmaps in a
 * fixed slot order and hands off to `send`. `submitAll` builds the form post, with URL indices in
 * that same slot order.
 */
package com.beltara.driver.geren.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.BigImgActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.bumptech.glide.Glide;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GerenInformationAuthentication extends BaseActivity{

    private Button bt_back,bt_submit;
    private TextView tv_title;
    private EditText et_name,et_phone,et_company_name,et_social_credit_code,et_id_number;
    private ImageView iv_id_card_front,iv_id_card_reverse,iv_business_license,iv_opening_permit,iv_road_transport_permit;
    private PopupWindow popPicChoose;
    /**
     * The static `IMAGE_FILE_LOCATION` is initialized when the class loads, before any instance
     * field, so this parse already sees the full path. Every crop request writes its output here,
     * and the crop result handler reads the picture back from this URI.
     */
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);//需要申明一个全局的uri，方便后面的onActivityResult()拿到我们拍照保存的图片
    /**
     * A `file:` URI string for "temp.jpg" at the root of external storage, built from
     * `getExternalStorageDirectory`.
     */
    private final static String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
    /**
     * Filled by `submit` with one bitmap per slot, in the order front ID, reverse ID, business
     * license, opening permit, road transport permit.
     */
    ArrayList<Bitmap> bitmaps;
    /**
     * Request codes that tell camera, crop and album results apart in `onActivityResult`. They
     * must stay distinct from each other.
     */
    private final int CAMERA_RESULT_CODE=0;
    private final int CROP_RESULT_CODE=1;
    private final int ALBUM_RESULT_CODE=2;
    /**
     * The slot (0 to 4) last tapped. The crop result and the enlarge-image action both read it, so
     * it must be set before the popup opens.
     */
    private int imageIndex;//images下标
    /**
     * Points to `imgName` under external storage. It is rebuilt on each camera result before the
     * crop starts.
     */
    private File tempFile;
    private String imgName = "wudi.jpg";
    /**
     * Same value as `CAMERA_RESULT_CODE`, which causes no clash because permission results arrive
     * in `onRequestPermissionsResult`, not `onActivityResult`.
     */
    private final int REQUEST_PERMISSIONS = 0;//申请权限
    /**
     * Set to this activity in `initView`. The anonymous permission callbacks and the HTTP handlers
     * use it as their context.
     */
    private GerenInformationAuthentication context = null;
    /**
     * Read from the "level" extra, with -1 when the extra is absent. Only the value 7 reveals the
     * extra layout sections.
     */
    private int level;//当前登陆的身份的标识
    private LinearLayout linearLayout4,linearLayout5,linearLayout6,linearLayout7,linearLayout9,linearLayout10;
    private RelativeLayout relativeLayout1,relativeLayout2;
    private RadioButton rbZuZhiQi;
    private RadioButton rbZuZhiGe;
    private RadioGroup rgZuZhi;

    private RadioButton rbCertificatesYi;
    private RadioButton rbCertificatesNo;
    private RadioGroup rgCertificates;
    /**
     * Taken from the "approve" extra. 2 reloads data and keeps submit, 1, 3 and 4 reload data and
     * hide submit, and any other value, including -1 when absent, only shows a prompt. `submitAll`
     * also uses 2 to pick the update endpoint.
     */
    private int approve;
    /**
     * Uploaded image URLs that `submitAll` reads by index 0 to 4. `submit` resets it to an empty
     * list.
     */
    private ArrayList<String> urls;
    EditText et_bank_name; //银行行号
    EditText et_bank_id; //银行账号

    /**
     * Progress dialog created when submit is tapped. It also acts as a guard against a second
     * submit while it is showing. `submit` and both `submitAll` callbacks dismiss it.
     */
    private ProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected  void  initView(){
        // Binds every view used later. `initListener` and `initData` dereference these fields, so
        // this method must run before either of them.
        setContentView(R.layout.activity_geren_information_authentication);
        context = this;
        bt_back = (Button)findViewById(R.id.bt_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText("身份证认证");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        et_name = (EditText)findViewById(R.id.et_name);
        et_phone = (EditText)findViewById(R.id.et_phone);
        iv_id_card_front = (ImageView)findViewById(R.id.iv_id_card_front);
        iv_id_card_reverse = (ImageView)findViewById(R.id.iv_id_card_reverse);
        iv_business_license = (ImageView)findViewById(R.id.iv_business_license);
        iv_opening_permit = (ImageView)findViewById(R.id.iv_opening_permit);
        iv_road_transport_permit = (ImageView)findViewById(R.id.iv_road_transport_permit);
        bt_submit = (Button)findViewById(R.id.bt_submit);
        et_company_name = findViewById(R.id.et_company_name);
        et_social_credit_code = findViewById(R.id.et_social_credit_code);

        et_id_number = findViewById(R.id.et_id_number);

        rgZuZhi =findViewById(R.id.rgZuZhi);
        rbZuZhiQi=findViewById(R.id.rbZuZhiQi);
        rbZuZhiGe=findViewById(R.id.rbZuZhiGe);

        rgCertificates =findViewById(R.id.rgCertificates);
        rbCertificatesYi=findViewById(R.id.rbCertificatesYi);//身份证
        rbCertificatesNo=findViewById(R.id.rbCertificatesNo);//营业执照

        // Selects the ID-card certificate type by default. `submitAll` turns this choice into
        // zj_type 1.
        rbCertificatesYi.setChecked(true);

        et_bank_name = findViewById(R.id.et_bank_name);
        et_bank_id = findViewById(R.id.et_bank_id);


        // These sections are only made visible in `initData` when level equals 7.
        linearLayout4=findViewById(R.id.linearLayout4);
        linearLayout5=findViewById(R.id.linearLayout5);
        linearLayout6=findViewById(R.id.linearLayout6);
        linearLayout7=findViewById(R.id.linearLayout7);
        relativeLayout1=findViewById(R.id.relativeLayout1);
        relativeLayout2=findViewById(R.id.relativeLayout2);
        linearLayout9=findViewById(R.id.linearLayout5);
        linearLayout10=findViewById(R.id.linearLayout5);

        // Builds the photo-choice popup here, because every image tap calls `showPopPicChoose`,
        // which needs `popPicChoose` to exist.
        initPopPicChoose();
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_id_card_front.setOnClickListener(new MyOnClickListener());
        iv_id_card_reverse.setOnClickListener(new MyOnClickListener());
        iv_business_license.setOnClickListener(new MyOnClickListener());
        iv_opening_permit.setOnClickListener(new MyOnClickListener());
        iv_road_transport_permit.setOnClickListener(new MyOnClickListener());
        bt_submit.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected  void initData(){
        super.initData();
        //初始化身份证信息
        level = getIntent().getIntExtra("level",-1);
        // For level 7, switches the extra input sections from their layout default to visible.
        // Other levels leave them as they are.
        if (level==7){
            linearLayout4.setVisibility(View.VISIBLE);
            linearLayout5.setVisibility(View.VISIBLE);
            linearLayout6.setVisibility(View.VISIBLE);
            linearLayout7.setVisibility(View.VISIBLE);
            relativeLayout1.setVisibility(View.VISIBLE);
            relativeLayout2.setVisibility(View.VISIBLE);
            linearLayout9.setVisibility(View.VISIBLE);
            linearLayout10.setVisibility(View.VISIBLE);
        }


        approve = getIntent().getIntExtra("approve",-1);
        // Logs `approve` and also shows it in a toast on every open, before the status-specific
        // prompt.
        MyLogUtils.debug("information===================approve : ",String.format("%d",approve));
        UIUtils.toast("approve is : "+approve,false);
        // When status 2 (rejected), the user is told to check and resubmit, and the saved values
        // are loaded so they can be edited. Submit stays visible, and `submitAll` would then use
        // the update endpoint.
        if(approve== 2){
            UIUtils.toast("认证被拒绝，请核对信息后认证",false);
            httpGetMes();
        }else if(approve == 1||approve ==3){
            bt_submit.setVisibility(View.GONE);
            httpGetMes();
        }else if(approve == 4){
            bt_submit.setVisibility(View.GONE);
            UIUtils.toast("等待认证审核",false);
            httpGetMes();
        }else{
            UIUtils.toast("未认证，请认证",false);
        }
    }

    /**提交信息按钮事件*/
    private void submit(){
        // The checks short-circuit left to right: phone, name, all five images, bank name, bank
        // account. The first empty one skips the rest and falls to the else branch.
        if(isNotPhoneEmpty() &&isNotNameEmpty() && isNotAllBitmapEmpty() && isBankName() && isBankId()){
            bitmaps = new ArrayList<>();
            urls = new ArrayList<>();
            // Fixed order 0 to 4 matching `imageIndex` and the URL indices in `submitAll`. Case 4
            // is the default branch, so index 4 maps to the road transport permit.
            for (int i=0;i<5;i++) {
                switch (i) {
                    case 0:
                        bitmaps.add(getBitmap(iv_id_card_front));
                        break;
                    case 1:
                        bitmaps.add(getBitmap(iv_id_card_reverse));
                        break;
                    case 2:
                        bitmaps.add(getBitmap(iv_business_license));
                        break;
                    case 3:
                        bitmaps.add(getBitmap(iv_opening_permit));
                        break;
                    default:
                        bitmaps.add(getBitmap(iv_road_transport_permit));
                }
            }
            // Starts the hand-off at index 0. `send` only shows a short toast and writes a debug
            // log.
            send(0);
        }else{
            // Dismisses the dialog that the submit click opened before calling here, so a failed
            // check does not leave the spinner up.
            if(dialog!=null){
                dialog.dismiss();
            }
            UIUtils.toast("有信息未填写，请填写后提交！",false);
        }
    }

    /**
     * Ignores `i`. It shows a short toast and a debug log, and nothing else happens.
     */
    private void send(int i) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }


    /**
     * 发送信息给服务器
     */
    private void submitAll(ArrayList<String> urls) {
        // Builds the form post from trimmed field text. It needs at least five entries in `urls`,
        // because indices 0 to 4 are read directly and a shorter list would throw
        // `IndexOutOfBoundsException`.
        RequestParams params= new RequestParams();
        params.put("username",getName());
        params.put("id_pic",urls.get(0));
        params.put("id_pic2",urls.get(1));
        params.put("license_pic",urls.get(2));
        params.put("user_id",MyApplication.USERID);
        params.put("phone",getPhone());
        params.put("khxkz",urls.get(3));
        params.put("dlys",urls.get(4));
        params.put("company_name",et_company_name.getText().toString().trim());
        params.put("shxydm",et_social_credit_code.getText().toString().trim());
        params.put("sfzh",et_id_number.getText().toString().trim());
        params.put("bank",et_bank_id.getText().toString().trim());
        params.put("bank_name",et_bank_name.getText().toString().trim());
        // zz_type is 0 when `rbZuZhiQi` is checked and 1 otherwise. `httpGetMes` maps the same
        // numbers back to the radios.
        params.put("zz_type",rbZuZhiQi.isChecked()?0:1);
        // zj_type is 1 for the ID-card choice and 0 otherwise. This is the opposite numbering from
        // zz_type.
        params.put("zj_type",rbCertificatesYi.isChecked()?1:0);

        String submitUrl="";
        // Status 2 (rejected) sends to the update endpoint, and every other approve value sends to
        // the first-time certification endpoint.
        if(approve==2)
        {
            submitUrl="https://api.freight.example/api/Hyapi/updateMember";
        }else
        {
             submitUrl="https://api.freight.example/api/Hyapi/hyrz";

        }

        HttpUtils.getAsyncHttpClient().post(submitUrl,params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Dismisses the progress dialog before parsing, so it closes even if the JSON is
                // malformed.
                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
                // Uses the platform default charset. If the body is not JSON, the catch below only
                // records and prints the error.
                String json = new String(responseBody);
                MyLogUtils.debug("TAG","-------------------json: "+json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                        // Only status 1 closes the screen. Any other status, or a missing status
                        // (which `optInt` reads as 0), keeps the screen open and just shows the
                        // server message.
                        if (jsonObject.optInt("status")==1){
                            String msg = jsonObject.optString("msg");
                            ShowToast.ShowShorttoast(context,msg);
                            finish();
                        }else {
                            String msg = jsonObject.optString("msg");
                            ShowToast.ShowShorttoast(context,msg);
                        }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);

                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // Records the status code and error, and logs the body text (empty when null). No
                // toast is shown, only the dialog is closed.
                EventRecordHelper.enterError(statusCode, error);
                Log.d("465487asd", "onFailure: ettor:"+error.toString()+"responseBody:"+(responseBody == null ? "" : new String(responseBody)));

                if(dialog!=null&&dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });

    }

    /**判断电话号码框是否有输入*/
    private boolean isNotPhoneEmpty() {
        // A phone field holding only spaces counts as empty, because `getPhone` trims it.
        return  !TextUtils.isEmpty(getPhone());
    }
    /**判断银行行号框是否有输入*/
    private boolean isBankName() {
        // Trims before checking, so whitespace-only input fails the check.
        return  !TextUtils.isEmpty(et_bank_name.getText().toString().trim());
    }
    /**判断银行账号框是否有输入*/
    private boolean isBankId() {
        return  !TextUtils.isEmpty(et_bank_id.getText().toString().trim());
    }

    /**判断姓名输入框是否有输入*/
    private boolean isNotNameEmpty() {
        return !TextUtils.isEmpty(getName());
    }
    /**获取电话输入框内容*/
    private String getPhone() {
        return et_phone.getText().toString().trim();
    }
    /**获取姓名输入框内容*/
    private String getName() {
        return et_name.getText().toString().trim();
    }
    /**判断图片是否全部选择了*/
    private boolean isNotAllBitmapEmpty() {

        // Each slot counts as filled when its `ImageView` has any drawable. Images loaded by
        // `httpGetMes`, including its placeholder or error drawable, therefore also pass this
        // check.
        return getBitmap(iv_id_card_front)!=null&&
                getBitmap(iv_id_card_reverse)!=null&&
                getBitmap(iv_business_license)!=null&&
                getBitmap(iv_opening_permit)!=null&&
                getBitmap(iv_road_transport_permit)!=null;
    }
    /**
     * 把imageView的Drawable 转换为Bitmap
     * @param image
     * @return
     */
    private Bitmap getBitmap(ImageView image) {
        // A null drawable means the slot has never been filled. Callers treat null as "no image".
        if (image.getDrawable()==null){
            return null;
        }
        // Assumes the drawable is a `BitmapDrawable`. Any other drawable type would make this cast
        // throw `ClassCastException`.
        BitmapDrawable b = (BitmapDrawable) image.getDrawable();
        Bitmap bitmap = b.getBitmap();
        return bitmap;
    }

    /**
     * 打开照相机拍照
     */
    private File file;
    private Uri imgUriOri;
    /**
     * Creates an output file and passes its URI to the camera as `EXTRA_OUTPUT`. The result comes
     * back under `CAMERA_RESULT_CODE`, and `imgUriOri` is kept so the crop step can read the
     * photo.
     */
    private void openSysCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //创建文件
        file = new File(Environment.getExternalStorageDirectory(), imgName);
        // If `createOriImageFile` throws, the assignment never happens and `file` keeps the
        // fallback under the external storage root, so the camera still launches.
        try {
            file = createOriImageFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        if (file != null) {
            // Below API 24 a plain `file:` URI is passed. From API 24 on, the URI comes from the
            // app's `FileProvider` authority, because handing `file:` URIs to another app is
            // rejected there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imgUriOri = Uri.fromFile(file);
            } else {
                imgUriOri = FileProvider.getUriForFile(this, "com.beltara.driver.provider", file);
            }
            //data 是 Uri对象
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
            //跳转到照相页面
            startActivityForResult(intent, CAMERA_RESULT_CODE);
        }
    }

    private String imgPathOri; // 用来存储系统相机拍照后的原始图路径名


    private File createOriImageFile() throws IOException {
        // The timestamp is built from the local date and time. For example, 14:05:09 on a given
        // day gives "HomePic_" followed by "yyyyMMdd_140509".
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        // Uses the app-specific Pictures directory with an "OriPicture" subfolder. `mkdirs`
        // creates any missing parents before the file is made.
        File storageDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+ "/OriPicture");

        if (!storageDir.exists())
            storageDir.mkdirs();
        // `createTempFile` appends a generated suffix before ".jpg", so two shots in the same
        // second still get distinct names. The path is also stored in `imgPathOri`.
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        imgPathOri = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * 从本地相册选择图片
     */
    private void openSysAlbum() {
        // Picks a single image from the shared media store. The chosen URI comes back in the
        // result's data under `ALBUM_RESULT_CODE`.
        Intent intentAlbum = new Intent(Intent.ACTION_PICK);
        //设置数据类型
        intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        //跳转到相册页面
        startActivityForResult(intentAlbum, ALBUM_RESULT_CODE);
    }

    /**
     * 剪切图片
     */
    private void cropPic(Uri uri) {
        // A null URI skips cropping silently, so no crop result ever arrives and the slot keeps
        // its old image.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 158);
        // 158:100 matches the 505x320 output requested below: 505 / 320 is about 1.578 and 158 /
        // 100 is 1.58, so the crop box and output size agree.
        intent.putExtra("aspectY", 100);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 505);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        // The cropped picture is written to `imageUri` instead of being returned in the intent
        // ("return-data" is false). The crop result handler must read it from there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//直接传过MediaStore.EXTRA_OUTPUT，我选择的照片没有截取，所以要用自己定义的uri
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Chains the two-step pipeline: camera and album results both start a crop, and only the
        // crop result updates an `ImageView`.
        switch (requestCode) {
            //打开系统相机
            case CAMERA_RESULT_CODE:
                // A cancelled or failed capture ends here without starting a crop.
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Points `tempFile` at `imgName` under external storage. `startPhotoCrop` deletes
                // and recreates that file, while the crop itself reads the camera output
                // `imgUriOri`.
                tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                startPhotoCrop(tempFile.getAbsolutePath(),imgUriOri);
                break;
            //打开系统相册
            case ALBUM_RESULT_CODE:
                // The album branch does not check `resultCode`. It relies on `data` being null to
                // show the "no image obtained" toast and return without starting a crop.
                if(data==null){
                    UIUtils.toastShort("未获取到图片");
                    return;
                }
                cropPic(data.getData());
                break;
            //剪切图片返回
            case CROP_RESULT_CODE:
                if (resultCode != RESULT_OK) {
                    break;
                }
                Bitmap bitmap = null;
                try {
                    // Reads back the crop output from `imageUri`. If the stream cannot be opened,
                    // the `IOException` is recorded and no slot changes.
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();

                    // Routes the bitmap into the slot chosen before the popup opened. A value
                    // outside 0 to 4 matches no case and updates nothing.
                    switch (imageIndex) {
                        case 0:
                            iv_id_card_front.setImageBitmap(bitmap);
                            // Only the front ID slot also calls `httpBitmapGetUrl`, which just
                            // shows a toast and a debug log.
                            httpBitmapGetUrl("idCardZheng");


                            break;
                        case 1:
                            iv_id_card_reverse.setImageBitmap(bitmap);
                            break;
                        case 2:
                            iv_business_license.setImageBitmap(bitmap);
                            break;
                        case 3:
                            iv_opening_permit.setImageBitmap(bitmap);
                            break;
                        case 4:
                            iv_road_transport_permit.setImageBitmap(bitmap);
                            break;
                    }
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * 剪裁图片
     */
    private void startPhotoCrop(String absolutePath, Uri uri) {

        // Replaces any file at `absolutePath` with a new empty one. A failure here is recorded but
        // does not stop the crop from launching.
        try {
            File file= new File(absolutePath);
            if(file.exists()){
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 158);
        intent.putExtra("aspectY", 100);
        intent.putExtra("outputX", 505);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);

        // From API 24, grants the crop app read and write access, so it can read the
        // `FileProvider` URI from the camera step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Writes the crop to the same `imageUri` as `cropPic`, so the crop result handler works
        // the same for camera and album pictures.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }


    //申请权限
    private void initPermission() {
        // Requests camera and storage access only when CAMERA is not yet granted. Both branches
        // send the same request, and the rationale branch first shows a toast that the user
        // refused before.
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        //判断权限的状态
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager
                .PERMISSION_GRANTED) {

            //用户曾拒绝过时先提示
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, perms, REQUEST_PERMISSIONS);//申请权限
            } else {
                ActivityCompat.requestPermissions(this, perms, REQUEST_PERMISSIONS);//申请权限
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //在接口方法中获取用户授权信息结果
        switch (requestCode) {

            case REQUEST_PERMISSIONS:
                // Only the first result is checked. This is CAMERA, because it is first in the
                // requested array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();

                }
                break;
            }
    }

    /**
     * pop携带的布局
     */
    private void initPopPicChoose() {
        // The popup view offers take, choose, cancel and view-large actions. All of them go
        // through `MyOnClickListener` by view id.
        View popView = View.inflate(this, R.layout.pop_pic_choose, null);
        View bt_take = popView.findViewById(R.id.bt_take);
        View bt_choose = popView.findViewById(R.id.bt_choose);
        View bt_cancel = popView.findViewById(R.id.bt_cancel);
        //点击查看大图
        View tv_big = popView.findViewById(R.id.tv_big);

        bt_take.setOnClickListener(new MyOnClickListener());
        bt_choose.setOnClickListener(new MyOnClickListener());
        bt_cancel.setOnClickListener(new MyOnClickListener());
        tv_big.setOnClickListener(new MyOnClickListener());
        tv_big.setVisibility(View.VISIBLE);
        // Full-screen in both width and height. `showPopPicChoose` places it at offset 0,0.
        popPicChoose = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        // Outside touches are allowed and the window is not focusable, so touches and keys can
        // reach the activity beneath while it is showing.
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    /**
     * Dispatches by view id. The five image slots only record `imageIndex` and open the popup. The
     * popup buttons and submit act on that recorded state.
     */
    class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.iv_id_card_front:
                    // Index 0 is the front ID slot. Indices 1 to 4 follow the same order used in
                    // `submit`, `onActivityResult` and `tv_big`.
                    imageIndex=0;
                    showPopPicChoose();
                    break;
                case R.id.iv_id_card_reverse:
                    imageIndex=1;
                    showPopPicChoose();
                    break;
                case R.id.iv_business_license:
                    imageIndex=2;
                    showPopPicChoose();
                    break;
                case R.id.iv_opening_permit:
                    imageIndex=3;
                    showPopPicChoose();
                    break;
                case R.id.iv_road_transport_permit:
                    imageIndex=4;
                    showPopPicChoose();
                    break;
                case R.id.bt_take:
                    popPicChoose.dismiss();
                    // Closes the popup first, then asks for CAMERA and MANAGE_EXTERNAL_STORAGE.
                    // The camera opens only from the granted callback.
                    XXPermissions.with(context)
                            .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // A partial grant returns without any message. The action
                                    // continues only when every requested permission was granted.
                                    if (!all) {
                                        return;
                                    }
                                    openSysCamera();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // Only a permanent denial shows the dialog that points the
                                    // user to the app's permission settings. An ordinary denial
                                    // does nothing.
                                    if (never) {
                                        DialogUtils.showAlert(
                                                context,
                                                "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                                "知道了",
                                                (dialog, which) -> {
                                                });
                                    }
                                }
                            });
                    break;
                case R.id.bt_choose:
                    popPicChoose.dismiss();
                    // Same permission pair as taking a photo, even though only the album is opened
                    // afterwards.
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
                                    if (never) {
                                        DialogUtils.showAlert(
                                                context,
                                                "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                                "知道了",
                                                (dialog, which) -> {
                                                });
                                    }
                                }
                            });
                    break;
                case R.id.bt_cancel:
                    popPicChoose.dismiss();
                    break;
                case R.id.bt_submit:
                    XXPermissions.with(context)
                            .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    // If a dialog is already showing, the tap returns, so a second
                                    // tap cannot start a parallel submit.
                                    if(dialog!=null&&dialog.isShowing()){
                                        return;
                                    }
                                    // A fresh dialog is created for each submit. It cannot be
                                    // dismissed by an outside touch, and `submit` or the HTTP
                                    // callbacks close it.
                                    dialog = new ProgressDialog(context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCanceledOnTouchOutside(false);
                                    // 设置进度条风格为圆形
                                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    dialog.setMessage("请求中。。。");
                                    // 让ProgressDialog显示
                                    dialog.show();
                                    // Runs on the permission callback, after the dialog is shown.
                                    // On validation failure `submit` closes the dialog itself.
                                    submit();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(
                                                context,
                                                "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                                "知道了",
                                                (dialog, which) -> {
                                                });
                                    }
                                }
                            });
                    break;
                case R.id.tv_big:
                    // Enlarges the image in the slot last tapped. An empty slot skips opening the
                    // viewer, and the popup closes either way.
                    Bitmap bitmap = null;
                    switch (imageIndex) {
                        case 0:
                            bitmap = getBitmap(iv_id_card_front);
                            break;
                        case 1:
                            bitmap = getBitmap(iv_id_card_reverse);
                            break;
                        case 2:
                            bitmap = getBitmap(iv_business_license);
                            break;
                        case 3:
                            bitmap = getBitmap(iv_opening_permit);
                            break;
                        case 4:
                            bitmap = getBitmap(iv_road_transport_permit);
                            break;
                    }
                    if(bitmap!=null){
                        // The bitmap is handed over through a static field on `BigImgActivity`,
                        // not through the intent.
                        BigImgActivity.img=bitmap;
                        startActivity(new Intent(context,BigImgActivity.class));
                    }
                    popPicChoose.dismiss();

                    break;
            }
        }
    }

        /**
         * 显示popWindow
         */
    private void showPopPicChoose() {
        // Anchored to `bt_submit` only to get a window token. With `NO_GRAVITY` and offset 0,0,
        // the full-screen popup covers the window from its top-left.
        popPicChoose.showAtLocation(bt_submit, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 压缩图片
     * @param image
     * @return
     */
    public File getFile(Bitmap image,int code) {
        // 将bitmap转化为File对象
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Picks JPEG quality from the bitmap's in-memory size, not its file size. For example, a
        // 1000x800 ARGB_8888 bitmap is 3,200,000 bytes (over 1 MB), so quality is 30. A 400x400
        // one is 640,000 bytes (over 512 KB), so quality is 60. A 300x300 one is 360,000 bytes, so
        // quality is 100.
        if (image.getByteCount() > 1024 * 1024) {
            image.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (image.getByteCount() > 512 * 1024) {
            image.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        // The name includes `code`, so each code gets its own file. For example, code 2 gives
        // "j2temp.jpg" at the external storage root, and a repeat call with the same code
        // overwrites it.
        File file = new File(Environment.getExternalStorageDirectory() + "/j" + code + "temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            int len = 0;
            // Copies the compressed bytes through a 100 KB buffer. Any exception is recorded and
            // the `File` is still returned, possibly empty or partly written.
            byte[] b = new byte[1024 * 100];
            while ((len = is.read(b)) != -1) {
                fos.write(b, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        return file;
    }


    /**
     * Loads the saved certification and fills every field and image. It always sends level 7 and
     * identifies the user through the client built with `MyApplication.USERID`.
     */
    private void httpGetMes() {
        String url = "https://api.freight.example/api/owner/getIdenAuth";
        RequestParams params = new RequestParams();
        params.put("level",7);
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).get(url,params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------货主------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    // Only code 200 fills the form. Any other code, or a missing code (read as 0),
                    // leaves the form unchanged with no message.
                    if (code==200){

                        // `getJSONObject` throws when "data" is absent or not an object. The catch
                        // then only records it, and no field is filled.
                        jsonObject = jsonObject.getJSONObject("data");
                        //获取认证信息及网络图片地址
                        String username = jsonObject.optString("username");
                        String phone = jsonObject.optString("phone");
                        String companyName = jsonObject.optString("company_name");
                        String shxydm = jsonObject.optString("shxydm");
                        String id_pic2 = jsonObject.optString("id_pic2");
                        String dlys = jsonObject.optString("dlys");
                        String sfzh = jsonObject.optString("sfzh");
                        String khxkz = jsonObject.optString("khxkz");
                        String id_pic = jsonObject.optString("id_pic");
                        String license_pic = jsonObject.optString("license_pic");
                        String bankName = jsonObject.optString("bank_name");
                        String bank = jsonObject.optString("bank");
                        et_name.setText(username);
                        et_phone.setText(phone);
                        et_company_name.setText(companyName);
                        et_social_credit_code.setText(shxydm);
                        et_id_number.setText(sfzh);
                        // `optInt` returns 0 for a missing key, so a response without zz_type
                        // selects the first radio. Values other than 0 and 1 leave both radios as
                        // they were.
                        if(jsonObject.optInt("zz_type")==0){
                            rbZuZhiQi.setChecked(true);
                            rbZuZhiGe.setChecked(false);
                        }else if(1==jsonObject.optInt("zz_type")){
                            rbZuZhiQi.setChecked(false);
                            rbZuZhiGe.setChecked(true);
                        }
                        // The same mapping as in `submitAll`: 1 selects the ID-card radio and 0
                        // the other one. A missing zj_type reads as 0.
                        if(jsonObject.optInt("zj_type")==1){
                            rbCertificatesYi.setChecked(true);
                            rbCertificatesNo.setChecked(false);
                        }else if(0==jsonObject.optInt("zj_type")){
                            rbCertificatesYi.setChecked(false);
                            rbCertificatesNo.setChecked(true);
                        }

                        // Each stored path is resolved through `AppNetConfig` and loaded with
                        // Glide. `download_fail` is shown while loading and on error, so a failed
                        // load still gives the slot a drawable.
                        id_pic = AppNetConfig.getImageBaseUrl(id_pic);
                        Glide.with(context).load(MediaService.buildGlideUrl(id_pic)).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_id_card_front);
                        id_pic2 = AppNetConfig.getImageBaseUrl(id_pic2);
                        Glide.with(context).load(MediaService.buildGlideUrl(id_pic2)).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_id_card_reverse);
                        license_pic = AppNetConfig.getImageBaseUrl(license_pic);
                        Glide.with(context).load(MediaService.buildGlideUrl(license_pic)).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_business_license);
                        khxkz = AppNetConfig.getImageBaseUrl(khxkz);
                        Glide.with(context).load(MediaService.buildGlideUrl(khxkz)).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_opening_permit);
                        dlys = AppNetConfig.getImageBaseUrl(dlys);
                        Glide.with(context).load(MediaService.buildGlideUrl(dlys)).placeholder(R.drawable.download_fail).error(R.drawable.download_fail).into(iv_road_transport_permit);
                        et_bank_name.setText(bankName);
                        et_bank_id.setText(bank);

                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                // Records the failure and shows a short "request failed" toast. The form keeps
                // whatever it held before.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toastShort("请求失败");
                Log.e("", "onFailure: ");
            }
        });
    }

    /**
     * 上传图片获取Url
     * @param text
     */
    private void httpBitmapGetUrl(String text) {
        // Ignores `text`. It shows a short toast and a debug log only.
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Ignores both arguments. It shows a short toast and a debug log only.
     */
    private void httpIdCardZheng(String user_id,String idCardZhengUrl) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }
}
