/*
 * Shows a driver a paged list of bidding freight listings fetched from the server, filtered by
 * origin area, destination area and date. The filter state sits in getAreaBegin, getAreaEnd,
 * getTime and the page counter. A filter pick, pull-to-refresh, a tap on the empty view or a
 * "driver_receiving_orders" broadcast all call getDriverManifestList for page 0, which replaces
 * the list. Load-more moves the page on and appends rows to mData and the adapter. Tapping a row
 * opens a bidding detail screen for a result, and the result dialog can send the driver on to
 * their bidding waybills. The screen also hosts a QR scan flow behind runtime permission checks,
 * plus certification dialogs whose buttons close this screen.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.ContactBean;
import com.beltara.driver.bean.ProductOwnerBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.adapter.WaybillListAdapter;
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
import com.beltara.driver.utils.DialogUtils;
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
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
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
 * Implements OnThreeClick so the waybill adapter can report a tapped row by its position, and
 * OnClickListener to handle the scan icon, the filter fields and the empty view in one switch.
 */
public class BiddingActivity extends BaseActivity implements View.OnClickListener , WaybillListAdapter.OnThreeClick {

    private Context context;

    private LinearLayout llEmpty;
    /**
     * Zero-based page index sent as "page". It is reset to 0 for a fresh query and pre-incremented
     * for load-more. It is stepped back after a load-more request fails or returns a non-200
     * status, so the next load-more asks for the same page again.
     */
    private int page;
    private RecyclerView recyclerView;
    private TextView txtTime, txtAreaBegin, txtAreaEnd, txtAddress, txtNum;
    private TextView fbcy,hydt;
    /**
     * The filters are sent as ship_address, to_address and time, and an empty string means no
     * filter. The two areas hold "province-city-area" text from the area picker, and the time
     * holds "yyyy-MM-dd" from the date picker.
     */
    private String getAreaBegin = "", getAreaEnd = "", getTime = "";
    private RefreshLayout refreshLayout;

    private PopupWindow popupWindow;

    private ImageView imgScal;

    private WaybillListAdapter adapter;
    /**
     * Holds only the rows parsed from the latest response, and is rebuilt on every successful
     * request.
     */
    private List<ProductOwnerBean> waybillList;
    /**
     * The accumulated list that threeClick indexes into. On page 0 it is set to the parsed list
     * itself, and later pages are appended to it one item at a time.
     */
    private List<ProductOwnerBean> mData;

    /**
     * The three-level area data comes from the CityJsonHandler callback in initView. These fields
     * stay null until that callback runs, and showPickerView checks for that before building a
     * picker.
     */
    private ArrayList<CityJsonBean> mOptions1Items;
    private ArrayList<ArrayList<String>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;

    private String mProvince;    //当前选中的省
    private String mCity;       //当前选中的市
    private String mArea;       //当前选中的区县

    private String mVersion = "";
    private String mDownLoadAppUrl ="";

