/*
 * Runs the screen where a cargo owner publishes a cargo listing, collecting origin and
 * destination, goods details, vehicle details, a deadline and consignee contacts into instance
 * fields. Most values come back from child screens started with startActivityForResult and are
 * parsed in onActivityResult. The deadline comes from a wheel-style date picker. The consignee
 * name, phone and remark are read straight from edit fields. On submit, MyOnClickListener checks
 * the required fields and shows a progress dialog. httpToSave then copies every field into the
 * shared HuoYuan object and posts it as a form to the owner release endpoint, and a success code
 * closes the screen.
 */
package com.beltara.driver.geren.activity;

import com.beltara.driver.common.AppNetConfig;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AddressNewBean;
import com.beltara.driver.bean.ProductOwnerBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.AddressNewActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.consignor.activity.SjListActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.HuoYuan;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DatasBean;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all form state in instance fields, which the click listener, the pickers and
 * onActivityResult write and httpToSave reads. Field initializers run at construction, before any
 * lifecycle callback, so fields declared further down are already set when initView runs.
 */
public class CreateBillSourceActivity extends BaseActivity {

    private TextView txtTitle;
    private TextView txtDeparture;
    private TextView txtDestination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout must be inflated before the findViewById calls below, or each lookup would
        // return null.
        setContentView(R.layout.activity_create_bill_source_01);
        // Keeps a typed reference to the activity for the inner listener class and the time picker
        // builder, which need a Context.
        context = this;

        /*
         * 收发货信息
         */
        txtTitle = (TextView) findViewById(R.id.txtTitle);//title
        txtTitle.setText("发布货源");
        txtDeparture = findViewById(R.id.txtDeparture);//始发
        txtDestination = findViewById(R.id.txtDestination);//目的地

        /*
         * 货物信息——>BillInfoActivity
         */
        rl_goods_info = findViewById(R.id.rl_goods_info);
        /*
         * 汽车信息——>CarInfoActivity
         */
        rl_car_info = findViewById(R.id.rl_car_info);

        /*
         *  联系人信息
         */
        rl_contact_info = findViewById(R.id.rl_contact_info);
        txt_deadline = findViewById(R.id.txt_deadline);
        ed_consignee_name = findViewById(R.id.ed_consignee_name);
        ed_consignee_phone = findViewById(R.id.ed_consignee_phone);
        bt_orders = findViewById(R.id.tv_text1);

        // Holds null when the extra is absent; the constant-first equals check below handles that
        // without throwing.
        pageType = getIntent().getStringExtra("pageType");


        //备注
        ed_remarks = findViewById(R.id.ed_remarks);


        // Pairs each goods category name with its index in goodsType, so the index doubles as the
        // category number.
        List<DatasBean> goodsList = new ArrayList<>();
        for (int i = 0; i < goodsType.length; i++) {
            DatasBean datasBean = new DatasBean();
            datasBean.setName(goodsType[i]);
            datasBean.setAge(i);
            goodsList.add(datasBean);
        }

        tv_goods_array = (TextView) findViewById(R.id.tv_goods_array);
        tv_car_array = (TextView) findViewById(R.id.tv_car_array);
        if ("change".equals(pageType)) {
            // Edit mode: the order id defaults to 0 when the extra is missing, and then replaces
            // the -1 field default.
            getId = getIntent().getIntExtra("id", 0);//订单id
            getProductDetail(getId);
        }

