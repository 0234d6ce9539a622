/*
 * Collects the cargo details for a shipment (name, a type from a fixed list, count, unit, a price
 * or the 面议 marker, and up to two photos) and hands them back to the calling screen as extras on
 * result code 34. initView fills the form from the incoming extras through loadDetail, and Glide
 * loads any existing image addresses into the two image views. A photo comes from the camera or
 * the album and always passes through the system crop action into one shared output file. That
 * file is decoded into the view that imageIndex names, and the view is recorded in croppedViews.
 * On confirm, the button handler validates the fields, shows a progress dialog, clears
 * imageViewList and urlMap, and calls submit. uploadImgListQiNiu then works through one view per
 * step with the token fetched in onCreate, and httpToSaveNew builds the result once every view has
 * an address. onActivityResult also stores address, coordinate and driver results from other
 * screens in fields.
 */
package com.beltara.driver.geren.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.ProductOwnerBean;
import com.beltara.driver.common.AppNetConfig;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.consignor.activity.SjListActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.HuoYuan;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DatasBean;
import com.beltara.driver.view.PickerScrollView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillInfoActivity extends BaseActivity {
    /**
     * Crop output location for both the camera and the album flows, a file URI under the external
     * storage root. getFile later writes upload data to this same path.
     */
    private static final String IMAGE_FILE_LOCATION = "file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg";
    private Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * Camera output for the current capture: a file URI below Android N and a FileProvider content
     * URI from N on. After a capture it becomes the crop source.
     */
    private Uri imgUriOri;
    private File tempFile;
    /**
     * The camera shares the value 0 with REQUEST_PERMISSIONS, but the two arrive through different
     * callbacks (onActivityResult and onRequestPermissionsResult), so they do not collide.
     */
    private final int CAMERA_RESULT_CODE = 0;
    private final int CROP_RESULT_CODE = 1;
    private final int ALBUM_RESULT_CODE = 2;
    /**
     * File name under the external storage root. openSysCamera uses it as the fallback capture
     * file, and the camera result path recreates it empty before cropping.
     */
    private String imgName = "wudi.jpg";
    private final int REQUEST_PERMISSIONS = 0;
    Calendar ca = Calendar.getInstance();
    /**
     * mYear, mMonth and mDay start at the date when the activity was constructed, seed
     * datePickerDialog, and are overwritten by each onDateSet.
     */
    private int mYear = ca.get(Calendar.YEAR);
    private int mMonth = ca.get(Calendar.MONTH);
    private int mDay = ca.get(Calendar.DAY_OF_MONTH);
    private DatePickerDialog datePickerDialog;
    private int dateIndex;
    /**
     * urlImg and urlImg1 hold the incoming img1 and img2 addresses. uploadImgListQiNiu returns
     * them for any view that has no photo cropped on this screen.
     */
    private String imageUrl = "";
    private String imgPathOri;
    private String urlImg = "";
    private String urlImg1 = "";
    private PopupWindow popPicChoose;
    private PopupWindow popUnit;
    private ImageView iv_cargo, iv_cargo1;
    private File file;
    /**
     * 0 means iv_cargo and 1 means iv_cargo1. It is set when a view is tapped and read when the
     * crop result arrives, so the photo lands in the view tapped last.
     */
    private int imageIndex;
    private String pageType = "";
    /**
     * Stays -1 unless pageType is "change". In that case it comes from the "id" extra, which
     * defaults to 0.
     */
    private int getId = -1;
    private BillInfoActivity context = null;
    /**
     * Created anew on each confirm. While it is showing, it also blocks a second confirm.
     */
    private ProgressDialog dialog;
    private Button bt_orders;
    private EditText ed_goods, ed_total_freight;
    private TextView ed_count;

    RelativeLayout rl_goods_type;
    TextView tv_goods_type, tv_cargo_unit, tv_sv_cancel, tv_sv_confirm, tv_cu_confirm, tv_cu_cancel;
    /**
     * Each wheel lives inside an overlay view (v_type, vCargoUnit) that is shown and hidden.
     * selectType and selectCargoUnit track the entry the wheel last reported.
     */
    PickerScrollView sv_goodstype, sv_cargo_unit, sv_car_type;
    DatasBean selectType, selectCargoUnit;
    View v_type, vCargoUnit;
    /**
     * The array index becomes the cargo_type value sent back, through setAge(i), so reordering
     * entries changes what returned indices mean. Incoming types are matched by name in
     * selectGoodsType.
     */
    String[] goodsType = {"煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材", "非金属矿石", "化肥及农药", "盐", "粮食", "机械、设备、电器", "轻工原料及制品", "有色金属", "轻工医药产品", "鲜活农产品", "冷藏冷冻货物", "商品汽车", "其他"};
    /**
     * The chosen unit appears only in tv_cargo_unit and is not among the extras httpToSaveNew
     * returns.
     */
    String[] cargoUnit = {"吨", "件", "箱", "罐", "其他"};

    private TextView tv_mianyi;
    private TextView txtTitle;
    private TimePickerView pvTime;
    /**
     * imageMap is rebuilt by submit on each confirm. Views with no cropped photo map to null, and
     * both keys are overwritten every time.
     */
    Map<ImageView, Bitmap> imageMap = new HashMap<>();
    /**
     * imageViewList sets the upload order. urlMap maps each processed view to its final address,
     * and its size is the list index of the next view to process.
     */
    List<ImageView> imageViewList = new ArrayList<>();
    Map<ImageView, String> urlMap = new HashMap<>();
    /**
     * Views whose image came from a crop on this screen. Entries are only added, so once a view
     * has been cropped it is uploaded on every later confirm.
     */
    Set<ImageView> croppedViews = new HashSet<>();
    HuoYuan huoYuan = new HuoYuan();
    /**
     * Set asynchronously by getQiNiuToken on success. It stays null until then, and for good if
     * the request fails. uploadImgListQiNiu passes whatever value it holds.
     */
    private String QiNiuToken;


    /**
     * Asks for an upload token once per creation. Only success stores it, and fail and tip are
     * ignored, so no message appears when no token arrives.
     */
    private void getQiNiuToken() {
        QiNiuUploadUtils.getQiNiuToken(context, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void success(String tag, String token) {
                QiNiuToken = token;
            }

            @Override
            public void fail(String tag, String message) {
            }

            @Override
            public void tip(String tag, String message) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token request runs while the user fills the form. A confirm before it answers starts
        // the uploads with a null token.
        getQiNiuToken();
    }

    /**
     * Both pickers start at index 0, in the model and on screen, so confirming without scrolling
     * yields the first entry. loadDetail then moves the type picker to an incoming type.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_create_bill_info);
        // context is assigned right after the layout is set. The popups, permission requests and
        // time picker built later in this method use it.
        context = this;

        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("发货信息");

        ed_goods = (EditText) findViewById(R.id.ed_goods);
        ed_count = (TextView) findViewById(R.id.ed_count);
        ed_total_freight = (EditText) findViewById(R.id.ed_total_freight);
        iv_cargo = (ImageView) findViewById(R.id.iv_cargo);
        iv_cargo1 = (ImageView) findViewById(R.id.iv_cargo1);
        bt_orders = (Button) findViewById(R.id.tv_text1);
        tv_goods_type = findViewById(R.id.tv_goods_type);
        rl_goods_type = (RelativeLayout) findViewById(R.id.rl_goods_type);
        tv_cargo_unit = findViewById(R.id.tv_cargo_unit);

        // May be null when the extra is absent. The comparison below puts the literal first, so
        // null simply means a new entry.
        pageType = getIntent().getStringExtra("pageType");

        tv_sv_cancel = (TextView) findViewById(R.id.tv_sv_cancel);
        tv_sv_confirm = (TextView) findViewById(R.id.tv_sv_confirm);
        sv_goodstype = (PickerScrollView) findViewById(R.id.sv_huowu_leixing);
        tv_cu_cancel = (TextView) findViewById(R.id.tv_cu_cancel);
        tv_cu_confirm = (TextView) findViewById(R.id.tv_cu_confirm);
        sv_cargo_unit = (PickerScrollView) findViewById(R.id.sv_huowu_danwei);
        sv_car_type = (PickerScrollView) findViewById(R.id.sv_car_type);
        ArrayList<DatasBean> goodList = new ArrayList<DatasBean>();
        // Each DatasBean keeps its position in the age field. Confirming the picker sends that
        // number back as cargo_type.
        for (int i = 0; i < goodsType.length; i++) {
            DatasBean datasBean = new DatasBean();
            datasBean.setName(goodsType[i]);
            datasBean.setAge(i);
            goodList.add(datasBean);
        }
        ArrayList<DatasBean> cargoUnitList = new ArrayList<DatasBean>();
        for (int i = 0; i < cargoUnit.length; i++) {
            DatasBean datasBean = new DatasBean();
            datasBean.setName(cargoUnit[i]);
            datasBean.setAge(i);
            cargoUnitList.add(datasBean);
        }
        sv_goodstype.setData(goodList);
        selectType = goodList.get(0);
        sv_goodstype.setSelected(0);
        v_type = findViewById(R.id.v_type);
        // Hidden until rl_goods_type is tapped. The confirm and cancel labels inside it hide it
        // again.
        v_type.setVisibility(View.GONE);

        sv_cargo_unit.setData(cargoUnitList);
        selectCargoUnit = cargoUnitList.get(0);
        sv_cargo_unit.setSelected(0);
        vCargoUnit = findViewById(R.id.v_cargo_unit);
        vCargoUnit.setVisibility(View.GONE);

        tv_mianyi = (TextView) findViewById(R.id.tv_mianyi);


        // In change mode getProductDetail only shows a toast. The form is still filled from the
        // intent extras by the loadDetail call below.
        if ("change".equals(pageType)) { //修改页面
            getId = getIntent().getIntExtra("id", 0);
            getProductDetail(getId);
        }

        // Has to run after sv_goodstype.setData above, because selectGoodsType moves that wheel to
        // the incoming type.
        loadDetail();
        initPopUnit();
        initPopPicChoose();
        // The date dialog takes mYear, mMonth and mDay as they stand now. The time picker needs
        // context, which is already set.
        initDatePicker();
        showTimePicker();
    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_cargo.setOnClickListener(new MyOnClickListener());
        iv_cargo1.setOnClickListener(new MyOnClickListener());
        bt_orders.setOnClickListener(new MyOnClickListener());
        sv_goodstype.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(DatasBean pickers) {
                // selectType follows the wheel as soon as it settles. The visible label changes
                // only when tv_sv_confirm is tapped.
                selectType = pickers;
            }
        });
        tv_sv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                v_type.setVisibility(View.GONE);
                // Copies the name of the entry under the wheel into the label. The confirm
                // button's first check reads this label, so the type becomes present here.
                tv_goods_type.setText(selectType.getName());
            }
        });
        tv_sv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                v_type.setVisibility(View.GONE);
            }
        });

        rl_goods_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                v_type.setVisibility(View.VISIBLE);
            }
        });

        sv_cargo_unit.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(DatasBean pickers) {
                // Same pattern as the type wheel: the model follows the wheel, and the label waits
                // for tv_cu_confirm.
                selectCargoUnit = pickers;
            }
        });
        tv_cu_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                vCargoUnit.setVisibility(View.GONE);
                tv_cargo_unit.setText(selectCargoUnit.getName());
            }
        });
        tv_cu_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                vCargoUnit.setVisibility(View.GONE);
            }
        });

        tv_mianyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the literal 面议 into the price field. httpToSaveNew recognises that text and
                // sends a price of 0.
                ed_total_freight.setText("面议");
                // Disabled and greyed until the price field is emptied again, as the watcher below
                // does.
                tv_mianyi.setEnabled(false);
                tv_mianyi.setBackgroundResource(R.drawable.bg_gray_4);
            }
        });


        ed_total_freight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button comes back only when the field is empty. Typing a number over 面议
                // leaves it disabled until the text is fully cleared.
                if (editable.length() == 0) {
                    tv_mianyi.setEnabled(true);
                    tv_mianyi.setBackgroundResource(R.drawable.bg_orange_1);
                }
            }
        });

    }


    /**
     * Builds the upload snapshot in a fixed order: iv_cargo, then iv_cargo1. That order decides
     * which address becomes img1 and which becomes img2. The caller must clear imageViewList and
     * urlMap first, or the views are appended twice and the size-based indexing no longer lines
     * up. Only photos cropped on this screen are uploaded. A view that still shows its placeholder
     * or the image loaded from the incoming extras keeps its incoming address.
     */
    private void submit() {
        imageViewList.add(iv_cargo);
        imageViewList.add(iv_cargo1);
        bitmaps = new ArrayList<>();
        for (ImageView imageView : imageViewList) {
            // getBitmap returns null for views without a photo cropped here, and that null tells
            // uploadImgListQiNiu to reuse the incoming address instead of uploading.
            imageMap.put(imageView, getBitmap(imageView));
        }
        // Starts the upload chain with the token fetched in onCreate. The progress dialog stays up
        // until the chain ends in httpToSaveNew or in an error branch.
        uploadImgListQiNiu(QiNiuToken);
    }

    private void uploadImgListQiNiu(String qiNiuToken) {
        // Ends the recursion. With two views, the chain finishes after urlMap reaches two entries,
        // one per view, whether each was uploaded or reused.
        if (imageViewList.size() == urlMap.size()) {
            httpToSaveNew();
        } else {
            // Views with no photo cropped here map to a null bitmap and are skipped without an upload.
            Bitmap bitmap = imageMap.get(imageViewList.get(urlMap.size()));
            if (bitmap != null) {
                // Compresses the bitmap into the shared temp file, overwriting whatever an earlier
                // step wrote there.
                File imageFile = getFile(bitmap, urlMap.size());
                // A photo that could not be written ends the chain as a failed upload does.
                if (imageFile == null) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    UIUtils.toast("图片保存失败", false);
                    return;
                }
                QiNiuUploadUtils.uploadByForm(imageFile, qiNiuToken, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {

                    @Override
                    public void tip(String tag, String message) {
                        // A tip ends the chain just as a failure does: the dialog closes and
                        // nothing more runs. A new confirm clears both maps and starts again from
                        // iv_cargo.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        UIUtils.toast(tag + ":" + message, false);
                    }

                    @Override
                    public void success(String tag, String url) {
                        // The returned key gets a fixed image host prefix before it is stored.
                        // Storing it raises urlMap.size() by one, so the recursive call moves on
                        // to the next view.
                        UIUtils.toast("图片上传成功", false);
                        String s = "http://img.freight-cdn.example/" + url;
                        urlMap.put(imageViewList.get(urlMap.size()), s);
                        // Passes the field, not the parameter. Both hold the same token unless
                        // getQiNiuToken answered in between.
                        uploadImgListQiNiu(QiNiuToken);
                    }

                    @Override
                    public void fail(String tag, String message) {
                        // Leaves urlMap partly filled. Nothing resumes from here, and a later
                        // confirm clears it before starting over.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        UIUtils.toast(tag + ":" + message, false);
                    }
                });
            } else {
                // The view keeps its incoming address, null when it had none. The entry still
                // counts toward urlMap.size(). Without it the index would stop advancing and this
                // method would recurse forever.
                String url = imageViewList.get(urlMap.size()) == iv_cargo ? urlImg : urlImg1;
                urlMap.put(imageViewList.get(urlMap.size()), TextUtils.isEmpty(url) ? null : url);
                uploadImgListQiNiu(QiNiuToken);
            }
        }


    }

    private void initPopUnit() {
        // 获取自定义布局文件的视图
        View popView = View.inflate(this, R.layout.pop_sel_unit, null);
        // The weight, volume and number labels share the one MyOnClickListener class used
        // elsewhere on this screen.
        popView.findViewById(R.id.tv_weight).setOnClickListener(new MyOnClickListener());
        popView.findViewById(R.id.tv_volume).setOnClickListener(new MyOnClickListener());
        popView.findViewById(R.id.tv_number).setOnClickListener(new MyOnClickListener());
        // 创建PopupWindow实例，宽高均为WRAP_CONTENT
        popUnit = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss the popup. Keeping it non-focusable leaves key input with the
        // activity window.
        popUnit.setOutsideTouchable(true);

        popUnit.setFocusable(false);
        popUnit.setTouchable(true);
    }

    /**
     * 将上传后的货物信息返回给上一页面
     */
    private void httpToSaveNew() {
        // Requires the progress dialog created by the confirm button. cargo_type is the picker
        // index, not the type name. A price of "面议" or an empty price is sent as an int 0, and any
        // other price as a float. Reading that int with getFloatExtra returns the default 0 on the
        // Bundle type mismatch, so the caller still sees 0. img1 and img2 are null for views
        // without a photo, and the incoming address for a photo that was not replaced.
        dialog.dismiss();
        Intent mIntent = new Intent();
        String count = ed_count.getText().toString().trim();
        String total_freight = ed_total_freight.getText().toString().trim();//单价

        // Every field is trimmed, so a name of only spaces arrives as an empty string.
        mIntent.putExtra("cargo_name", ed_goods.getText().toString().trim());
        // Sends the picker index as an int, for example 2 for the third entry in goodsType, not
        // the type text.
        mIntent.putExtra("cargo_type", selectType.getAge());
        mIntent.putExtra("cargo_count", TextUtil.getFloatValue(ed_count.getText().toString().trim()));
        if (ed_total_freight.getText().toString().trim().equals("面议")  || ed_total_freight.getText().toString().trim().isEmpty()) {
            mIntent.putExtra("cargo_price", 0);
        } else {
            mIntent.putExtra("cargo_price", TextUtil.getFloatValue(ed_total_freight.getText().toString().trim()));
        }
        // These lookups return null for a view that was never processed. Only a completed chain
        // reaches this method, so both views have entries here.
        mIntent.putExtra("img1", urlMap.get(iv_cargo));
        mIntent.putExtra("img2", urlMap.get(iv_cargo1));
        // The caller has to check for result code 34 to read these extras.
        setResult(34, mIntent);
        goback();
    }

    /**
     * 将货物信息及原图片地址返回给上一页面
     */
    private void httpToSave() {
        // Builds the same extras as httpToSaveNew, but img1 and img2 are the incoming addresses,
        // so photos cropped here are not returned. It needs dialog to be non-null.
        dialog.dismiss();
        Intent mIntent = new Intent();
        String count = ed_count.getText().toString().trim();
        String total_freight = ed_total_freight.getText().toString().trim();//单价
        mIntent.putExtra("cargo_name", ed_goods.getText().toString().trim());
        mIntent.putExtra("cargo_type", selectType.getAge());
        mIntent.putExtra("cargo_count", TextUtil.getFloatValue(ed_count.getText().toString().trim()));
        if (ed_total_freight.getText().toString().trim().equals("面议")  || ed_total_freight.getText().toString().trim().isEmpty()) {
            mIntent.putExtra("cargo_price", 0);
        } else {
            mIntent.putExtra("cargo_price", TextUtil.getFloatValue(ed_total_freight.getText().toString().trim()));
        }
        mIntent.putExtra("img1", urlImg);
        mIntent.putExtra("img2", urlImg1);
        setResult(34, mIntent);
        goback();
    }

    /**
     * 判断货物名称不能为空
     *
     * @return
     */
    private boolean isNotGoodsEmpty() {
        // An empty or whitespace-only name yields false, because getGoods trims before the test.
        if (TextUtils.isEmpty(getGoods())) {
            return false;
        }
        return true;
    }

    /**
     * 获得货物名称
     *
     * @return
     */
    private String getGoods() {
        return ed_goods.getText().toString().trim();
    }

    /**
     * 初始化日期显示
     */
    private void initDatePicker() {
        // The dialog is built once. Each onDateSet writes the chosen year, zero-based month and
        // day back into the fields.
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker v, int year, int month, int day) {
                mYear = year;
                mMonth = month;
                mDay = day;
                if (dateIndex == 0) {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                }
            }
        }, mYear, mMonth, mDay);
    }

    /**
     * 此方法将时间转换为时间戳
     */
    public static String dateToStamp(String trsTime) {
        // Parses the text in the device's default time zone and returns whole seconds since the
        // epoch as text, dropping milliseconds. For example, 1500 ms becomes "1".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String timeStamp = "";
        // Empty input yields the current time in seconds. Text that does not parse, including
        // null, is logged and yields an empty string.
        if (!"".equals(trsTime)) {
            try {
                Date date = simpleDateFormat.parse(trsTime);
                long ts = date.getTime();
                timeStamp = String.valueOf(ts / 1000);
            } catch (Exception e) {
                EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                e.printStackTrace();
            }
        } else {
            long ct = System.currentTimeMillis();//获得此刻的毫秒数
            timeStamp = String.valueOf(ct / 1000);
        }
        return timeStamp;
    }


    /**
     * Returns null when the view has no drawable, or no photo cropped on this screen (it shows
     * the placeholder, or an incoming image that is loaded, loading or failed). Any drawable that
     * is not a BitmapDrawable throws ClassCastException here.
     */
    private Bitmap getBitmap(ImageView imageView) {
        if (imageView.getDrawable() == null || !croppedViews.contains(imageView)) {
            return null;
        }
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    /**
     * 初始化控件点击事件
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One listener class serves the activity's views and both popups, so the view id
            // decides the action. Ids with no case fall through to default and do nothing.
            switch (v.getId()) {
                case R.id.rl_sel_driver:
                    // Request code 8 matches the onActivityResult branch that expects result 9 and
                    // reads getDriveId.
                    Intent intent = new Intent(BillInfoActivity.this, SjListActivity.class);
                    intent.putExtra("pageType", "searchSj");
                    startActivityForResult(intent, 8);
                    break;
                case R.id.txt_delivery_date:
                    // timeType records which field opened the shared time picker, and its select
                    // callback compares against it.
                    timeType = Timt_Type_Begin;
                    pvTime.show();
                    break;
                case R.id.txt_deadline:
                    timeType = Timt_Type_End;
                    pvTime.show();
                    break;
                case R.id.iv_delivery_date:
                    // dateIndex records which date field opened the shared dialog.
                    dateIndex = 0;
                    datePickerDialog.show();
                    break;
                case R.id.iv_deadline:
                    dateIndex = 1;
                    datePickerDialog.show();
                    break;
                case R.id.iv_cargo://选择cargoOne
                    imageIndex = 0;
                    // The popup fills the window (it is built with MATCH_PARENT), so the anchor
                    // view only supplies the window token. Position 0,0 with NO_GRAVITY places it
                    // at the top left.
                    popPicChoose.showAtLocation((View) findViewById(R.id.iv_cargo), Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.iv_cargo1://选择cargoTwo
                    imageIndex = 1;
                    popPicChoose.showAtLocation((View) findViewById(R.id.iv_cargo1), Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.bt_take://拍照
                    popPicChoose.dismiss();
                    // Asks for the camera and storage permissions together. openSysCamera then
                    // asks for storage once more before it launches the capture.
                    XXPermissions.with(context)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    // With only part of the permissions granted, nothing happens
                                    // and no message is shown.
                                    if (!all) {
                                        return;
                                    }
                                    openSysCamera();

                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // Only a permanent denial shows guidance toward the settings
                                    // screen. An ordinary denial returns quietly, and the next tap
                                    // asks again.
                                    if (never) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                                "知道了", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                        return;
                                    }
                                }
                            });

                    break;
                case R.id.bt_choose://选择
                    popPicChoose.dismiss();
                    XXPermissions.with(context)
                            .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (!all) {
                                        return;
                                    }
                                    // Runs only when every requested permission is granted.
                                    openSysAlbum();
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    if (never) {
                                        DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                                "知道了", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                        return;
                                    }
                                }
                            });
                    break;
                case R.id.bt_cancel:
                    popPicChoose.dismiss();
                    break;
                case R.id.tv_text1:
                    // The checks run in order and stop at the first failure. The type label is
                    // empty when no type extra arrived and no type was confirmed.
                    if (tv_goods_type.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }
                    if (ed_goods.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }
                    if (ed_count.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("带红色圆点为必填项", false);
                        return;
                    }
                    // An empty price is refused here, even though httpToSaveNew would send an
                    // empty price as 0. The user must type a price or tap 面议.
                    if (ed_total_freight.getText().toString().trim().isEmpty()) {
                        UIUtils.toast("请输入运费单价或选择面议", false);
                        return;
                    }
                    // A second tap while the dialog is up does nothing, so two upload chains never
                    // run at once from this button.
                    if (dialog != null && dialog.isShowing()) {
                        return;
                    }
                    dialog = new ProgressDialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setMessage("请求中。。。");
                    dialog.show();
                    urlMap.clear();
                    imageViewList.clear();
                    submit();
                    break;
                case R.id.tv_cancel:
                    // Clears the driver chosen through request 8.
                    getDriveId = 0;
                    break;
                case R.id.txtContract:
                    // Opens the contract page in WebActivity with a fixed title and the address
                    // from AppNetConfig.
                    Intent intent2 = new Intent(context, WebActivity.class);
                    intent2.putExtra("getTitle", "运输管理合同");
                    intent2.putExtra("getUrl", AppNetConfig.Owner_Send_Orders_HeTong);
                    context.startActivity(intent2);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 打开系统相机
     */
    private void openSysCamera() {
        XXPermissions.with(context)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (!all) {
                            return;
                        }
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The fallback capture file. It is replaced when createOriImageFile
                        // succeeds. If that throws, this path is still used for the capture.
                        file = new File(Environment.getExternalStorageDirectory(), imgName);

                        try {
                            file = createOriImageFile();
                        } catch (IOException e) {
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }
                        if (file != null) {
                            // Below Android N a plain file URI is passed. From N on, a
                            // FileProvider URI is needed, and its authority must match the
                            // provider the app declares.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                imgUriOri = Uri.fromFile(file);
                            } else {
                                imgUriOri = FileProvider.getUriForFile(context, "com.beltara.driver.provider", file);
                            }
                            // With EXTRA_OUTPUT the camera writes the full-size photo to the file,
                            // so the result is read from imgUriOri rather than from the returned
                            // intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                            startActivityForResult(intent, CAMERA_RESULT_CODE);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’",
                                    "知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            return;
                        }
                    }
                });
    }

    /**
     * 创建保存原图的临时文件
     *
     * @return
     * @throws IOException
     */
    private File createOriImageFile() throws IOException {
        // The timestamp prefix plus the random part that createTempFile adds gives each capture
        // its own file in the app's pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HomePic_" + timeStamp;
        File CropDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");
        if (!CropDir.exists()) {
            CropDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg", CropDir);
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * 打开系统相册
     */
    private void openSysAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, ALBUM_RESULT_CODE);
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void cropPic(Uri uri) {
        // A null URI, for example an album pick that returned no data, ends here and leaves both
        // image views unchanged.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Asks for a 13:22 portrait crop, for example 130 by 220 pixels.
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        // No bitmap comes back in the intent. The cropped image is written to imageUri and read
        // back from there in onActivityResult.
        intent.putExtra("return-data", false);
        intent.putExtra("output", imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }

    /**
     * 根据图片文件获取媒体库中的content uri，不存在时插入
     *
     * @param imageFile
     * @return
     */
    private Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks the file up in the media store by its path. A match yields a content URI built
        // from its row id.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // With no row but an existing file, a new row is inserted and its URI returned. A file
            // that does not exist yields null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * getDriveId comes from the driver picker (request 8) and is reset by tv_cancel. The address
     * fields come from requests 5 and 30 for the start, and 7 and 31 for the end.
     */
    private int getDriveId = 0;
    private String addressBegin = "", addressDetial = "";
    private boolean hadSelectedAddress;
    /**
     * The coordinates start at zero and stay zero until a location result (request 30 or 31)
     * arrives.
     */
    private BigDecimal startLongitude = BigDecimal.ZERO, endLongitude = BigDecimal.ZERO;
    private BigDecimal startLatitude = BigDecimal.ZERO, endLatitude = BigDecimal.ZERO;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Set for every result, including camera, album and crop results, not only address picks.
        hadSelectedAddress = true;
        if (requestCode == 5 && resultCode == 6) {
            Bundle bundle = data.getExtras();
            String address = bundle.getString("address");
            // Splits at the first space. "A B C" gives area "A" and detail "B C". Text with no
            // space becomes the area, with an empty detail.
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
            Bundle bundle = data.getExtras();
            String address = bundle.getString("address");
            MyLogUtils.debug("TAG", "----------address: " + address);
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
            Bundle bundle = data.getExtras();
            getDriveId = bundle.getInt("getDriveId");
            MyLogUtils.debug("TAG", "-----------getDriveId: " + getDriveId);
            String getDriveName = bundle.getString("getDriveName");
        } else if (requestCode == 30 && resultCode == 32) {//起点
            Bundle bundle = data.getExtras();
            String address = bundle.getString("infoAddress");
            // getDouble returns 0.0 for a missing key, so a result without coordinates leaves them
            // at zero.
            startLongitude = BigDecimal.valueOf(bundle.getDouble("infoLng"));
            startLatitude = BigDecimal.valueOf(bundle.getDouble("infoLat"));
            // An empty address only shows a toast. Processing goes on and stores an empty area.
            if (address.isEmpty()) {
                UIUtils.toast("未获取到起点信息,请重新尝试获取地点", false);
            }
            if (startLongitude == null || startLatitude == null) {
                UIUtils.toast("未获取到起点经纬度,请重新尝试获取地点", false);
            }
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
        } else if (requestCode == 31 && resultCode == 32) {//终点
            Bundle bundle = data.getExtras();
            String address = bundle.getString("infoAddress");
            if (address.isEmpty()) {
                UIUtils.toast("未获取到终点信息,请重新尝试获取地点", false);
            }
            endLongitude = BigDecimal.valueOf(bundle.getDouble("infoLng"));
            endLatitude = BigDecimal.valueOf(bundle.getDouble("infoLat"));
            if (endLongitude == null || endLatitude == null) {
                UIUtils.toast("未获取到终点经纬度,请重新尝试获取地点", false);
            }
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

        }
        // This switch runs after the chain above whatever matched there. Its codes 0 to 3 do not
        // overlap 5, 7, 8, 30 or 31.
        switch (requestCode) {
            case CROP_RESULT_CODE:
                // A cancelled crop leaves the view and croppedViews as they were.
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {
                    // Reads the shared crop output, the same file for camera and album crops, so
                    // it has to be decoded here before another crop or an upload overwrites it.
                    InputStream in = getContentResolver().openInputStream(imageUri);
                    // decodeStream returns null for data it cannot decode. The view is then
                    // cleared but still marked as cropped, and getBitmap returns null for it
                    // because it has no drawable.
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    switch (imageIndex) {
                        case 0:
                            iv_cargo.setImageBitmap(bitmap);
                            croppedViews.add(iv_cargo);
                            break;
                        case 1:
                            iv_cargo1.setImageBitmap(bitmap);
                            croppedViews.add(iv_cargo1);
                            break;
                    }
                } catch (IOException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
                break;
            case CAMERA_RESULT_CODE:
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Points at the imgName file under the storage root. startPhotoCrop deletes and
                // recreates that file empty, while the crop reads the camera photo through
                // imgUriOri.
                tempFile = new File(Environment.getExternalStorageDirectory(), imgName);
                startPhotoCrop(tempFile.getAbsolutePath(), imgUriOri);
                break;
            case ALBUM_RESULT_CODE:
                // No resultCode check here. A cancelled pick usually returns null data, which
                // skips the crop.
                if (data != null) {
                    Uri imgUri = data.getData();
                    cropPic(imgUri);
                }
                break;
            case 3:
                if (resultCode == 2) {
                    String phone = data.getStringExtra("phone");

                }
                break;
        }
    }

    /**
     * 图片裁剪
     *
     * @param imagePath
     * @param imgUriOri
     */
    private void startPhotoCrop(String imagePath, Uri imgUriOri) {
        //重新创建用来保存照片的文件
        try {
            // Recreates the file at imagePath as an empty file. It is neither the camera photo nor
            // the crop output.
            File tempFile = new File(imagePath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            tempFile.createNewFile();
        } catch (IOException e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUriOri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 13);
        intent.putExtra("aspectY", 22);
        intent.putExtra("scale", true);
        // From Android N on, the crop app reads a FileProvider URI, so read and write grants go
        // with the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Like the album flow, the result goes to the shared imageUri and is read back in
        // onActivityResult.
        intent.putExtra("output", imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CROP_RESULT_CODE);
    }


    /**
     * 请求权限
     */
    private void initPermission() {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        //判断用户是否已授予权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //没有授予权限，需申请
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "用户曾拒绝打开相机权限", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            } else {
                //申请权限
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which is CAMERA because it comes first in the
        // requested array.
        if (requestCode == REQUEST_PERMISSIONS) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "用户授权相机权限", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "用户拒绝相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 初始化popupWindow布局
     */
    private void initPopPicChoose() {
        // 获取自定义布局文件的视图
        View popView = View.inflate(this, R.layout.pop_pic_choose, null);
        // The take, choose and cancel buttons go to the bt_take, bt_choose and bt_cancel cases of
        // MyOnClickListener.
        popView.findViewById(R.id.bt_take).setOnClickListener(new MyOnClickListener());
        popView.findViewById(R.id.bt_choose).setOnClickListener(new MyOnClickListener());
        popView.findViewById(R.id.bt_cancel).setOnClickListener(new MyOnClickListener());
        // 创建PopupWindow实例，宽高均为MATCH_PARENT
        popPicChoose = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置点击窗口外边窗口消失
        popPicChoose.setOutsideTouchable(true);
        popPicChoose.setFocusable(false);
        popPicChoose.setTouchable(true);
    }

    public File getFile(Bitmap bitmap, int index) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality depends on the bitmap's size in memory. For ARGB_8888, 1000x1000 is 4,000,000
        // bytes, above 1 MiB, so quality is 30. 500x300 is 600,000 bytes, above 512 KiB, so
        // quality is 60. Anything smaller keeps quality 100.
        if (bitmap.getByteCount() > 1024 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        } else if (bitmap.getByteCount() > 512 * 1024) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        // This is the same path as IMAGE_FILE_LOCATION, the crop output. By the time of upload
        // each crop result has already been decoded into its view, so overwriting the file does
        // not lose it. An existing file is truncated by FileOutputStream. On an error null is
        // returned, so a missing or stale file is never uploaded.
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            // Copies the compressed bytes from memory to disk in 100 KiB chunks.
            byte[] buffer = new byte[100 * 1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
        } catch (Exception e) {
            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
            e.printStackTrace();
            return null;
        }
        return file;
    }

    private ArrayList<Bitmap> bitmaps;
    /**
     * Set to Timt_Type_Begin or Timt_Type_End by the date text taps before pvTime is shown.
     */
    private String timeType = "";

    /**
     * 产品详情接口已停用，仅给出提示
     *
     * @param productId
     */
    private void getProductDetail(int productId) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * These fields keep the extras last read by loadDetail. cargo_type here is the type name as
     * text, while the result sends the picker index.
     */
    String cargo_name = "", cargo_type = "";
    float cargo_count = 0, cargo_price = 0;
    String img1 = "", img2 = "";

    /**
     * 根据货源详情加载货源信息
     *
     * @param bean
     */
    private void loadDetail(ProductOwnerBean bean) {
        Intent intent = getIntent();
        cargo_name = intent.getStringExtra("cargo_name");
        cargo_type = intent.getStringExtra("cargo_type");
        // This overload reads count and price as int extras. Float extras under the same keys come
        // back as the defaults because the Bundle types differ.
        cargo_count = intent.getIntExtra("cargo_count", 0);
        cargo_price = intent.getIntExtra("cargo_price", -1);
        img1 = intent.getStringExtra("img1");
        img2 = intent.getStringExtra("img2");
        ed_goods.setText(cargo_name);
        tv_goods_type.setText(cargo_type);
        selectGoodsType(cargo_type);
        if (cargo_count > 0) {
            ed_count.setText(String.valueOf(cargo_count));
        }
        if (cargo_price == 0) {
            ed_total_freight.setText("面议");
            tv_mianyi.setEnabled(false);
            tv_mianyi.setBackgroundResource(R.drawable.bg_gray_4);
        } else {
            ed_total_freight.setText(String.valueOf(cargo_price));
        }
        urlImg = img1;
        urlImg1 = img2;

        if (!TextUtils.isEmpty(img1)) {
            // Whether to load is decided by the img1 extra, but the address loaded comes from the
            // bean.
            Glide.with(this)
                    .load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(bean.getHpic())))
                    .placeholder(R.drawable.download_fail)
                    .error(R.drawable.download_fail)
                    .into(iv_cargo);
        }
        if (!TextUtils.isEmpty(img2)) {
            Glide.with(this)
                    .load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(bean.getHpic2())))
                    .placeholder(R.drawable.download_fail)
                    .error(R.drawable.download_fail)
                    .into(iv_cargo1);
        }
    }

    /**
     * Points the type picker, and so the returned cargo_type, at the type shown. A name that is
     * not in goodsType, or null, leaves the first entry selected.
     */
    private void selectGoodsType(String name) {
        for (int i = 0; i < goodsType.length; i++) {
            if (goodsType[i].equals(name)) {
                selectType = new DatasBean();
                selectType.setName(goodsType[i]);
                selectType.setAge(i);
                sv_goodstype.setSelected(i);
            }
        }
    }

    /**
     * 从Intent加载货物信息
     */
    private void loadDetail() {
        Intent intent = getIntent();
        cargo_name = intent.getStringExtra("cargo_name");
        cargo_type = intent.getStringExtra("cargo_type");
        // Reads floats, matching the cargo_count this screen returns. An int extra under the same
        // key yields the default 0, which leaves ed_count empty.
        cargo_count = intent.getFloatExtra("cargo_count", 0);
        // A missing price defaults to 0, so a form opened without a price extra starts with 面议
        // selected.
        cargo_price = intent.getFloatExtra("cargo_price", 0);
        img1 = intent.getStringExtra("img1");
        img2 = intent.getStringExtra("img2");
        ed_goods.setText(cargo_name);
        tv_goods_type.setText(cargo_type);
        selectGoodsType(cargo_type);
        if (cargo_count > 0) {
            ed_count.setText(String.valueOf(cargo_count));
        }

        // 0 means 面议 and a positive value is shown as a number. A negative price leaves the field
        // empty and the 面议 button enabled.
        if (cargo_price == 0) {
            ed_total_freight.setText("面议");
            tv_mianyi.setEnabled(false);
            tv_mianyi.setBackgroundResource(R.drawable.bg_gray_4);
        } else if (cargo_price > 0) {
            // String.valueOf on a float keeps the decimal part: 12.5 shows as "12.5" and 100 as
            // "100.0".
            ed_total_freight.setText(String.valueOf(cargo_price));
        }
        // Kept as fallbacks. Unless the user crops a new photo, uploadImgListQiNiu returns these
        // addresses for the two views.
        urlImg = img1;
        urlImg1 = img2;
        // Glide-loaded views are never added to croppedViews, so getBitmap returns null for them
        // and the incoming address is reused instead of uploading the displayed image.
        if (!TextUtils.isEmpty(img1)) {
            Glide.with(this)
                    .load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(img1)))
                    .placeholder(R.drawable.download_fail)
                    .error(R.drawable.download_fail)
                    .into(iv_cargo);

        }
        if (!TextUtils.isEmpty(img2)) {
            Glide.with(this)
                    .load(MediaService.buildGlideUrl(AppNetConfig.getImageBaseUrl(img2)))
                    .placeholder(R.drawable.download_fail)
                    .error(R.drawable.download_fail)
                    .into(iv_cargo1);
        }
    }

    private String toAddress = "";
    private String toAddressDetial = "";

    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 here are the first and the last month of the
        // year.
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);

        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (getTimeYear(date) != null) {
                    if (timeType.equals(Timt_Type_Begin)) {

                    } else if (timeType.equals(Timt_Type_End)) {

                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();
        // In dialog mode the picker's container is stretched to full width and pinned to the
        // bottom. The window slides in at the bottom over a 0.7 dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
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
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.7f);
            }
        }
    }

    /**
     * Compared by equals against timeType in the time picker callback.
     */
    private String Timt_Type_Begin = "begin";
    private String Timt_Type_End = "end";

    //日期转换
    private String getTimeYear(Date date) {//可根据需要自行截取数据显示
        // Logs the raw milliseconds and then formats the date as yyyy-MM-dd in the default time
        // zone. The result is never null.
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
