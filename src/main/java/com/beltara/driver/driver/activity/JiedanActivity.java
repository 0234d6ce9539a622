/*
 * Shows a paged list of goods entries fetched from a remote endpoint, filtered by a start area, an
 * end area and a date that the user picks from a three-level region picker and a date picker. Each
 * filter change, pull-to-refresh, tap on the empty view and "driver_receiving_orders" broadcast
 * reloads from page 0; refresh, empty-view taps and the broadcast clear all three filters first.
 * Load-more asks for the next page and appends it to mData, which row taps read to open a detail
 * screen. A scan button checks permissions before starting a QR scanner. A certification check
 * against a second endpoint may show dialogs whose buttons all finish the activity.
 */
package com.beltara.driver.driver.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.ContactBean;
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.adapter.OrdersListAdapter;
import com.beltara.driver.geren.activity.ListCheYuanActivity01;
import com.beltara.driver.geren.activity.ListGKHuoYuanActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.tools.area.CityJsonBean;
import com.beltara.driver.tools.area.CityJsonHandler;
import com.beltara.driver.tools.dialog.IDialogListener;
import com.beltara.driver.tools.dialog.InfoDialog;
import com.beltara.driver.utils.ActionUtils;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.MNScanManager;
import com.google.zxing.client.android.other.MNScanCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionUtils;

/**
 * Implements OrdersListAdapter.OnThreeClick so that row taps from the adapter arrive in threeClick
 * with the row position.
 */
public class JiedanActivity extends BaseActivity implements View.OnClickListener, OrdersListAdapter.OnThreeClick {

    private ImageView imgScal;

    /**
     * txtNum shows the total count from each successful list response; tapping hydt opens
     * ListGKHuoYuanActivity and tapping fbcy opens ListCheYuanActivity01.
     */
    private TextView txtAreaBegin, txtAreaEnd, txtTime, txtNum, txtAddress, hydt, fbcy;

    private RefreshLayout refreshLayout;

    /**
     * Zero-based page last requested: set to 0 for every reload, pre-incremented for load-more,
     * and stepped back by one when a load-more response fails or is rejected.
     */
    private int page;

    private OrdersListAdapter adapter;

    /**
     * Current filter values, sent as ship_address, to_address and time; they live in fields so
     * that load-more repeats the request with the same filters.
     */
    private String getAreaBegin = "";
    private String getAreaEnd = "";
    private String getTime = "";

    private Context context;

    private LinearLayout llEmpty;

    private RecyclerView recyclerView;

    /**
     * driverManifestBeanList holds the page parsed from the latest response; mData holds every row
     * shown, and threeClick reads ids from it by position.
     */
    private List<ProductDriverBean> driverManifestBeanList, mData = new ArrayList<>();

    private PopupWindow popupWindow;
    private ContactBean contactBean;
    /**
     * Built once in initView by showTimePicker and reused for every tap on txtTime.
     */
    private TimePickerView pvTime;

    private String mVersion = "";
    private String mDownLoadAppUrl = "";

