/*
 * Fills a cargo form from the caller's extras and keeps its derived rows in step while the user
 * edits. loadDetail reads the extras into fields and views and brings out-of-range load-type and
 * pricing codes back into range. updateView then works out which rows show, their unit labels and
 * the total. The unit, load-type and pricing selectors and the transport-loss box call updateView
 * again, while the weight and price watchers call only updateTotal. Photos go from choosePic
 * through MediaService's picker to onActivityResult and uploadImg, which stores the uploaded
 * address in the chosen slot; submit validates and packs every field into the result.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.EnumTypeUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述： 修改运单/货源里的货物信息
 * <p>
 * Edits the cargo of a waybill or cargo listing: name (typed or picked from the goods search),
 * type, unit, weight, freight price and two photos, and returns them to the caller with result
 * code 34. A caller that passes "loadType" (the waybill form) also gets the load type (by weight or
 * whole vehicle) and the transport-loss settings; a caller that passes "showPriceMode" (the cargo
 * form) also gets the pricing mode.
 */
public class WaybillCargoEditActivity extends BaseActivity {
    /**
     * Kept as a field so lambdas and anonymous callbacks can pass the activity where a Context is
     * needed.
     */
    private Context context = this;

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_cargoName)
    TextView et_cargoName;
    @BindView(R.id.tv_cargoType)
    TextView tv_cargoType;
    @BindView(R.id.tv_cargoUnit)
    TextView tv_cargoUnit;
    @BindView(R.id.tvLoadType)
    TextView tvLoadType;
    @BindView(R.id.tv_cargoUnitPrice)
    TextView tv_cargoUnitPrice;
    @BindView(R.id.tvPriceTitle)
    TextView tvPriceTitle;
    @BindView(R.id.ll_cargoType)
    LinearLayout ll_cargoType;
    @BindView(R.id.ll_cargoPrice)
    LinearLayout ll_cargoPrice;
    @BindView(R.id.ll_totalPrice)
    LinearLayout ll_totalPrice;
    @BindView(R.id.ll_cargoUnit)
    LinearLayout ll_cargoUnit;
    @BindView(R.id.llLoadType)
    LinearLayout llLoadType;
    @BindView(R.id.et_cargoWeight)
    TextView et_cargoWeight;
    @BindView(R.id.ll_priceMode)
    LinearLayout ll_priceMode;
    @BindView(R.id.tv_priceMode)
    TextView tv_priceMode;
    @BindView(R.id.et_cargoPrice)
    EditText et_cargoPrice;
    @BindView(R.id.et_totalPrice)
    EditText et_totalPrice;
    @BindView(R.id.img_pic1)
    ImageView img_pic1;
    @BindView(R.id.img_pic2)
    ImageView img_pic2;
    @BindView(R.id.bt_submit)
    Button bt_submit;
    @BindView(R.id.ll_huoPrice)
    LinearLayout ll_huoPrice;
    @BindView(R.id.et_huoPrice)
    EditText et_huoPrice;
    @BindView(R.id.tv_huoUnitPrice)
    TextView tv_huoUnitPrice;
    @BindView(R.id.cb_transLose)
    CheckBox cb_transLose;
    @BindView(R.id.tv_allowWeight)
    TextView tv_allowWeight;
    @BindView(R.id.et_allowWeight)
    EditText et_allowWeight;
    @BindView(R.id.ll_transLose)
    LinearLayout ll_transLose;
    @BindView(R.id.ll_allowWeight)
    LinearLayout ll_allowWeight;
    @BindView(R.id.ll_cargoName)
    LinearLayout ll_cargoName;
    @BindView(R.id.tv_selectCargo)
    TextView tv_selectCargo;

    /**
     * Request code of the goods search; it answers with result code 70.
     */
    private static final int REQUEST_SEARCH_GOODS = 69;
    /**
     * Request codes MediaService uses for the camera and the album.
     */
    private static final int CAMERA_RESULT_CODE = 0;
    private static final int ALBUM_RESULT_CODE = 2;

    /**
     * huo_price_type of a cargo listing: 0 negotiate by phone, 1 fixed unit price, 2 quotes.
     */
    private static final List<String> PRICE_MODES = Arrays.asList("电议", "一口价", "报价");
    /**
     * is_carload of a waybill: 0 priced per cargo unit, 1 priced per vehicle.
     */
    private static final List<String> LOAD_TYPES = Arrays.asList("零担", "整车");

    /**
     * The chosen goods type label; it is empty until picked or passed in, and submit refuses to
     * return while it is empty.
     */
    private String cargoType = "";
    /**
     * Index of cargoType in EnumTypeUtils.goodsType, set both by the selector and by
     * indexOfGoodsType, so the two stay aligned.
     */
    private int cargoCode;
    /**
     * Drives every unit label; it starts as the passed unit or the first entry of
     * EnumTypeUtils.cargoUnit.
     */
    private String cargoUnit = "";
    /**
     * Either 0 or 1, an index into LOAD_TYPES; loadDetail forces any other passed value to 0 so
     * the lookup stays in range.
     */
    private int loadType;
    /**
     * False when the caller forbids changing the load type; the load-type row then only shows a
     * toast.
     */
    private boolean updateLoadType = true;
    /**
     * True when the caller passed a "loadType" extra at all, whatever its value; it gates the
     * load-type and transport-loss rows.
     */
    private boolean waybillMode;
    private boolean showPriceMode;
    /**
     * Index into PRICE_MODES. It is 1 (fixed price) unless the cargo form passes another valid
     * code, and only 1 shows the price rows and requires a price.
     */
    private int cargoPriceModeCode;
    /**
     * Full addresses of the two photos, empty when a slot has none; they are returned as they are.
     */
    private String img1 = "", img2 = "";
    /**
     * Which photo the camera or album answer belongs to: 1 or 2.
     */
    private int picIndex;
    /**
     * Shared MediaService instance; it also receives the current photo address before each picker
     * opens.
     */
    private MediaService mediaService = MediaService.getInstance();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_waybill_cargo_edit);
        // Binds the @BindView fields, so it must follow setContentView; every field use below
        // depends on it.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("货物信息");
        loadDetail();
    }

    /**
     * Fills the form from the values the caller passed.
     */
    private void loadDetail() {
        Intent intent = getIntent();
        // Presence, not value, decides the mode: a caller passing loadType 0 still gets the
        // waybill rows.
        waybillMode = intent.hasExtra("loadType");
        showPriceMode = intent.getBooleanExtra("showPriceMode", false);

        et_cargoName.setText(TextUtil.getValue(intent.getStringExtra("cargoName"), ""));
        cargoType = TextUtil.getValue(intent.getStringExtra("cargoType"), "");
        // An explicit cargoCode wins; otherwise the code is looked up from the type text, giving 0
        // when the text is empty or unknown.
        cargoCode = intent.getIntExtra("cargoCode", indexOfGoodsType(cargoType));
        tv_cargoType.setText(cargoType);
        cargoUnit = TextUtil.getValue(intent.getStringExtra("cargoUnit"), EnumTypeUtils.cargoUnit[0]);
        tv_cargoUnit.setText(cargoUnit);
        et_cargoWeight.setText(TextUtil.getValue(intent.getStringExtra("cargoWeight"), ""));
        et_cargoPrice.setText(TextUtil.getValue(intent.getStringExtra("cargoPrice"), ""));
        img1 = TextUtil.getValue(intent.getStringExtra("img1"), "");
        img2 = TextUtil.getValue(intent.getStringExtra("img2"), "");
        showPic(img1, img_pic1);
        showPic(img2, img_pic2);

        // Load type and transport loss belong to the waybill form only.
        if (waybillMode) {
            loadType = intent.getIntExtra("loadType", 0);
            // For example, a passed 2 or -1 becomes 0 (零担), so LOAD_TYPES.get below cannot go out
            // of bounds.
            if (loadType != 1) {
                loadType = 0;
            }
            updateLoadType = intent.getBooleanExtra("updateLoadType", true);
            llLoadType.setVisibility(View.VISIBLE);
            tvLoadType.setText(LOAD_TYPES.get(loadType));
            ll_transLose.setVisibility(View.VISIBLE);
            // Only the exact string "1" checks the box; a missing extra leaves it unchecked.
            cb_transLose.setChecked("1".equals(intent.getStringExtra("isRoad")));
            et_huoPrice.setText(TextUtil.getValue(intent.getStringExtra("huoPrice"), ""));
            et_allowWeight.setText(TextUtil.getValue(intent.getStringExtra("loseWeight"), ""));
        } else {
            // Outside the waybill form the load type stays 0, because its row is hidden, so prices
            // are per cargo unit and the total row can show.
            loadType = 0;
            llLoadType.setVisibility(View.GONE);
            ll_transLose.setVisibility(View.GONE);
            cb_transLose.setChecked(false);
        }

        // The pricing mode belongs to the cargo form only.
        if (showPriceMode) {
            cargoPriceModeCode = intent.getIntExtra("cargoPriceModeCode", 1);
            // A passed 5 or -1 falls back to 1, keeping PRICE_MODES.get in range.
            if (cargoPriceModeCode < 0 || cargoPriceModeCode >= PRICE_MODES.size()) {
                cargoPriceModeCode = 1;
            }
            ll_priceMode.setVisibility(View.VISIBLE);
            tv_priceMode.setText(PRICE_MODES.get(cargoPriceModeCode));
        } else {
            // Without the mode row the form always behaves as fixed price, so a price is required
            // on submit.
            cargoPriceModeCode = 1;
            ll_priceMode.setVisibility(View.GONE);
        }
        // The total is worked out from weight and unit price, not typed.
        et_totalPrice.setFocusable(false);
        et_totalPrice.setEnabled(false);
        // Runs after every field is set, so the first visibility pass sees the final load type,
        // mode and checkbox state.
        updateView();
    }

    /**
     * Shows or hides the rows that depend on load type, pricing mode and transport loss, and
     * refreshes the unit labels and the total.
     */
    private void updateView() {
        // Only 一口价 (code 1) has a unit price; with 电议 or 报价 both price rows hide.
        boolean hasPrice = cargoPriceModeCode == 1;
        ll_cargoPrice.setVisibility(hasPrice ? View.VISIBLE : View.GONE);
        // A whole-vehicle price is a single sum, so there is no weight × price total to show.
        if (loadType == 1) {
            tvPriceTitle.setText("整车运费");
            tv_cargoUnitPrice.setText("元/车");
            ll_totalPrice.setVisibility(View.GONE);
        } else {
            tvPriceTitle.setText("运费单价");
            tv_cargoUnitPrice.setText("元/" + cargoUnit);
            ll_totalPrice.setVisibility(hasPrice ? View.VISIBLE : View.GONE);
        }
        // The transport-loss rows need both the waybill form and the checkbox; outside the waybill
        // form they stay hidden even if checked.
        boolean transLose = waybillMode && cb_transLose.isChecked();
        ll_huoPrice.setVisibility(transLose ? View.VISIBLE : View.GONE);
        ll_allowWeight.setVisibility(transLose ? View.VISIBLE : View.GONE);
        tv_huoUnitPrice.setText("元/" + cargoUnit);
        tv_allowWeight.setText(cargoUnit);
        // Recomputed here too, since a mode or load-type change calls updateView without touching
        // the watched fields.
        updateTotal();
    }

    /**
     * Total freight = weight × unit price, rounded to 2 decimals (3 × 1.005 gives 3.02).
     */
    private void updateTotal() {
        String weight = et_cargoWeight.getText().toString().trim();
        String price = et_cargoPrice.getText().toString().trim();
        // If either field is blank, the total is cleared rather than left showing a stale value.
        if (TextUtils.isEmpty(weight) || TextUtils.isEmpty(price)) {
            et_totalPrice.setText("");
            return;
        }
        // setScale makes the text always carry two decimals; for example, weight 20 and price 35
        // give "700.00".
        BigDecimal total = BigDecimal.valueOf(TextUtil.getNumberValue(weight))
                .multiply(BigDecimal.valueOf(TextUtil.getNumberValue(price)))
                .setScale(2, RoundingMode.HALF_UP);
        et_totalPrice.setText(total.toString());
    }

    /**
     * Linear search of EnumTypeUtils.goodsType by exact text; an unknown or empty type yields 0,
     * the first type.
     */
    private int indexOfGoodsType(String type) {
        for (int i = 0; i < EnumTypeUtils.goodsType.length; i++) {
            if (EnumTypeUtils.goodsType[i].equals(type)) {
                return i;
            }
        }
        return 0;
    }

    private void showPic(String url, ImageView imageView) {
        // An empty address leaves the image view as it is, so a blank slot keeps whatever the
        // layout shows.
        if (!TextUtils.isEmpty(url)) {
            mediaService.displayPic(context, url, imageView);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Back skips submit, so nothing is validated or packed for the caller.
        bt_back.setOnClickListener(view -> goback());
        bt_submit.setOnClickListener(view -> submit());

        //货物名称：搜索选择
        tv_selectCargo.setOnClickListener(view ->
                startActivityForResult(new Intent(context, SearchCargoActivity.class), REQUEST_SEARCH_GOODS));

        //货物类型
        ll_cargoType.setOnClickListener(view -> {
            // A list copy of goodsType in the same order, so the index the selector returns is
            // also the index indexOfGoodsType uses.
            final List<String> types = new ArrayList<>(Arrays.asList(EnumTypeUtils.goodsType));
            PopViewUtils.showOpinionSelector(context, types, new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void finish(int index) {
                    // No updateView is needed here, because the type appears in no derived label.
                    cargoCode = index;
                    cargoType = types.get(index);
                    tv_cargoType.setText(cargoType);
                }

                @Override
                public void cancel() {

                }
            });
        });

        //计量单位
        ll_cargoUnit.setOnClickListener(view -> {
            final List<String> units = new ArrayList<>(Arrays.asList(EnumTypeUtils.cargoUnit));
            PopViewUtils.showOpinionSelector(context, units, new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void finish(int index) {
                    cargoUnit = units.get(index);
                    tv_cargoUnit.setText(cargoUnit);
                    // The unit appears in the price, loss-price and allowed-loss labels, so those
                    // are refreshed.
                    updateView();
                }

                @Override
                public void cancel() {

                }
            });
        });

        //装货方式：修改已发布运单时不可改
        llLoadType.setOnClickListener(view -> {
            // Set from the caller's updateLoadType extra; when false, the row still shows but
            // cannot be changed.
            if (!updateLoadType) {
                UIUtils.toastShort("已发布的运单不能修改装货方式");
                return;
            }
            PopViewUtils.showOpinionSelector(context, LOAD_TYPES, new PopViewUtils.OnOptionSelectedCallback() {
                @Override
                public void finish(int index) {
                    loadType = index;
                    tvLoadType.setText(LOAD_TYPES.get(index));
                    // Switching to 整车 hides the total row and renames the price to a per-vehicle
                    // sum.
                    updateView();
                }

                @Override
                public void cancel() {

                }
            });
        });

        //计价方式
        ll_priceMode.setOnClickListener(view ->
                PopViewUtils.showOpinionSelector(context, PRICE_MODES, new PopViewUtils.OnOptionSelectedCallback() {
                    @Override
                    public void finish(int index) {
                        cargoPriceModeCode = index;
                        tv_priceMode.setText(PRICE_MODES.get(index));
                        // Choosing 电议 or 报价 hides the price rows, and submit then sends an empty
                        // price.
                        updateView();
                    }

                    @Override
                    public void cancel() {

                    }
                }));

        // Toggles the loss-price and allowed-loss rows; the total is recomputed too but does not
        // depend on the box.
        cb_transLose.setOnCheckedChangeListener((buttonView, isChecked) -> updateView());

        TextWatcher totalWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit of weight or price, keeping the read-only total current.
                updateTotal();
            }
        };
        // One shared watcher serves both inputs, since either one changes the product.
        et_cargoWeight.addTextChangedListener(totalWatcher);
        et_cargoPrice.addTextChangedListener(totalWatcher);

        //货物图片
        img_pic1.setOnClickListener(view -> choosePic(1, img1));
        img_pic2.setOnClickListener(view -> choosePic(2, img2));
    }

    private void choosePic(int index, String current) {
        // Remembered before the picker opens, because onActivityResult carries no hint of which
        // slot asked.
        picIndex = index;
        mediaService.setImageUrl(current);
        mediaService.showCameraOption(context);
    }

    public void submit() {
        String cargoName = et_cargoName.getText().toString().trim();
        String cargoWeight = et_cargoWeight.getText().toString().trim();
        String cargoPrice = et_cargoPrice.getText().toString().trim();
        // Checks run in form order and stop at the first failure, so the user sees one toast at a
        // time.
        if (TextUtils.isEmpty(cargoName)) {
            UIUtils.toastShort("请输入货物名称");
            return;
        }
        if (TextUtils.isEmpty(cargoType)) {
            UIUtils.toastShort("请选择货物类型");
            return;
        }
        // A value that TextUtil.getNumberValue reads as zero or below is refused like an empty
        // one.
        if (TextUtils.isEmpty(cargoWeight) || TextUtil.getNumberValue(cargoWeight) <= 0) {
            UIUtils.toastShort("请输入货物重量");
            return;
        }
        if (cargoPriceModeCode == 1) {
            if (TextUtils.isEmpty(cargoPrice) || TextUtil.getNumberValue(cargoPrice) <= 0) {
                // The prompt names the per-vehicle sum or the unit price, matching the title
                // updateView set.
                UIUtils.toastShort(loadType == 1 ? "请输入整车运费" : "请输入运费单价");
                return;
            }
        } else {
            // Without a fixed price there is no unit price to send.
            cargoPrice = "";
        }
        // Uses the same condition as updateView, so only visible loss fields are checked.
        boolean transLose = waybillMode && cb_transLose.isChecked();
        String huoPrice = et_huoPrice.getText().toString().trim();
        String loseWeight = et_allowWeight.getText().toString().trim();
        if (transLose) {
            if (TextUtils.isEmpty(huoPrice)) {
                UIUtils.toastShort("请输入货物单价");
                return;
            }
            if (TextUtils.isEmpty(loseWeight)) {
                UIUtils.toastShort("请输入允许路耗");
                return;
            }
        }

        Intent intent = new Intent();
        intent.putExtra("cargoName", cargoName);
        intent.putExtra("cargoType", cargoType);
        intent.putExtra("cargoCode", cargoCode);
        intent.putExtra("cargoWeight", cargoWeight);
        intent.putExtra("cargoPrice", cargoPrice);
        intent.putExtra("cargoUnit", cargoUnit);
        // Both the label and the code are returned, for example 1 and 一口价 when the mode row was
        // hidden.
        intent.putExtra("cargoPriceMode", PRICE_MODES.get(cargoPriceModeCode));
        intent.putExtra("cargoPriceModeCode", cargoPriceModeCode);
        intent.putExtra("loadType", loadType);
        // A whole-vehicle price is per vehicle, otherwise per cargo unit.
        intent.putExtra("freightUnit", loadType == 1 ? "车" : cargoUnit);
        // With transport loss off, the loss fields go back as "0" rather than whatever text
        // remained in them.
        intent.putExtra("isRoad", transLose ? "1" : "0");
        intent.putExtra("huoPrice", transLose ? huoPrice : "0");
        intent.putExtra("loseWeight", transLose ? loseWeight : "0");
        intent.putExtra("img1", img1);
        intent.putExtra("img2", img2);
        // Result code 34 marks a submitted form; it is set before leaving so that it reaches the
        // caller.
        setResult(34, intent);
        goback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The goods search returns the picked name and, when known, its type.
        if (requestCode == REQUEST_SEARCH_GOODS && resultCode == 70 && data != null) {
            et_cargoName.setText(TextUtil.getValue(data.getStringExtra("goodsName"), ""));
            String goodsType = data.getStringExtra("goodsType");
            // A result without a type keeps the current type and code and changes only the name.
            if (!TextUtils.isEmpty(goodsType)) {
                cargoType = goodsType;
                cargoCode = indexOfGoodsType(goodsType);
                tv_cargoType.setText(cargoType);
            }
            return;
        }
        switch (requestCode) {
            //拍照
            case CAMERA_RESULT_CODE:
                // The photo is taken from MyApplication.IMAGECREATEURI, not from data, and only on
                // RESULT_OK.
                if (resultCode == RESULT_OK && MyApplication.IMAGECREATEURI != null) {
                    uploadImg(UriUtils.uri2File(MyApplication.IMAGECREATEURI));
                }
                break;
            //选相片
            case ALBUM_RESULT_CODE:
                // The album's picked image arrives as data's URI. A cancel with no data is silent,
                // while RESULT_OK with no URI shows a toast.
                if (data != null && data.getData() != null) {
                    uploadImg(UriUtils.uri2File(data.getData()));
                } else if (resultCode == RESULT_OK) {
                    UIUtils.toastShort("未获取到图片");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads the photo and keeps its full address for the photo slot that asked for it.
     */
    private void uploadImg(File imageFile) {
        // Copied now, so if the picker is opened for the other slot before this upload ends, this
        // result still goes to the right slot.
        final int index = picIndex;
        QiNiuUploadUtils.uploadByForm(context, imageFile,
                MyApplication.QiNiuToken, false, false,
                new QiNiuUploadUtils.OnQiNiuCallback() {
                    @Override
                    public void success(String filePath, String serverPath) {
                        // serverPath is relative, so the fixed host is put in front to form the
                        // stored address.
                        String imgUrl = "http://img.freight.example/" + serverPath;
                        // Any index other than 2 writes slot 1.
                        if (index == 2) {
                            img2 = imgUrl;
                            showPic(img2, img_pic2);
                        } else {
                            img1 = imgUrl;
                            showPic(img1, img_pic1);
                        }
                    }

                    @Override
                    public void tip(String tag, String msg) {

                    }

                    @Override
                    public void fail(String tag, String msg) {

                    }
                });
    }
}