    /**
     * Built once by showTimePicker during initView and only shown when txtTime is clicked, so
     * initView must run before any click reaches it.
     */
    private TimePickerView pvTime;  //时间
    /**
     * On "driver_receiving_orders" it clears all three filters and their text views, then reloads
     * page 0, the same reset that pull-to-refresh does. It is registered at the end of initView
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("driver_receiving_orders")) {
                getAreaBegin = "";
                getAreaEnd = "";
                getTime = "";
                txtAreaBegin.setText(getAreaBegin);
                txtAreaEnd.setText(getAreaEnd);
                txtTime.setText(getTime);
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime,"",false);
            }
        }
    };

    boolean hadPermission = false;

    @Override
    protected void initView() {
        // The layout has to be set before any of the findViewById calls below, or they would
        // return null.
        setContentView(R.layout.fragment_driver_bidding);
        context = BiddingActivity.this;

        RelativeLayout ll_title = findViewById(R.id.ll_title);
        this.refreshLayout = findViewById(R.id.refreshLayout);
        this.refreshLayout.setRefreshHeader(new MaterialHeader(context));
        this.refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(2000) closes the header spinner after a fixed 2000 ms delay,
                // whether or not the request has returned by then.
                refreshLayout.finishRefresh(2000);
                getAreaBegin = "";
                getAreaEnd = "";
                getTime = "";
                txtAreaBegin.setText(getAreaBegin);
                txtAreaEnd.setText(getAreaEnd);
                txtTime.setText(getTime);
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime,"",false);
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current filters and passes isMore as true, so the page is
                // incremented and the response is appended rather than replacing the list.
                refreshLayout.finishLoadMore(2000);
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime,"",true);
            }
        });

        imgScal = findViewById(R.id.imgScal);
        txtAreaBegin = findViewById(R.id.txtAreaBegin);
        txtAreaEnd = findViewById(R.id.txtAreaEnd);
        txtTime = findViewById(R.id.txtTime);
        txtNum = findViewById(R.id.txtNum);

        llEmpty = findViewById(R.id.llEmpty);
        recyclerView = findViewById(R.id.recyclerView);
        hydt=findViewById(R.id.hydt);
        fbcy=findViewById(R.id.fbcy);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new WaybillListAdapter(context);
        recyclerView.setAdapter(adapter);

        // The adapter calls back threeClick with the position of the tapped row.
        adapter.setOnThreeClick(this);

        imgScal.setOnClickListener(this);

        txtAreaBegin.setOnClickListener(this);
        txtAreaEnd.setOnClickListener(this);
        txtTime.setOnClickListener(this);

        llEmpty.setOnClickListener(this);
        hydt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ListGKHuoYuanActivity.class);
                startActivity(intent);
            }
        });
        fbcy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ListCheYuanActivity01.class);
                startActivity(intent);
            }
        });

        // Caches the province, city and area lists for the area picker. Until this callback runs,
        // showPickerView only shows a "not ready" toast.
        CityJsonHandler.create().initJsonData(new CityJsonHandler.ICityJsonListener() {
            @Override
            public void onCityList(ArrayList<CityJsonBean> options1Items, ArrayList<ArrayList<String>> options2Items, ArrayList<ArrayList<ArrayList<String>>> options3Items) {
                mOptions1Items = options1Items;
                mOptions2Items = options2Items;
                mOptions3Items = options3Items;
            }
        });
        // Building the time picker here means pvTime is already set when txtTime is first clicked.
        showTimePicker();
        IntentFilter intentFilter = new IntentFilter();//创建IntentFilter对象
        intentFilter.addAction("driver_receiving_orders");
        // The registration here is paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, intentFilter);//注册BroadcastReceiver
    }

    /**
     * Storage and camera permissions used by requestPermission with request code 1110. Their
     * results come back to onRequestPermissionsResult, which starts a scan when all of them are
     * granted.
     */
    final String[] permissions_2 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    private String getCity = "";