    /**
     * The refresh and load-more listeners refer to txtAreaBegin and the other fields, which are
     * looked up a few lines later; this works only because the listeners run after initView has
     * returned.
     */
    @Override
    protected void initView() {
        context = this;
        setContentView(R.layout.fragment_driver_orders);

        RelativeLayout ll_title = findViewById(R.id.ll_title);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh animation after 2000 ms whether or not the request below has
                // answered.
                refreshlayout.finishRefresh(2000);
                // Clears every filter and its label so that the refresh shows the unfiltered list
                // from page 0.
                getAreaBegin = "";
                getAreaEnd = "";
                getTime = "";
                txtAreaBegin.setText(getAreaBegin);
                txtAreaEnd.setText(getAreaEnd);
                txtTime.setText(getTime);
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime, "", false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // isMore true makes getDriverManifestList request page + 1 with the current
                // filters and append the result.
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime, "", true);
            }
        });
        imgScal = findViewById(R.id.imgScal);
        txtAreaBegin = findViewById(R.id.txtAreaBegin);
        txtAreaEnd = findViewById(R.id.txtAreaEnd);
        txtTime = findViewById(R.id.txtTime);
        txtNum = findViewById(R.id.txtNum);
        llEmpty = findViewById(R.id.llEmpty);
        recyclerView = findViewById(R.id.recyclerView);
        hydt = findViewById(R.id.hydt);
        fbcy = findViewById(R.id.fbcy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrdersListAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnThreeClick(this);
        imgScal.setOnClickListener(this);
        txtAreaBegin.setOnClickListener(this);
        txtAreaEnd.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        llEmpty.setOnClickListener(this);

        hydt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListGKHuoYuanActivity.class);
                JiedanActivity.this.startActivity(intent);
            }
        });

        fbcy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListCheYuanActivity01.class);
                JiedanActivity.this.startActivity(intent);
            }
        });

        // Fills the three option lists used by showPickerView; until this callback has run they
        // stay null and the picker refuses to open with a toast.
        CityJsonHandler.create().initJsonData(new CityJsonHandler.ICityJsonListener() {
            @Override
            public void onCityList(ArrayList<CityJsonBean> optionItems,
                                   ArrayList<ArrayList<String>> cityItems,
                                   ArrayList<ArrayList<ArrayList<String>>> districtItems) {
                mOptions1Items = optionItems;
                mOptions2Items = cityItems;
                mOptions3Items = districtItems;
            }
        });
        // Building the picker here guarantees pvTime is set before txtTime can be tapped, since
        // onClick calls show on it without a null check.
        showTimePicker();

        // 广播注册
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("driver_receiving_orders");
        // Paired with unregisterReceiver in onDestroy; the receiver is active for the whole life
        // of the activity.
        registerReceiver(receiver, intentFilter);
    }

    /**
     * On the "driver_receiving_orders" action it clears the filters and reloads page 0, the same
     * steps as pull-to-refresh.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("driver_receiving_orders")) {
                getAreaBegin = "";
                getAreaEnd = "";
                getTime = "";
                txtAreaBegin.setText(getAreaBegin);
                txtAreaEnd.setText(getAreaEnd);
                txtTime.setText(getTime);
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime, "", false);
            }
        }
    };

    /**
     * Tags passed to showPickerView so that its callback knows whether to write the start or the
     * end filter.
     */
    private String Area_Type_Begin = "begin", Area_Type_End = "end";

    @Override
    protected void initData() {
        super.initData();
        // First load: page 0 with the empty filters set in the field declarations.
        getDriverManifestList(getAreaBegin, getAreaEnd, getTime, "", false);
    }

    /**
     * Sets the alpha of the whole activity window; 1f is fully opaque and smaller values make it
     * more transparent.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void threeClick(int position) {
        MyLogUtils.debug("TAG", "-------------position: " + position + " --------mData.size(): " + mData.size());
        // The bounds check drops any position outside mData, such as -1, so mData.get cannot
        // throw; a valid position starts ProductDetailActivity with that row's id as the "id"
        // extra.
        if (position >= 0 && position < mData.size()) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("id", mData.get(position).getId());
            context.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches registerReceiver in initView.
        unregisterReceiver(receiver);
    }

    /**
     * Fetches certification data and picks one outcome from approve: 3 or 4 shows a single-button
     * tip; 5 compares id_end_date, then driver_end_date, in yyyyMMdd form through
     * DateUtilHjd.overTime and shows at most one update dialog, the identity one taking
     * precedence; if neither date counts as over, nothing is shown; any other approve calls
     * showAd. For example, approve 5 with both dates over shows only the dialog with type "sfz". A
     * response code other than 200 shows nothing.
     */
    public void ifGuoQi(final int approve) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.driver-app.example/api/driver/getDriverCertification", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.optInt("code") == 200) {
                        // getJSONObject throws JSONException when "list" is missing or is not an
                        // object, which the catch below turns into a call to showAd.
                        JSONObject mObject = jsonObject.getJSONObject("list");
                        String idEndDate = mObject.optString("id_end_date");
                        String driverEndDate = mObject.optString("driver_end_date");

                        if (approve == 3 || approve == 4) {
                            showTip("证件审核中，请联系后台查询审核进度");
                        } else if (approve == 5) {
                            if (DateUtilHjd.overTime("yyyyMMdd", idEndDate)) {
                                showGuoQiTipByUpdate("身份证已过期,提交最新证件后可接单", approve, "sfz");
                            } else if (DateUtilHjd.overTime("yyyyMMdd", driverEndDate)) {
                                showGuoQiTipByUpdate("驾驶证已过期,提交最新证件后可接单", approve, "jsz");
                            }
                        } else {
                            showAd();
                        }
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    showAd();
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // An HTTP failure is logged, reported with a toast, and then handled like an
                // approve value without a dialog by calling showAd.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("获取认证信息接口请求失败", false);
                showAd();
            }
        });
    }

    /**
     * Both buttons finish this activity; the positive one first starts DriverAuthActivity with the
     * approve value as an extra.
     */
    public void showGuoQiTip(String message, final int approve) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("前往修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent mIntent = new Intent(context, DriverAuthActivity.class);
                mIntent.putExtra("approve", approve);
                startActivity(mIntent);
                finish();
            }
        });
        builder.setNegativeButton("暂不修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }


    /**
     * Same as showGuoQiTip, but the positive button opens
     * DriverAuthenticatedIdentityUpdateActivity and also passes type, so the next screen gets the
     * document tag chosen in ifGuoQi.
     */
    public void showGuoQiTipByUpdate(String message, final int approve, String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton("前往修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent mIntent = new Intent(context, DriverAuthenticatedIdentityUpdateActivity.class);
                mIntent.putExtra("approve", approve);
                mIntent.putExtra("type", type);
                startActivity(mIntent);
                finish();
            }
        });
        builder.setNegativeButton("暂不修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Its only button finishes the activity.
     */
    public void showTip(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * shipAddress, toAddress, time and times map directly to request parameters; every call in
     * this class passes an empty times.
     */
    private void getDriverManifestList(String shipAddress, String toAddress, String time, String times, final boolean isMore) {
        RequestParams params = new RequestParams();
        if (isMore) {
            // Pre-increment so the request asks for the page after the last one loaded, e.g. page
            // 2 becomes 3 and 3 is sent.
            params.put("page", ++page);
        } else {
            page = 0;
            params.put("page", page);
        }
        // Captured so that the response handler decides between replacing and appending based on
        // the page this request asked for, even if page changes before the answer arrives.
        final int reqPage = page;
        params.put("ship_address", shipAddress);
        params.put("to_address", toAddress);
        params.put("time", time);
        params.put("times", times);
        MyLogUtils.debug("TAG", "-------------------params: " + params.toString());
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.driver-app.example/api/driver/goodsList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject object = new JSONObject(json);
                        String msg = object.optString("msg");
                        int count = object.optInt("count");
                        // The total count is shown for every 200 response, even when msg does not
                        // match and no rows are parsed.
                        txtNum.setText("共" + count + "家货源");
                        // Rows are read from data.list only when msg equals this exact success
                        // string; any other message is treated as an empty page.
                        if (TextUtils.equals(msg, "数据返回成功")) {
                            JSONObject mObject = new JSONObject(object.optString("data"));
                            String recordsList = mObject.optString("list");
                            Gson gson = new Gson();
                            driverManifestBeanList = gson.fromJson(recordsList, new TypeToken<List<ProductDriverBean>>() {
                            }.getType());
                        } else {
                            driverManifestBeanList = new ArrayList<>();
                        }
                        // Page 0 replaces the list: the empty view is shown only when it has no
                        // rows, and mData is set to the same list object passed to
                        // adapter.refresh.
                        if (reqPage == 0) {
                            if (driverManifestBeanList.size() > 0) {
                                llEmpty.setVisibility(View.GONE);
                            } else {
                                llEmpty.setVisibility(View.VISIBLE);
                            }
                            mData = driverManifestBeanList;
                            adapter.refresh(driverManifestBeanList);
                        } else {
                            // A later page is appended both to mData and to the adapter, so that
                            // positions reported by threeClick keep matching mData.
                            for (int i = 0; i < driverManifestBeanList.size(); i++) {
                                mData.add(driverManifestBeanList.get(i));
                            }
                            adapter.more(driverManifestBeanList);
                        }
                    } else {
                        // A non-200 code shows the empty view when page is 0; otherwise it steps
                        // page back so the next load-more asks for the same page again.
                        if (page == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    // A parse failure steps a load-more page back in the same way; page 0 is left
                    // at 0.
                    if (page > 0) {
                        page--;
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures are recorded and the list keeps its rows; a failed load-more steps the
                // page counter back.
                EventRecordHelper.enterError(statusCode, error);
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    /**
     * Only shows a toast and writes a log line; billNo is not sent anywhere.
     */
    public void isBillCan(String billNo) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * A successful scan is parsed as a query string into a map; "ydid" is checked before
     * "main_id", and a value that TextUtil.getIntValue turns into 0 is rejected with a toast. For
     * instance, a map with ydid "123" yields 123, so isBillCan receives the string "123".
     */
    public void scanQRCode() {
        MNScanManager.startScan((Activity) context, new MNScanCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                switch (resultCode) {
                    case MNScanManager.RESULT_SUCCESS:
                        String result = data.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                        String val = TextUtil.getValue(result, "");
                        Map<String, String> map = ActionUtils.queryToMap(val);
                        if (map.containsKey("ydid")) {
                            String ydid = map.get("ydid");
                            int billNo = TextUtil.getIntValue(ydid);
                            if (billNo == 0) {
                                UIUtils.toastShort("接单码错误");
                                return;
                            }
                            isBillCan(ydid);
                        } else if (map.containsKey("main_id")) {
                            String mainId = map.get("main_id");
                            int billNo = TextUtil.getIntValue(mainId);
                            if (billNo == 0) {
                                UIUtils.toastShort("接单码错误");
                                return;
                            }
                            isBillCan(mainId);
                        } else {
                            UIUtils.toastShort("未扫描出运单编号，检查二维码是否正确");
                        }
                        break;
                    case MNScanManager.RESULT_FAIL:
                        // Shows the scanner's error text followed by the failure suffix.
                        String failStr = data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                        MyLogUtils.debug("Constraints", "---------------RESULT_FAIL: " + failStr);
                        ShowToast.ShowShorttoast(context, failStr + "扫描失败");
                        break;
                    case MNScanManager.RESULT_CANCLE:
                        MyLogUtils.debug("Constraints", "---------------RESULT_CANCLE----");
                        ShowToast.ShowShorttoast(context, "已取消扫码操作");
                        break;
                }
            }
        });
    }

    /**
     * Result of the last permission check, updated on each tap on the scan button.
     */
    boolean hadPermission = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgScal:
                // Scanning starts only when every permission in permissions_2 is already granted;
                // otherwise they are requested and onRequestPermissionsResult starts the scan.
                hadPermission = PermissionUtils.hasSelfPermissions(this, permissions_2);
                if (hadPermission) {
                    scanQRCode();
                } else {
                    requestPermission();
                }
                break;
            case R.id.txtAreaBegin:
                showPickerView(Area_Type_Begin);
                break;
            case R.id.txtAreaEnd:
                showPickerView(Area_Type_End);
                break;
            case R.id.txtTime:
                pvTime.show();
                break;
            case R.id.llEmpty:
                // A tap on the empty view clears the filters and their labels and reloads page 0,
                // giving the user a way to retry.
                getAreaBegin = "";
                getAreaEnd = "";
                getTime = "";
                txtAreaBegin.setText("");
                txtAreaEnd.setText(getAreaEnd);
                txtTime.setText(getTime);
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime, "", false);
                break;
            case R.id.tv_contact:
                // getContactInfo hands off to SystemUtil; the dialog opens only if contactBean is
                // not null.
                getContactInfo();
                if (null != contactBean)
                    InfoDialog.create(context).beginShow(contactBean, (Activity) context, new IDialogListener() {
                        @Override
                        public void onSure() {
                        }
                    });
                break;
        }
    }

    /**
     * Runtime permission requests exist only from API 23; request code 1110 is not checked in
     * onRequestPermissionsResult, which handles every result the same way.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions_2, 1110);
        }
    }

    /**
     * Camera plus both storage permissions; all of them must be granted for the scan to start.
     */
    final String[] permissions_2 = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    /**
     * 获取联系客服信息
     */
    private void getContactInfo() {
        SystemUtil.contactCustomService(this);
    }

    /**
     * Province, city and district names from the last region picker selection.
     */
    private String mProvince, mCity, mArea, getCity = "";
    private ArrayList<CityJsonBean> mOptions1Items;
    private ArrayList<ArrayList<String>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;

    /**
     * 选择城市
     */
    private void showPickerView(final String type) {// 弹出选择器

        // The region data is filled by the CityJsonHandler callback in initView; until it arrives,
        // a toast replaces the picker.
        if (null == mOptions1Items || null == mOptions2Items || null == mOptions3Items) {
            ShowToast.ShowShorttoast(context, "城市数据尚未初始化完毕");
            return;
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                mProvince = mOptions1Items.get(options1).getPickerViewText();
                mCity = mOptions2Items.get(options1).get(option2);
                mArea = mOptions3Items.get(options1).get(option2).get(options3);
                String tx = mOptions1Items.get(options1).getPickerViewText()
                        + "-" + mOptions2Items.get(options1).get(option2)
                        + "-" + mOptions3Items.get(options1).get(option2).get(options3);
                if (type.equals(Area_Type_Begin)) {
                    getAreaBegin = tx;
                    txtAreaBegin.setText(getAreaBegin);
                } else if (type.equals(Area_Type_End)) {
                    getAreaEnd = tx;
                    txtAreaEnd.setText(getAreaEnd);
                }
                // Reloads page 0 with the new area and the other filters unchanged.
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime, "", false);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(true)//是否显示为对话框样式
                .build();
        // Passing all three levels links the wheels, so each city wheel follows the chosen
        // province and each district wheel follows the chosen city.
        pvOptions.setPicker(mOptions1Items, mOptions2Items, mOptions3Items);
        Dialog mDialog = pvOptions.getDialog();
        if (null != mDialog) {
            // Makes the picker dialog a full-width panel pinned to the bottom, with a light 0.1
            // dim behind it.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        pvOptions.show();
    }

    /**
     * 时间选择器
     */
    private void showTimePicker() {
        // The wheels start on the current date; Calendar months are zero-based, so 0 below is
        // January and 11 is December.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is stored as a yyyy-MM-dd string, shown, and used to reload page
                // 0 with the area filters kept.
                getTime = getTimeYear(date);//这里选中后可以获取时间
                txtTime.setText(getTime);
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime, "", false);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)// 点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();
        // Same bottom full-width layout as the region picker, but with a heavier 0.7 dim.
        Dialog mDialog = pvTime.getDialog();
        if (null != mDialog) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.7f);
            }
        }
    }

    /**
     * 把日期格式化为 年-月-日
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The scan starts only if PermissionUtils.verifyPermissions accepts every entry in
        // grantResults; otherwise a toast sends the user to the system settings.
        if (PermissionUtils.verifyPermissions(grantResults)) {// 验证是否许可权限
            scanQRCode();
        } else {
            UIUtils.toastShort("未获取到或您已拒绝媒体权限，无法扫码接单！" +
                    "请到‘手机设置-应用权限’中手动开启");
        }
    }

    public void showAd() {
    }
}