        // All four popups and pickers must be built here, because MyOnClickListener calls dismiss
        // or show on them and would hit a null field if a click came first.
        initPopUnit();
        initPopPicChoose();//popWindow
        initDatePicker();
        showTimePicker();
    }

    @Override
    protected void initListener() {
        super.initListener();
        //始发 目的地 截至时间

        txtDeparture.setOnClickListener(new MyOnClickListener());
        txtDestination.setOnClickListener(new MyOnClickListener());
        txt_deadline.setOnClickListener(new MyOnClickListener());

        // The submit button is the view with id tv_text1, so its validation and send logic lives
        // under that case in MyOnClickListener.
        bt_orders.setOnClickListener(new MyOnClickListener()); //发布货源

        rl_goods_info.setOnClickListener(new MyOnClickListener());   //货物信息——>BillInfoActivity
        rl_car_info.setOnClickListener(new MyOnClickListener()); //汽车信息 ——>CarInfoActivity

    }

    /**
     * 货物重量、体积、件数 选择 popupWindow
     */
    private PopupWindow popUnit;

    /**
     * Builds a wrap-content popup that takes touches but not focus, with its three unit buttons
     * routed through MyOnClickListener.
     */
    private void initPopUnit() {
        View view = View.inflate(this, R.layout.pop_sel_unit, null);
        view.findViewById(R.id.tv_weight).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_volume).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.tv_number).setOnClickListener(new MyOnClickListener());

        popUnit = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popUnit.setOutsideTouchable(true);
        popUnit.setFocusable(false);
        popUnit.setTouchable(true);

    }

    /**
     * 存储货源
     */
    private void httpToSave() {

        // This is an alias, not a copy, so every setter below writes into the activity's single
        // HuoYuan instance.
        HuoYuan huoYuanData = huoYuan;

        huoYuanData.setUser_id(MyApplication.USERID);
        huoYuanData.setShip_address(addressBegin);
        huoYuanData.setDetail_address(addressDetial);
        huoYuanData.setTo_address(toAddress);
        huoYuanData.setTo_detail_address(toAddressDetial);
        huoYuanData.setGoods(getGoods());//货物信息
        // Weight and car_load both come from cargo_count, and danwei is fixed to tons, so one
        // number fills both fields.
        huoYuanData.setWeight(String.valueOf(cargo_count));//货物重量
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());//发布时间
        huoYuanData.setDate(date);
        huoYuanData.setName("");
        // Phone and con_phone are both read from the same consignee phone field.
        huoYuanData.setPhone(ed_consignee_phone.getText().toString().trim());//手机号
        huoYuanData.setCon_name(getConName());//联系人名称
        huoYuanData.setCon_phone(getConPhone());//联系人手机号
        huoYuanData.setRemark(getRemark());//备注
        huoYuanData.setModels(getModels());//车型
        huoYuanData.setChechang(getChechang());//车长

        huoYuanData.setCar_load(String.valueOf(cargo_count));
        huoYuanData.setHpic(urlImg);
        huoYuanData.setHpic2(urlImg1);
        huoYuanData.setDanwei("吨");
        huoYuanData.setHuo_price(String.valueOf(cargo_price));
        // Total price is unit price times weight, computed in BigDecimal from the float-derived
        // strings; for example cargo_price 500.0 and cargo_count 30.0 give 500.0 × 30.0 =
        // 15000.00, sent as "15000.00".
        BigDecimal price = BigDecimal.valueOf(Double.valueOf(huoYuanData.getHuo_price()))
                .multiply(BigDecimal.valueOf(Double.valueOf(huoYuanData.getWeight())));
        huoYuanData.setPrice(price.toString());
        // The deadline text fills both xh_time and last_xh_time; the same string is converted
        // again further down for the last_time parameter.
        String data = txt_deadline.getText().toString().trim();
        huoYuanData.setXh_time(data);
        huoYuanData.setLast_xh_time(data);
        // Sends the category index chosen on the goods screen, which is the position of that
        // category in goodsType.
        huoYuanData.setTypes(cargo_type);
        huoYuanData.setType("huiyuan");

        MyLogUtils.debug("TAG", "------------huoYuanData: " + huoYuanData.toString());

        RequestParams params = new RequestParams();
        params.put("user_id", huoYuanData.getUser_id());
        params.put("ship_address", huoYuanData.getShip_address());
        params.put("detail_address", huoYuanData.getDetail_address());
        params.put("to_address", huoYuanData.getTo_address());
        params.put("to_detail_address", huoYuanData.getTo_detail_address());
        params.put("goods", huoYuanData.getGoods());
        params.put("weight", huoYuanData.getWeight());
        // The request carries today's date as Unix seconds, while the bean keeps the yyyy-MM-dd
        // text, which the day calculation below needs.
        params.put("date", dateToStamp(date));//发布时间
        params.put("name", huoYuanData.getName());
        params.put("phone", huoYuanData.getPhone());
        params.put("con_name", huoYuanData.getCon_name());
        params.put("con_phone", huoYuanData.getCon_phone());
        params.put("remark", huoYuanData.getRemark());
        params.put("models", huoYuanData.getModels());
        params.put("chechang", huoYuanData.getChechang());
        params.put("car_load", huoYuanData.getCar_load());
        params.put("hpic", huoYuanData.getHpic());
        params.put("hpic2", huoYuanData.getHpic2());
        params.put("danwei", huoYuanData.getDanwei());
        params.put("huo_price", huoYuanData.getHuo_price());
        params.put("price", huoYuanData.getPrice());
        // xh_time and last_time are both the deadline turned into seconds; an empty deadline would
        // become the current time, but the submit checks block that.
        params.put("xh_time", dateToStamp(huoYuanData.getXh_time()));
        params.put("last_time", dateToStamp(huoYuanData.getXh_time()));
        params.put("types", huoYuanData.getTypes());
        params.put("type", huoYuanData.getType());

        // Adds a day parameter only when both dates parse; if either parse fails the exception is
        // swallowed and the request goes out without day.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date xh_time = simpleDateFormat.parse(huoYuanData.getXh_time());
            Date date2 = simpleDateFormat.parse(huoYuanData.getDate());
            // Whole days from today to the deadline, truncated by integer division; for example a
            // deadline three days after today gives 259200000 ms / 86400000 = 3, and a deadline of
            // today gives 0.
            long day = (xh_time.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000);
            params.put("day", day);
        } catch (ParseException e) {
        }

        MyLogUtils.debug("TAG", "------------params: " + params.toString());

        // The client is obtained with the params and the user id, so any per-request setup is done
        // before posting.
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);

        // Both callbacks dismiss the progress dialog created in the tv_text1 click case, so that
        // dialog must exist before httpToSave is called.
        client.post("https://api.cargo-platform.example/api/owner/releaseGoods", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                // Dismissing first ensures the spinner disappears whatever the body parses to.
                dialog.dismiss();
                String result = new String(responseBody);
                MyLogUtils.debug("FBHY ResponseBody success:\n", result);
                Log.e("onSuccess: ", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    // Only server code 200 counts as success and closes the screen; the form stays
                    // open for any other code.
                    if (code == 200) {
                        UIUtils.toast("发布成功", false);
                        finish();
                    } else {
                        // Shows the server's own code and msg, so the user sees why the release
                        // was refused.
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is recorded as an error event; the dialog is already
                    // gone, but no toast is shown in this case.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Records the HTTP status and exception before tearing down the dialog.
                EventRecordHelper.enterError(statusCode, error);
                dialog.dismiss();
                // responseBody can be null on failure, for example when no response arrived, so it
                // is logged as an empty string then.
                MyLogUtils.debug("FBHY ResponseBody failure:\n", responseBody == null ? "" : new String(responseBody));
                UIUtils.toast("请求发布接口失败", false);
            }
        });
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so this is false until a goods name has
     * been returned.
     */
    private boolean isNotGoodsEmpty() {
        return !TextUtils.isEmpty(getGoods());
    }

    /**
     * cargo_name is filled only by the goods screen result (request 33), so it stays "" until that
     * screen returns.
     */
    private String getGoods() {
        return cargo_name;
    }

    private String getConName() {
        return ed_consignee_name.getText().toString().trim();
    }

    private String getConPhone() {
        return ed_consignee_phone.getText().toString().trim();
    }

    private String getName() {
        return "";
    }

    private String getRemark() {
        return ed_remarks.getText().toString().trim();
    }

    private String getModels() {
        return car_type;
    }

    /**
     * The float is turned to text directly; for example 9.6f gives "9.6", and the 0f default gives
     * "0.0".
     */
    private String getChechang() {
        return String.valueOf(car_length);
    }

    /**
     * 日期选择器
     */
    private DatePickerDialog datePickerDialog;

    //0：送货日期，1：截止日期
    private int pickerTarget;

    /**
     * The dialog opens on mYear, mMonth and mDay, which are set at construction; changing them
     * later does not move a dialog that is already built.
     */
    private void initDatePicker() {
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                // Builds an unpadded date with the zero-based month shifted by one; for example
                // month index 2 and day 5 give text ending in "-3-5".
                String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                // pickerTarget selects the target: 0 is the delivery date, which writes nothing
                // here, and any other value writes the text into the deadline view.
                if (pickerTarget == 0) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                } else {
                    txt_deadline.setText(date);
                }


            }

        }, mYear, mMonth, mDay);
    }

    /**
     * Turns a yyyy-MM-dd string into Unix seconds as text; an empty string yields the current
     * time, and a string that fails to parse is recorded and yields "".
     */
    public static String dateToStamp(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String res = "";

        if (!"".equals(s)) {
            try {
                Date date = simpleDateFormat.parse(s);
                // Divides by 1000 because Date.getTime is in milliseconds and the server receives
                // seconds; midnight in the device time zone is what gets converted.
                long ts = date.getTime() / 1000;
                res = String.valueOf(ts);
            } catch (Exception e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        } else {
            // An empty input means "now", so the caller still receives a usable timestamp.
            res = String.valueOf(System.currentTimeMillis() / 1000);
        }
        return res;
    }


    /**
     * Captures today's date when the activity is constructed, giving the date picker its starting
     * day.
     */
    private Calendar calendar = Calendar.getInstance();
    private int mYear = calendar.get(Calendar.YEAR), mMonth = calendar.get(Calendar.MONTH), mDay = calendar.get(Calendar.DAY_OF_MONTH);

    /**
     * Returns null when no image is set; any drawable that is not a BitmapDrawable would fail the
     * cast, so callers must only pass views that show bitmaps.
     */
    private Bitmap getBitmap(ImageView imageView) {
        if (imageView.getDrawable() == null) {
            return null;
        }
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    /**
     * 根据图片文件获取其 content Uri
     */
    private Uri getImageContentUri(File imageFile) {
        // Looks up a MediaStore row whose stored file path equals this file; if there is none, it
        // registers the file when it exists and returns null otherwise.
        String filePath = imageFile.getAbsolutePath();
        // Matches on the DATA column, so the lookup depends on the exact absolute path string.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            // Rebuilds the content Uri by appending the row id to the external images base Uri;
            // for example id 42 gives .../images/media/42.
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                // insert returns the new row's Uri, or null if the provider rejects it.
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    private String imageUrl = "";

    private PopupWindow popPicChoose;
    private int imageIndex;

    /**
     * Starts at -1 and is replaced with the intent's order id only in edit mode.
     */
    private int getId = -1;

    /**
     * urlImg and urlImg1 are sent as hpic and hpic2; they are set from the goods screen result or
     * from loadDetail.
     */
    private String urlImg = "";
    private String urlImg1 = "";

    private String pageType = "";

    /**
     * The address flag is set on every return, including cancelled ones. Each branch reads data
     * only when both its request code and its result code match, so a cancelled or unexpected
     * result leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        hadSelectedAddress = true;
        if (requestCode == 5 && resultCode == 6) {
            String address = data.getExtras().getString("address");
            txtDeparture.setText(address);

            // Splits at the first space into an area and a detail; for example "A B C" gives area
            // "A" and detail "B C", while text with no space becomes the whole area with an empty
            // detail.
            if (address.contains(" ")) {
                String area = address.substring(0, address.indexOf(" "));
                String detail = address.substring(area.length() + 1, address.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                addressBegin = area;
                addressDetial = detail;
            } else {
                addressBegin = address;
                addressDetial = "";
            }
        } else if (requestCode == 7 && resultCode == 6) {
            // Destination counterpart of the branch above, filling toAddress and toAddressDetial
            // with the same first-space split.
            String address = data.getExtras().getString("address");

            MyLogUtils.debug("TAG", "----------address: " + address);
            txtDestination.setText(address);

            if (address.contains(" ")) {
                String area = address.substring(0, address.indexOf(" "));
                String detail = address.substring(area.length() + 1, address.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                toAddress = area;
                toAddressDetial = detail;
            } else {
                toAddress = address;
                toAddressDetial = "";
            }
        } else if (requestCode == 8 && resultCode == 9) {
            // Result from the driver list started with request 8: only the driver id is kept in a
            // field, and the name is read but only held locally.
            Bundle bundle = data.getExtras();
            getDriveId = bundle.getInt("getDriveId");
            String getDriveName = bundle.getString("getDriveName");
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
        } else if (requestCode == 30 && resultCode == 32) {
            Bundle bundle = data.getExtras();
            String infoAddress = bundle.getString("infoAddress");
            // getDouble returns 0.0 when a key is missing, so absent coordinates become zero, not
            // null.
            startLongitude = BigDecimal.valueOf(bundle.getDouble("infoLng"));
            startLatitude = BigDecimal.valueOf(bundle.getDouble("infoLat"));
            // The result must carry infoAddress; a missing key would give null and isEmpty would
            // throw. An empty value only shows a toast, and the empty text is still applied below.
            if (infoAddress.isEmpty()) {
                UIUtils.toast("未获取到起点信息,请重新尝试获取地点", false);
            }
            if (startLongitude == null || startLatitude == null) {
                UIUtils.toast("未获取到起点经纬度,请重新尝试获取地点", false);
            }

            txtDeparture.setText(infoAddress);

            if (infoAddress.contains(" ")) {
                String area = infoAddress.substring(0, infoAddress.indexOf(" "));
                String detail = infoAddress.substring(area.length() + 1, infoAddress.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                addressBegin = area;
                addressDetial = detail;
            } else {
                addressBegin = infoAddress;
                addressDetial = "";
            }
        } else if (requestCode == 31 && resultCode == 32) {
            Bundle bundle = data.getExtras();
            String infoAddress = bundle.getString("infoAddress");
            if (infoAddress.isEmpty()) {
                UIUtils.toast("未获取到终点信息,请重新尝试获取地点", false);
            }
            // End-point coordinates follow the same rule as the start point: a missing key becomes
            // 0.0.
            endLongitude = BigDecimal.valueOf(bundle.getDouble("infoLng"));
            endLatitude = BigDecimal.valueOf(bundle.getDouble("infoLat"));
            if (endLongitude == null || endLatitude == null) {
                UIUtils.toast("未获取到终点经纬度,请重新尝试获取地点", false);
            }

            txtDestination.setText(infoAddress);

            if (infoAddress.contains(" ")) {
                String area = infoAddress.substring(0, infoAddress.indexOf(" "));
                String detail = infoAddress.substring(area.length() + 1, infoAddress.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                toAddress = area;
                toAddressDetial = detail;
            } else {
                toAddress = infoAddress;
                toAddressDetial = "";
            }
        } else if (requestCode == 33 && resultCode == 34) {
            Bundle bundle = data.getExtras();
            // Result from the goods screen: the name, category index, weight, unit price and both
            // image URLs replace the current values.
            cargo_name = bundle.getString("cargo_name");
            cargo_type = bundle.getInt("cargo_type");
            cargo_count = bundle.getFloat("cargo_count");
            cargo_price = bundle.getFloat("cargo_price");
            img1 = bundle.getString("img1");
            img2 = bundle.getString("img2");

            // A price of exactly 0 is shown as "运费面议"; any other value, including the -1 default,
            // is shown as a per-ton price such as "500.0元/吨".
            String price = cargo_price == 0 ? "运费面议" : cargo_price + "元/吨";
            urlImg = img1;
            urlImg1 = img2;

            // cargo_type must be a valid index into goodsType (0 to 17); for example type 2, name
            // N, count 30.0 and price 500.0 give "钢铁,N,30.0吨,500.0元/吨".
            goods_array = goodsType[cargo_type] + "," + cargo_name + "," + cargo_count + "吨" + "," + price;
            tv_goods_array.setText(goods_array);
        } else if (requestCode == 35 && resultCode == 36) {
            Bundle bundle = data.getExtras();
            // Result from the vehicle screen: a type name and a length in meters.
            car_type = bundle.getString("car_type");
            car_length = bundle.getFloat("car_length");

            // For example type T with length 9.6 is shown as "T,9.6米".
            car_array = car_type + "," + car_length + "米";
            tv_car_array.setText(car_array);
        } else if (requestCode == 37 && resultCode == 38) {
            String address = data.getExtras().getString("address");
            // Another origin source, using the same first-space split as request 5.
            txtDeparture.setText(address);

            if (address.contains(" ")) {
                String area = address.substring(0, address.indexOf(" "));
                String detail = address.substring(area.length() + 1, address.length());
                MyLogUtils.debug("TAG", "----------str1: " + area);
                MyLogUtils.debug("TAG", "----------str2: " + detail);
                addressBegin = area;
                addressDetial = detail;
            } else {
                addressBegin = address;
                addressDetial = "";
            }
        } else if (requestCode == 55 && resultCode == 54) {

            // Origin from AddressNewActivity (request 55): the area is stored as
            // "province-city-area", and a missing extra becomes the text "null" through string
            // concatenation.
            AddressNewBean address = new AddressNewBean();
            address.setProvince(data.getStringExtra("province"));
            address.setCity(data.getStringExtra("city"));
            address.setArea(data.getStringExtra("area"));
            address.setDetail(data.getStringExtra("detail"));
            address.setLng(data.getStringExtra("lng"));
            address.setLat(data.getStringExtra("lat"));
            addressBegin = address.getProvince() + "-" + address.getCity() + "-" + address.getArea();
            addressDetial = address.getDetail();

            // The display joins area and detail with one space, matching the shape that the other
            // branches split.
            txtDeparture.setText(addressBegin + " " + addressDetial);

        } else if (requestCode == 56 && resultCode == 54) {


            AddressNewBean address = new AddressNewBean();
            address.setProvince(data.getStringExtra("province"));
            address.setCity(data.getStringExtra("city"));
            address.setArea(data.getStringExtra("area"));
            address.setDetail(data.getStringExtra("detail"));
            address.setLng(data.getStringExtra("lng"));
            address.setLat(data.getStringExtra("lat"));
            // Destination from AddressNewActivity (request 56), built the same way as the origin.
            toAddress = address.getProvince() + "-" + address.getCity() + "-" + address.getArea();
            toAddressDetial = address.getDetail();

            txtDestination.setText(toAddress + " " + toAddressDetial);
            // This result also carries the consignee, overwriting any name and phone already typed
            // in.
            ed_consignee_name.setText(data.getStringExtra("name"));
            ed_consignee_phone.setText(data.getStringExtra("phone"));

        }

        // A separate if, checked after the chain above; it reads the phone into a local only.
        if (requestCode == 3 && resultCode == 2) {
            String phone = data.getStringExtra("phone");
        }
    }

    /**
     * Recreates an empty file at imagePath, then builds a crop intent for the given image Uri.
     */
    private void startPhotoCrop(String imagePath, Uri uri) {
        //设置裁剪之后的图片路径文件
        File cutfile = new File(imagePath);
        if (cutfile.exists()) { //如果已经存在，则先删除
            cutfile.delete();
        }
        // If the file cannot be created, the error is recorded and building the intent continues.
        try {
            cutfile.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }

        //裁剪参数
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");//设置要裁剪的图片
        intent.putExtra("crop", "true");  //开启裁剪
        // Fixes the crop frame to a 13:22 width-to-height ratio.
        intent.putExtra("aspectX", 13); //裁剪框比例
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android 7.0 and later, the crop app needs temporary read and write grants for the
            // content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //读取Uri临时权限
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION); //设置Uri临时写入权限
        }
        // Asks the crop screen not to return the cropped bitmap in the result extras.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); //关闭面部识别
    }

    /**
     * Request code shared by initPermission and the case in onRequestPermissionsResult; the two
     * must stay equal.
     */
    private final int REQUEST_PERMISSIONS = 0;

    /**
     * 动态获取权限
     */
    private void initPermission() {
        // Requests camera and both storage permissions together, but only the camera grant decides
        // whether the request is made at all.
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        // Both branches request the same set; the rationale branch additionally tells the user
        // that camera access was refused before.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //是否第一次申请，第一次申请权限false
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // Only the first result is checked, which is CAMERA because it is first in the
                // array; an empty result array, as after an interrupted request, counts as
                // refused.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    /*-----------------------------------------resource *--------------------------------*/
    private Button bt_orders;
    private RelativeLayout rl_goods_info;
    private RelativeLayout rl_car_info;
    private RelativeLayout rl_contact_info;
    private TextView txt_deadline;//截至时间
    private EditText ed_consignee_name;//收货人姓名
    private EditText ed_consignee_phone;
    private CreateBillSourceActivity context = null;
    private EditText ed_remarks;
    private TextView tv_car_array;
    private TextView tv_goods_array;

    /**
     * cargo_type values index this array, so its order fixes what each category number means on
     * screen and in the types parameter.
     */
    String[] goodsType = {"煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材", "非金属矿石", "化肥及农药",
            "盐", "粮食", "机械、设备、电器", "轻工原料及制品", "有色金属", "轻工医药产品", "鲜活农产品",
            "冷藏冷冻货物", "商品汽车", "其他"};

    String[] cargoUnit = {"吨", "件", "箱", "罐", "其他"};
    String goods_array;//货物信息;
    String car_array;//车辆信息
    String cargo_name = "";
    float cargo_count = 0.0f;
    /**
     * Stays -1 until the goods screen returns; submitting before that sends huo_price "-1.0", and
     * with weight 0.0 the price becomes 0.00.
     */
    float cargo_price = -1f;
    String img1 = "";
    String img2 = "";

    String car_type = "";
    float car_length = 0f;

    /**-------------------------------------- listener-----------------------------------*/

    class MyOnClickListener implements View.OnClickListener {

        /**
         * Dispatches on the clicked view's id; ids not listed are ignored.
         */
        @Override
        public void onClick(View view) {
            Intent intent;

            switch (view.getId()) {

                // pickerTarget tells the shared date dialog's callback which field to write; 0 is
                // the delivery date.
                case R.id.iv_delivery_date: //送货日期
                    pickerTarget = 0;
                    datePickerDialog.show();
                    break;

                case R.id.iv_deadline: //截止日期
                    pickerTarget = 1;
                    datePickerDialog.show();
                    break;
                // The three photo popup buttons only close the popup.
                case R.id.bt_take: //拍照
                    popPicChoose.dismiss();
                    break;
                case R.id.bt_choose: //从相册选择
                    popPicChoose.dismiss();
                    break;
                case R.id.bt_cancel: //取消选择
                    popPicChoose.dismiss();
                    break;

                //截至日期
                case R.id.txt_deadline:
                    // The wheel picker's callback checks timeType, so only this end-date choice
                    // writes the deadline text.
                    timeType = Timt_Type_End;
                    pvTime.show();
                    break;
                //送货时间
                case R.id.txt_delivery_date:
                    // With the begin type, the wheel picker's callback writes nothing.
                    timeType = Timt_Type_Begin;
                    pvTime.show();
                    break;
                //货物信息  BillInfoActivity
                case R.id.rl_goods_info:
                    // Passes the current goods values so the goods screen can open prefilled; its
                    // result comes back through request 33 and result 34.
                    intent = new Intent(context, BillInfoActivity.class);
                    intent.putExtra("cargo_name", cargo_name);
                    intent.putExtra("cargo_type", cargo_type);
                    intent.putExtra("cargo_count", cargo_count);
                    intent.putExtra("cargo_price", cargo_price);
                    intent.putExtra("img1", img1);
                    intent.putExtra("img2", img2);
                    startActivityForResult(intent, 33);
                    break;
                //汽车信息  CarInfoActivity
                case R.id.rl_car_info:
                    // Current vehicle values go out for prefilling; the answer returns through
                    // request 35 and result 36.
                    intent = new Intent(context, CarInfoActivity.class);
                    intent.putExtra("car_type", car_type);
                    intent.putExtra("car_length", car_length);
                    startActivityForResult(intent, 35);
                    break;

                case R.id.tv_text1://验证 存储货源
                    // Deadline, consignee name and consignee phone are checked in that order, and
                    // the first empty one stops the submit with the same required-field toast.
                    if (txt_deadline.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }
                    if (ed_consignee_name.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }
                    if (ed_consignee_phone.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }
                    // A dialog that is still showing means a request is in flight, so a second tap
                    // is ignored to avoid double publishing.
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }

                    // The dialog must be assigned before httpToSave, because both of its network
                    // callbacks dismiss it.
                    dialog = new ProgressDialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setMessage("请求中。。。");
                    dialog.show();
                    httpToSave();
                    break;


                case R.id.tv_cancel: //取消选择司机
                    // Clears any driver chosen through request 8.
                    getDriveId = 0;
                    break;

                case R.id.rl_sel_driver:
                    // Opens the driver list in search mode; the chosen driver returns through
                    // request 8 and result 9.
                    intent = new Intent(CreateBillSourceActivity.this, SjListActivity.class);
                    intent.putExtra("pageType", "searchSj");
                    startActivityForResult(intent, 8);
                    break;

                case R.id.txtContract:
                    intent = new Intent(context, WebActivity.class);
                    intent.putExtra("getTitle", "运输管理合同");
                    intent.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
                    context.startActivity(intent);
                    break;

                case R.id.txtDeparture: //始发地
                    // The chosen origin returns through request 55 and result 54.
                    intent = new Intent(context, AddressNewActivity.class);
                    startActivityForResult(intent, 55);

                    break;

                case R.id.txtDestination: //目的地
                    // The chosen destination and consignee return through request 56 and result
                    // 54.
                    intent = new Intent(context, AddressNewActivity.class);
                    startActivityForResult(intent, 56);

                    break;

            }
        }
    }

    //TIME SELECT

    private TimePickerView pvTime;
    /**
     * Set by the click handler just before pvTime.show(); onTimeSelect reads it to decide whether
     * to write the deadline.
     */
    private String timeType = "";//当前选择的时间类型

    private String Timt_Type_Begin = "begin";//开始时间

    private String Timt_Type_End = "end";//结束时间

    /**
     * Builds the reusable wheel date picker once; it shows only year, month and day, uses empty
     * cancel and confirm texts, and is restyled below as a full-width bottom sheet.
     */
    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //月份从0开始
        startDate.set(2000, 0, 1);
        // Calendar months are zero-based, so 0 is January and 11 is December; these two calls set
        // the range the wheels can scroll through.
        endDate.set(2099, 11, 31);
        //时间选择器
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                // Produces zero-padded yyyy-MM-dd text, which dateToStamp and the day calculation
                // can parse.
                String time = getTimeYear(date);
                // The condition reduces to timeType equal to the end type, so only a deadline
                // choice updates the view.
                if (!timeType.equals(Timt_Type_Begin) && timeType.equals(Timt_Type_End)) {
                    txt_deadline.setText(time);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false)
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();
        // getDialog is checked for null before the container and window are restyled.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Stretches the picker across the full width with no side margins and anchors it to
            // the bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//底部显示
                // Dims the screen behind the picker to 70 percent.
                dialogWindow.setDimAmount(0.7f);//设置透明暗度 域0.0f-1.0f 值越小Dialog越亮; 0.0f时黑暗度为0 完全透明,1.0f时黑暗度为1 即黑色
            }
        }
    }

    /**
     * Formats the chosen day as zero-padded yyyy-MM-dd and logs the raw milliseconds.
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(date);
    }

    //存储
    HuoYuan huoYuan = new HuoYuan();

    /**
     * Area and detail pairs for origin and destination, written by onActivityResult and sent as
     * ship_address, detail_address, to_address and to_detail_address.
     */
    private String addressBegin = "";
    private String addressDetial = "";
    private String toAddress = "";
    private String toAddressDetial = "";
    /**
     * Id of the driver chosen through request 8, or 0 when none is chosen or the choice was
     * cleared.
     */
    private int getDriveId = 0;
    private ProgressDialog dialog;

    /**
     * Set to true by every onActivityResult call, whatever the result.
     */
    private boolean hadSelectedAddress = false;
    DatasBean selectCargoUnit;//选择货物的选项
    DatasBean selectType;
    /**
     * Coordinates stay zero until the start or end location results (requests 30 and 31) fill
     * them.
     */
    private BigDecimal startLongitude = BigDecimal.ZERO;//起始点 经度
    private BigDecimal startLatitude = BigDecimal.ZERO;//起始点 纬度
    private BigDecimal endLongitude = BigDecimal.ZERO;//终点 经度
    private BigDecimal endLatitude = BigDecimal.ZERO;//终点 纬度

    /**
     * Defaults to 0, the first goodsType entry, until the goods screen returns.
     */
    int cargo_type;

    /**
     * 拍摄图片popWindow
     */
    private void initPopPicChoose() {
        // Builds a full-screen photo source popup whose three buttons are handled in
        // MyOnClickListener.
        View view = View.inflate(this, R.layout.pop_pic_choose, null);

        view.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());

        popPicChoose = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);

    }

    /**
     * Compresses the bitmap to JPEG at a quality picked from its in-memory size and writes it to
     * one shared temp file.
     */
    public File getFile(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //按图片大小选择压缩质量
        if (bitmap.getByteCount() > 1024 * 1024) { //1M
            // Over 1 MiB of pixel memory uses quality 30; for example a 1080×1920 ARGB_8888 bitmap
            // has 8294400 bytes and lands here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bitmap.getByteCount() > 512 * 1024) { //500K
            // Between 512 KiB and 1 MiB uses quality 60; anything smaller is kept at full quality
            // 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        // Always the same path in the external storage root, so each call overwrites the previous
        // image.
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream in = new ByteArrayInputStream(baos.toByteArray());
            // Copies the compressed bytes to the file in 100 KiB chunks until read returns -1.
            byte[] buf = new byte[1024 * 100];
            int bytesIn = -1;
            while ((bytesIn = in.read(buf)) != -1) {
                fos.write(buf, 0, bytesIn);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        // The file is returned even when writing failed, so it may be empty or incomplete.
        return file;
    }

    private void getProductDetail(int id) {

        // Shows a toast and writes a debug log; no request is made and the form stays as it is.
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    private void loadDetail(ProductOwnerBean data) {
        // Joins area and detail with no separator, unlike the space used by onActivityResult.
        txtDeparture.setText(data.getShip_address() + data.getDetail_address());
        txtDestination.setText(data.getTo_address() + data.getTo_detail_address());
        // Shows the goods_array and car_array fields, not values taken from data.
        tv_goods_array.setText(goods_array);
        tv_car_array.setText(car_array);

        if (!TextUtils.isEmpty(data.getDate())) {
            if (!data.getDate().contains("-")) {
                MyLogUtils.transForDate1(data.getAdd_time(), "yyyy-MM-dd");
            }
        }

        String deadline = "";
        // Only a last_time with no '-' is converted through transForDate1; an empty or hyphenated
        // value leaves the deadline blank.
        if (!TextUtils.isEmpty(data.getLast_time())) {
            if (!data.getLast_time().contains("-")) {
                deadline = MyLogUtils.transForDate1(data.getLast_time(), "yyyy-MM-dd");
            }
        }
        txt_deadline.setText(deadline);
        ed_consignee_name.setText(data.getCon_name());
        ed_consignee_phone.setText(data.getCon_phone());
        // Replaces both image URLs, so a later submit sends the loaded images as hpic and hpic2.
        urlImg = data.getHpic();
        urlImg1 = data.getHpic2();
    }

}