    /**
     * Runtime permission requests exist only from API 23 (M) on. On older versions this method
     * asks for nothing.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions_2, 1110);
        }
    }
    /**
     * Fetches the driver's certification record, then acts on approve, which is the caller's
     * approval status. An approve of 3 or 4 shows a dialog saying the documents are under review.
     * An approve of 5 checks the ID end date first and then the driving licence end date, both in
     * yyyyMMdd. Any other value calls showAd. For example, with approve 5 and an expired ID date,
     * the ID dialog opens with type "sfz" and the licence date is not checked. If neither date has
     * expired, no dialog appears. A response code other than 200 does nothing.
     */
    public void ifGuoQi(final int approve) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.freight-app.example/api/driver/getDriverCertification", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // getJSONObject throws when "list" is missing. That lands in the catch
                        // block, which logs the error and falls back to showAd.
                        JSONObject list = jsonObject.getJSONObject("list");
                        String end_id_man = list.optString("id_end_date");  //身份证到期
                        String end_driver_man = list.optString("driver_end_date");  //驾驶证到期
                        if (approve == 3 || approve == 4) {
                            showTip("证件审核中，请联系后台查询审核进度");
                            return;
                        }
                        if (approve == 5) {  //判断过期
                            if (DateUtilHjd.overTime("yyyyMMdd",end_id_man)) {
                                showGuoQiTipByUpdate("身份证已过期,提交最新证件后可接单",approve,"sfz");
                            } else if (DateUtilHjd.overTime("yyyyMMdd",end_driver_man)) {
                                showGuoQiTipByUpdate("驾驶证已过期,提交最新证件后可接单",approve,"jsz");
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
            public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {
                EventRecordHelper.enterError(i,throwable);
                UIUtils.toast("获取认证信息接口请求失败",false);
                showAd();
            }
        });
    }
    /**
     * 过期提示框
     *
     * @param msg
     */
    public void showGuoQiTip(String msg, final int approve) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("前往修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent data_intent = new Intent(context, DriverAuthActivity.class);
                data_intent.putExtra("approve", approve);
                startActivity(data_intent);
                finish();
            }
        });
        builder.setNegativeButton("暂不修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Works like showGuoQiTip, but opens DriverAuthenticatedIdentityUpdateActivity and also passes
     * type ("sfz" or "jsz" from ifGuoQi), so the update screen receives which document has
     * expired. Either button finishes this activity.
     */
    public void showGuoQiTipByUpdate(String msg, final int approve, final String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("前往修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent data_intent = new Intent(context, DriverAuthenticatedIdentityUpdateActivity.class);
                data_intent.putExtra("approve", approve);
                data_intent.putExtra("type", type);
                startActivity(data_intent);
                finish();
            }
        });
        builder.setNegativeButton("暂不修改", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.show();
    }
    /**
     * Shows a one-button dialog whose only button closes this activity.
     */
    public void showTip(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.show();
    }
    /**
     * Its body is empty, so the fallback paths in ifGuoQi end without showing anything.
     */
    public void showAd() {
    }
    @Override
    protected void initData() {
        super.initData();
        getDriverManifestList(getAreaBegin, getAreaEnd, getTime,"",false);
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void threeClick(int position) {
        MyLogUtils.debug("TAG","-------------position: "+position+" --------mData.size(): "+mData.size());
        if(position>=0 && position<mData.size()){
            Intent intent = new Intent(context, BiddingDetailActivity.class);
            intent.putExtra("IsReturn", true);
            intent.putExtra("id", mData.get(position).getId());
            startActivityForResult(intent, 43);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code of 43 with SendBiddingSuccess set to true opens the two-button
        // dialog. Any other result is ignored.
        if (resultCode == 43) {  //刷新提交竞价
            boolean isReturn = data.getBooleanExtra("SendBiddingSuccess", false);
            if (isReturn) {
                DialogUtils.showAlert(context, "请求结果","提交竞价成功","前往查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // IsReturn is read from the returned intent. When it is true, goback()
                        // runs before DriverBiddingWaybillActivity is opened and this screen
                        // finishes. The "continue bidding" button only dismisses the dialog.
                        boolean isReturn = data.getBooleanExtra("IsReturn", false);
                        if (isReturn) {
                            goback();
                        }
                        Intent intent = new Intent(context, DriverBiddingWaybillActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }, "继续竞价", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in initView, so it cannot fire after this activity
        // is destroyed.
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * 获取货源列表
     */
    private void getDriverManifestList(String start, String end, String time,String type, final boolean isMore) {
        RequestParams params = new RequestParams();
        if (isMore)
            params.put("page", ++page);
        else {
            page = 0;
            params.put("page", page);
        }
        params.put("ship_address", start);
        params.put("to_address", end);
        params.put("time", time);
        params.put("times", type);
        MyLogUtils.debug("TAG", "-------------------params: "+params.toString());
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://api.freight-app.example/api/driver/getBiddingList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Success is judged by the "status" field here, not by the "code" field that
                    // ifGuoQi checks.
                    int status = jsonObject.optInt("status");
                    if (status == 200) {
                        JSONObject json_jsonObject = new JSONObject(json);
                        String msg = json_jsonObject.optString("msg");
                        int count=json_jsonObject.optInt("count");
                        // The total count from the response is shown whether or not msg matches,
                        // so it can change even when no rows are parsed.
                        txtNum.setText("共"+count+"家货源");
                        // data is parsed only when msg is exactly "成功". Otherwise waybillList
                        // is empty, so nothing is added.
                        if (TextUtils.equals(msg, "成功")) {
                            String data = json_jsonObject.optString("data");

                            Gson gson = new Gson();
                            waybillList = gson.fromJson(data, new TypeToken<List<ProductOwnerBean>>() {
                            }.getType());

                        } else {
                            waybillList = new ArrayList<>();
                        }

                        // A first page replaces both mData and the adapter's contents, and shows
                        // the empty view only when the page has no rows. A later page is appended,
                        // and the empty view keeps whatever visibility it already had.
                        if (page == 0) {
                            if (waybillList.size() <= 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                            }
                            mData = waybillList;
                            adapter.refresh(waybillList);
                        } else {
                            for (int j = 0; j < waybillList.size(); j++) {
                                mData.add(waybillList.get(j));
                            }
                            adapter.more(waybillList);
                        }
                    } else {
                        // When the status is not 200, the adapter is not touched. A first page
                        // only shows the empty view, and a load-more request undoes its page
                        // increment.
                        if (page == 0) llEmpty.setVisibility(View.VISIBLE);
                        if (isMore && page > 0) page--;
                    }

                } catch (JSONException e) {
                    // A parse error is logged through EventRecordHelper and leaves the list and
                    // the empty view as they were.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                EventRecordHelper.enterError(statusCode, throwable);
                // Undoes the load-more increment so the next load-more asks for the same page
                // again. A failed page-0 request only logs the error.
                if (isMore && page > 0) page--;
            }
        });
    }


    /**
     * Makes no request: it shows a short toast and writes a log line, and the id is not used.
     */
    public void isBillCan(String id) {

        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    /**
     * Launches the QR scanner and parses the scanned text into a key/value map. The ydid key is
     * checked before main_id. Its value must convert to a non-zero int through
     * TextUtil.getIntValue. For example, ydid with value 123 gives 123 and calls isBillCan("123").
     * A value that converts to 0 shows the error toast instead.
     */
    private void scanQRCode() {
        MNScanManager.startScan(BiddingActivity.this, new MNScanCallback() {
            @Override
            public void onActivityResult(int action,
                                         Intent resultIntent) {
                switch (action) {
                    case MNScanManager.RESULT_SUCCESS: {

                        String result = TextUtil.getValue(resultIntent.getStringExtra("INTENT_KEY_RESULT_SUCCESS"), "");
                        //说明：Map包含了二维码中所有key和value
                        Map<String, String> maps = ActionUtils.queryToMap(result);
                        if (maps.containsKey("ydid")) {
                            String billId = maps.get("ydid");
                            int intValue = TextUtil.getIntValue(billId);
                            if (intValue == 0) {
                                UIUtils.toastShort("接单码错误");
                                return;
                            }
                            isBillCan(billId);
                        } else if (maps.containsKey("main_id")) {
                            String billId = maps.get("main_id");
                            int intValue = TextUtil.getIntValue(billId);
                            if (intValue == 0) {
                                UIUtils.toastShort("接单码错误");
                                return;
                            }
                            isBillCan(billId);
                        } else {
                            UIUtils.toastShort("未扫描出运单编号，检查二维码是否正确");
                        }
                    }
                    break;
                    case MNScanManager.RESULT_FAIL: {
                        // The scanner's error text is shown with a "scan failed" suffix, and it is
                        // also logged.
                        String error = resultIntent.getStringExtra("INTENT_KEY_RESULT_ERROR");
                        MyLogUtils.debug("Constraints", "---------------RESULT_FAIL: " + error);
                        ShowToast.ShowShorttoast(context, error + "扫描失败");
                    }
                    break;
                    case MNScanManager.RESULT_CANCLE: {
                        MyLogUtils.debug("Constraints", "---------------RESULT_CANCLE----");
                        ShowToast.ShowShorttoast(context, "已取消");
                    }
                    break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Asks for camera and manage-external-storage access through XXPermissions. The scan
            // starts only when every permission is granted. A permanent denial shows a dialog
            // pointing to the permission settings, and a one-time denial does nothing.
            case R.id.imgScal:
                //扫一扫码
                XXPermissions.with(this)
                        .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all == false)
                                    return;
                                scanQRCode();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never == true) {
                                    DialogUtils.showAlert(context, "权限已被拒绝，请前往‘我的-设置-权限管理’界面，点击‘去开启’", "知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                }

                            }
                        });
                break;

            // A tap on the empty view works as a retry: it clears all filters and their text, then
            // reloads page 0.
            case R.id.llEmpty:
                getAreaBegin = "";
                getAreaEnd = "";
                getTime = "";
                txtAreaBegin.setText("");
                txtAreaEnd.setText(getAreaEnd);
                txtTime.setText(getTime);
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime,"",false);
                break;



            // Calls the customer-service contact flow, then shows InfoDialog only if contactBean
            // holds a value.
            case R.id.tv_contact: //获取联系人
                getContactInfo();
                if (contactBean != null) {
                    InfoDialog.create(context).beginShow(contactBean, (Activity) context, new IDialogListener() {
                        @Override
                        public void onSure() {
                        }
                    });
                }
                break;

            // Both area fields share one picker. The type tag decides whether the selection sets
            // the origin filter or the destination filter.
            case R.id.txtAreaBegin:
                showPickerView(Area_Type_Begin);
                break;
            case R.id.txtAreaEnd:
                showPickerView(Area_Type_End);
                break;
            case R.id.txtTime:
                pvTime.show();
                break;
        }
    }

    private ContactBean contactBean;

    /**
     * Hands the contact step to SystemUtil.contactCustomService with this activity as the context.
     */
    private void getContactInfo() {
        SystemUtil.contactCustomService(BiddingActivity.this);
    }

    /**
     * Tags passed to showPickerView and compared with equals in the selection callback.
     */
    private String Area_Type_Begin = "begin";
    private String Area_Type_End = "end";

    /**
     * Builds a new three-level area picker on every call, and does nothing but show a toast if the
     * area data is not loaded yet. A selection sets either the origin or the destination filter,
     * then reloads page 0 while keeping the other area filter and the date.
     */
    private void showPickerView(final String type) {
        if (mOptions1Items == null || mOptions2Items == null || mOptions3Items == null) {
            ShowToast.ShowShorttoast(context, "城市数据尚未初始化完毕");
            return;
        }
        OptionsPickerView build = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {
                // The picked province, city and area names are also kept in these fields.
                mProvince = mOptions1Items.get(options1).getPickerViewText();
                mCity = mOptions2Items.get(options1).get(options2);
                mArea = mOptions3Items.get(options1).get(options2).get(options3);

                // The filter text joins the three picker levels with hyphens. A selection of
                // indices (options1, options2, options3) becomes "province-city-area" taken from the three lists at
                // those positions.
                String address = mOptions1Items.get(options1).getPickerViewText() + "-" + mOptions2Items.get(options1).get(options2) + "-" + mOptions3Items.get(options1).get(options2).get(options3);

                if (type.equals(Area_Type_Begin)) {
                    getAreaBegin = address;
                    txtAreaBegin.setText(getAreaBegin);

                } else if (type.equals(Area_Type_End)) {
                    getAreaEnd = address;
                    txtAreaEnd.setText(getAreaEnd);
                }
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime,"", false);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(true)
                .build();

        // Linking the three nested lists makes the second and third wheels follow the index chosen
        // in the wheel above them.
        build.setPicker(mOptions1Items, mOptions2Items, mOptions3Items);

        //dialog样式调整
        Dialog mDialog = build.getDialog();
        // Restyles the dialog as a full-width sheet fixed to the bottom, with a slide animation
        // and a light 0.1 dim behind it.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            build.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        build.show();
    }

    /**
     * 展示时间选择器
     */
    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                getTime = getTimeYear(date);
                txtTime.setText(getTime);
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime,"", false);
            }
        });
        // The flags are read in the order year, month, day, hour, minute, second, so only the
        // year, month and day wheels are shown.
        builder.setType(new boolean[]{true, true, true, false, false, false});
        builder.setCancelText("")//取消按钮文字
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
                .setDate(selectedDate)//默认选中当前时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true) //是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
        ;
        pvTime = builder.build();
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

                // A darker dim (0.7) than the area picker uses (0.1).
                dialogWindow.setDimAmount(0.7f);
            }
        }
    }

    /**
     * Formats with a zero-padded month and day in the default time zone. The fifth day of the
     * third month, for example, ends in "-03-05", which is the form sent as the time filter.
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PermissionUtils.verifyPermissions(grantResults)) {
            scanQRCode();
        } else {
            UIUtils.toastShort("未获取到或您已拒绝媒体权限，无法扫码接单！请到‘手机设置-应用权限’中手动开启");
        }
    }
}
