/*
 * Shows the driver a paged list of freight listings that can be filtered by start area,
 * destination area and date, and lets the driver scan a QR code or open related screens. Every way
 * of changing or clearing the filters writes the three filter fields, updates their text views and
 * calls getDriverManifestList with isLoadMore false. Pull-up load-more keeps the filters and asks
 * for the next page. The response handler either replaces mData and the adapter contents or
 * appends to both, and steps page back when a later page fails. Row taps come back through
 * threeClick, which reads the tapped item's id from mData.
 */
package com.beltara.driver.driver.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.ContactBean;
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.activity.DriverBiddingWaybillActivity;
import com.beltara.driver.driver.activity.ProductDetailActivity;
import com.beltara.driver.driver.adapter.OrdersListAdapter;
import com.beltara.driver.geren.activity.ListCheYuanActivity01;
import com.beltara.driver.geren.activity.ListGKHuoYuanActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.tools.area.CityJsonBean;
import com.beltara.driver.tools.area.CityJsonHandler;
import com.beltara.driver.utils.ActionUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.StatusBarUtils;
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
import com.google.zxing.client.android.model.MNScanConfig;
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

/**
 * 司机首页 -> 找货
 */

public class OrdersFragment extends BaseFragment implements View.OnClickListener, OrdersListAdapter.OnThreeClick {

    private RefreshLayout refreshLayout;
    private LinearLayout ll_scan, llEmpty;
    private ImageView imgScal;
    private TextView txtAddress;
    private TextView txtAreaBegin;
    private TextView txtAreaEnd;
    private TextView txtTime;
    private TextView txtNum;
    private RecyclerView recyclerView;
    /**
     * Holds only the most recently parsed page. On a first-page response the same list object also
     * becomes mData.
     */
    private List<ProductDriverBean> driverManifestBeanList;
    private OrdersListAdapter adapter;

    /**
     * The three filter values are sent as ship_address, to_address and time. The empty string is
     * the cleared state that every reset path writes back.
     */
    private String getAreaBegin = "";
    private String getAreaEnd = "";
    private String getTime = "";

    /**
     * Zero-based index of the last page asked for. A load-more raises it before sending, and a
     * failed load-more lowers it again. For example, page is 0 after the first load, a load-more
     * sends 1, a failure puts it back to 0, and the next load-more sends 1 again.
     */
    private int page;
    /**
     * The three cascading lists for the area picker. They are null until the CityJsonHandler
     * callback in initView fills them, and showPickerView refuses to open until then.
     */
    private ArrayList<CityJsonBean> mOptions1Items;
    private ArrayList<ArrayList<String>> mOptions2Items;
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items;

    /**
     * Built on the first scan and reused for every scan after it.
     */
    private MNScanConfig.Builder scanBuilder;
    private MNScanConfig mnScanConfig;
    /**
     * Built once in initView by showTimePicker, so a tap on txtTime only has to show it.
     */
    private TimePickerView pvTime;

    private PopupWindow popupWindow;
    private ContactBean contactBean;
    private String mVersion = "";
    private String mDownLoadAppUrl = "";
    /**
     * The list that threeClick indexes. It is set only by a successful response: replaced on page
     * 0 and appended to on later pages, so its positions match the adapter's rows.
     */
    private List<ProductDriverBean> mData;
    private TextView hydt;
    private TextView fbcy;
    private ImageView img_bidding;
    /**
     * When another component sends the "driver_receiving_orders" broadcast, all filters are
     * cleared and the first page is fetched again. It is registered in initView and unregistered
     * in onDestroy.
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


    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_driver_orders, null);


        RelativeLayout llTitle = view.findViewById(R.id.ll_title);
        // Pads the title bar by the status bar height, so its content starts below the status bar.
        llTitle.setPadding(0, StatusBarUtils.getHeight(context), 0, 0);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh header after a 2000 ms delay. The request below runs on its
                // own and does not end the animation.
                refreshLayout.finishRefresh(2000);

                // A pull-to-refresh drops every filter, so the list restarts from page 0 with no
                // conditions.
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
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps whatever filters are set. Passing true makes
                // getDriverManifestList advance page before it sends the request.
                refreshLayout.finishLoadMore(2000);
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime, "", true);
            }
        });

        imgScal = view.findViewById(R.id.imgScal);
        ll_scan = view.findViewById(R.id.ll_scan);
        img_bidding = view.findViewById(R.id.img_bidding);
        txtAddress = view.findViewById(R.id.txtAddress);

        txtAreaBegin = view.findViewById(R.id.txtAreaBegin);
        txtAreaEnd = view.findViewById(R.id.txtAreaEnd);
        txtTime = view.findViewById(R.id.txtTime);
        txtNum = view.findViewById(R.id.txtNum);
        llEmpty = view.findViewById(R.id.llEmpty);

        recyclerView = view.findViewById(R.id.recyclerView);
        hydt = (TextView) view.findViewById(R.id.hydt);
        fbcy = (TextView) view.findViewById(R.id.fbcy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrdersListAdapter(context);
        recyclerView.setAdapter(adapter);
        // Row clicks inside the adapter are routed to threeClick on this fragment.
        adapter.setOnThreeClick(this);
        ll_scan.setOnClickListener(this);
        img_bidding.setOnClickListener(this);
        txtAreaBegin.setOnClickListener(this);
        txtAreaEnd.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        llEmpty.setOnClickListener(this);
        // These two labels open other list screens directly, without touching the filters or the
        // list here.
        hydt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context, ListGKHuoYuanActivity.class);
                startActivity(mIntent);
            }
        });
        fbcy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context, ListCheYuanActivity01.class);
                startActivity(mIntent);
            }
        });
        // The city data arrives through a callback. Until onCityList runs, the three option lists
        // stay null.
        CityJsonHandler.create().initJsonData(new CityJsonHandler.ICityJsonListener() {
            @Override
            public void onCityList(ArrayList<CityJsonBean> items1, ArrayList<ArrayList<String>> items2, ArrayList<ArrayList<ArrayList<String>>> items3) {
                mOptions1Items = items1;
                mOptions2Items = items2;
                mOptions3Items = items3;
            }
        });
        showTimePicker();

        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("driver_receiving_orders");
        // Registered on the host activity, so the matching unregisterReceiver in onDestroy must
        // use the same activity. Without it, the receiver would stay registered after the fragment
        // is gone.
        getActivity().registerReceiver(receiver, filter);
        return view;
    }

    @Override
    protected void intDate() {
        super.intDate();
        // First load when the fragment's data is initialised: empty filters, page 0.
        getDriverManifestList(getAreaBegin, getAreaEnd, getTime, "", false);
    }

    @Override
    public void threeClick(int position) {
        MyLogUtils.debug("TAG", "-------------position: "+position + " --------mData.size(): "+mData.size());
        // The bounds check against mData skips positions that no longer exist, for example a tap
        // that lands after a refresh has shortened the list.
        if (position>=0 && position<mData.size()) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            // Passes the listing's id under the "id" extra. ProductDetailActivity reads the item
            // it shows from that extra.
            intent.putExtra("id", mData.get(position).getId());
            context.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Builds the GET parameters from the given filters and the page counter, then sends them. When
     * the response arrives, it updates the count text, the list, the adapter and the empty view.
     * Every caller passes an empty string for times.
     */
    private void getDriverManifestList(String ship_address, String to_address, String time, String times, boolean isLoadMore) {

        RequestParams requestParams = new RequestParams();
        // For load-more, page is raised first and the new value is sent: page 2 sends 3. A fresh
        // load resets it to 0 and sends 0.
        if (isLoadMore) {
            ++page;
            requestParams.put("page", page);
        } else {
            page = 0;
            requestParams.put("page", 0);
        }
        requestParams.put("ship_address", ship_address);
        requestParams.put("to_address", to_address);
        requestParams.put("time", time);
        requestParams.put("times", times);

        MyLogUtils.debug("TAG", "-------------------params: " + requestParams.toString());

        // The client comes from HttpUtils, which receives the parameters and the current user id.
        AsyncHttpClient acutalClient = HttpUtils.getAsyncHttpClient(requestParams, MyApplication.USERID);
        String url = "https://api.freight-app.example/api/driver/goodsList";
        acutalClient.get(url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform's default charset.
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    // Only a code of 200 in the body counts as success. Any other code shows the
                    // empty view on a first-page load, or steps page back on a load-more.
                    if (new JSONObject(json).optInt("code") == 200) {
                        JSONObject jsonObject = new JSONObject(json);
                        String msg = jsonObject.optString("msg");
                        int count = jsonObject.optInt("count");
                        // The total count is shown whenever the code is 200, even when the list
                        // itself is not parsed below.
                        txtNum.setText("共" + count + "家货源");
                        // The list is parsed only when msg equals this exact text. Otherwise it is
                        // empty, so nothing is added.
                        if (TextUtils.equals(msg, "数据返回成功")) {
                            // The data field is read as a string and parsed again as an object.
                            // Its list field is then handed as a string to Gson.
                            JSONObject dataObj = new JSONObject(jsonObject.optString("data"));

                            String listJson = dataObj.optString("list");

                            Gson gson = new Gson();

                            driverManifestBeanList = gson.fromJson(
                                    listJson,
                                    new TypeToken<List<ProductDriverBean>>() {
                                    }.
                                            getType());
                        } else {
                            driverManifestBeanList = new ArrayList<>();
                        }
                        // page already holds the value that was sent, so 0 here means this
                        // response is a fresh load and not an append.
                        if (page == 0) {
                            // mData now refers to the parsed list object itself, and later pages
                            // are appended into it.
                            mData = driverManifestBeanList;
                            adapter.refresh(driverManifestBeanList);
                            // With no rows on the first page, the empty view shows. Tapping that
                            // view reloads the list with the filters cleared.
                            if (driverManifestBeanList.size() <= 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                            }
                        } else {
                            // Appending to mData keeps threeClick's positions in step with the
                            // rows that adapter.more adds.
                            for (int i = 0; i < driverManifestBeanList.size(); i++) {
                                mData.add(driverManifestBeanList.get(i));
                            }
                            adapter.more(driverManifestBeanList);
                        }
                    } else {
                        if (page == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is recorded. A failed load-more steps page
                    // back so the same page is asked for next time. A failed first page leaves the
                    // screen unchanged.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    if (page > 0) {
                        page--;
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures are recorded and a failed load-more steps the page back. The list and the
                // empty view stay as they were.
                EventRecordHelper.enterError(statusCode, error);
                // The guard stops page from dropping below 0 when a first-page request fails.
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    /**
     * requestPermission asks for these under request code 1110.
     */
    final String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    private void requestPermission() {
        // Runtime permission requests exist only from API 23 (M) onward. Below that, permissions
        // are granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, 1110);
        }
    }

    private final int REQUEST_CODE_SCAN = 55;
    boolean hadPermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
    }

    @Override
    public void onClick(View view) {
        // Dispatches the fragment's clickable views by id. Views not listed here have their own
        // listeners in initView.
        switch (view.getId()) {
            case R.id.img_bidding:
                bidding();
                break;
            case R.id.ll_scan:
                // Scanning needs both the camera and the external storage management permission
                // through XXPermissions. The scanner starts only from onGranted.
                XXPermissions.with(context)
                        .permission(Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                // all is false when only some of the permissions were granted. In
                                // that case the scanner does not start.
                                if (!all) {
                                    return;
                                }
                                scanQRCode();
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // never means the user has denied the permission permanently, so
                                // only a dialog that points to the app's settings can help. A
                                // plain denial does nothing.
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
            case R.id.txtAreaBegin:
                // The type tag tells the picker callback which of the two area filters to write.
                showPickerView(Area_Type_Begin);
                break;
            case R.id.txtAreaEnd:
                showPickerView(Area_Type_End);
                break;
            case R.id.txtTime:
                pvTime.show();
                break;
            case R.id.llEmpty:
                // Tapping the empty view works like a pull-to-refresh: all filters are cleared and
                // page 0 is fetched.
                getAreaBegin = "";
                getAreaEnd = "";
                getTime = "";

                txtAreaBegin.setText("");
                txtAreaEnd.setText(getAreaEnd);
                txtTime.setText(getTime);

                getDriverManifestList(getAreaBegin, getAreaEnd, getTime, "", false);
                break;
        }
    }

    private void scanZxing() {

    }

    private String getCity = "";

    /**
     * Builds a full-screen scan config on the first call and reuses it after that. Results come
     * back through mnScanCallback. The cast requires context to be an Activity.
     */
    public void scanQRCode() {
        scanZxing();
        if (mnScanConfig == null) {
            scanBuilder = new MNScanConfig.Builder()
                    .setFullScreenScan(true); // 是否全屏识别
            mnScanConfig = scanBuilder
                    .builder();
        }
        MNScanManager.startScan(((Activity) context), mnScanConfig, mnScanCallback);
    }

    /**
     * 扫描动作回调
     */
    private MNScanCallback mnScanCallback = new MNScanCallback() {
        @Override
        public void onActivityResult(int resultCode, Intent data) {
            // resultCode is one of the MNScanManager result constants. Only a success reads the
            // scanned text.
            switch (resultCode) {
                case MNScanManager.RESULT_SUCCESS:
                    String result = data.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                    // A null scan result becomes the empty default before ActionUtils.queryToMap
                    // splits it into a key-value map.
                    result = TextUtil.getValue(result, "");
                    Map<String, String> map = ActionUtils.queryToMap(result);

                    // ydid is checked before main_id, so a code that carries both uses ydid. A
                    // value that TextUtil.getIntValue turns into 0 is rejected. For example, a map
                    // holding ydid "123" gives 123, which is not 0, so isBillCan("123") runs.
                    if (map.containsKey("ydid")) {
                        String yd_code = map.get("ydid");
                        int yd_id = TextUtil.getIntValue(yd_code);
                        if (yd_id == 0) {
                            UIUtils.toastShort("接单码错误");
                            return;
                        }
                        isBillCan(yd_code);
                    } else if (map.containsKey("main_id")) {
                        String main_id = map.get("main_id");
                        int yd_id = TextUtil.getIntValue(main_id);
                        if (yd_id == 0) {
                            UIUtils.toastShort("接单码错误");
                            return;
                        }
                        isBillCan(main_id);
                    } else {
                        UIUtils.toastShort("未扫描出运单编号，检查二维码是否正确");
                    }
                    break;
                case MNScanManager.RESULT_FAIL:
                    // The library's error text from the result intent is shown, followed by a
                    // fixed failure message.
                    ShowToast.ShowShorttoast(context, data.getStringExtra("INTENT_KEY_RESULT_ERROR") + "扫描失败");
                    break;
                case MNScanManager.RESULT_CANCLE:
                    ShowToast.ShowShorttoast(context, "已取消扫码操作");
                    break;
            }
        }
    };

    public void isBillCan(String yd_code) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    public void bidding() {
        // Opens the bidding waybill screen. The list state here is not changed.
        Intent intent = new Intent(context, DriverBiddingWaybillActivity.class);
        startActivity(intent);
    }

    private void getContactInfo() {
        // 客服
        String tel = ConfigUtils.getConfigByName("tel");
        if (tel.startsWith("zh://")) {
            JumpHelper.handleJump(tel, new JumpHelper.JumpCallback() {
                @Override
                public void success(String url) {
                }

                @Override
                public void fail() {
                }
            }, context);
        } else {
            Uri uri = Uri.parse("tel:" + tel);
            Intent intent = new Intent();
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }


    /**
     * Type tags compared with equals in the area picker callback to pick the filter to write.
     */
    private String Area_Type_Begin = "begin";
    private String Area_Type_End = "end";

    /**
     * Hold the parts of the most recent area selection. They are written by the picker callback
     * only.
     */
    private String mProvince;
    private String mCity;
    private String mArea;

    private void showPickerView(final String type) {// 弹出选择器
        // The city data loads asynchronously, so a tap that comes before it arrives only shows a
        // toast.
        if (mOptions1Items == null || mOptions2Items == null || mOptions3Items == null) {
            ShowToast.ShowShorttoast(getActivity(), "城市数据尚未初始化完毕");
            return;
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes the province list, options2 the city list under it, and
                // options3 the area list under that city. Each nested list is indexed by the
                // levels above it.
                mProvince = mOptions1Items.get(options1).getPickerViewText();
                mCity = mOptions2Items.get(options1).get(options2);
                mArea = mOptions3Items.get(options1).get(options2).get(options3);

                // The filter text joins the three names with hyphens, in the form
                // province-city-area.
                String tx = mOptions1Items.get(options1).getPickerViewText()
                        + "-" + mOptions2Items.get(options1).get(options2)
                        + "-" + mOptions3Items.get(options1).get(options2).get(options3);
                // Only the filter that matches the type changes. The other area and the date are
                // kept, and the reload below sends all three from page 0.
                if (type.equals(Area_Type_Begin)) {
                    getAreaBegin = tx;
                    txtAreaBegin.setText(getAreaBegin);
                } else if (type.equals(Area_Type_End)) {
                    getAreaEnd = tx;
                    txtAreaEnd.setText(getAreaEnd);
                }
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime, "", false);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(true)
                .build();

        pvOptions.setPicker(mOptions1Items, mOptions2Items, mOptions3Items);

        // The picker is shown as a dialog. Its container is stretched to full width and pinned to
        // the bottom of the screen.
        final Dialog dialog = pvOptions.getDialog();
        if (dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // Dims the screen behind the picker only lightly. The time picker uses 0.7.
                dialogWindow.setDimAmount(0.1f);
            }
        }
        pvOptions.show();
    }

    private void showTimePicker() {
        // The wheels start at today. Calendar months are zero-based, so the range runs from 0
        // (January) of 2000 to 11 (December) of 2099.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);

        //时间选择器
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The chosen date becomes the time filter and the list reloads from page 0,
                // keeping both area filters.
                getTime = getTimeYear(date);//这里没有时分秒
                txtTime.setText(getTime);
                getDriverManifestList(getAreaBegin, getAreaEnd, getTime, "", false);

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(getActivity(), R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(getActivity(), R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(getActivity(), R.color.txt_color_66))
                .build();
        // Same bottom, full-width dialog layout as the area picker, with a stronger dim.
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


    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        // A new formatter is made on each call and uses the default locale and time zone. The
        // result has a four-digit year, two-digit month and two-digit day joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // Before initView has run there is no view, and the filter text views are not yet bound,
        // so nothing is done.
        if (getView() != null) {
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
            if (getView().getVisibility() == View.VISIBLE) {
                getAreaBegin = "";
                getAreaEnd = "";
                getTime = "";

                txtAreaBegin.setText("");
                txtAreaEnd.setText(getAreaEnd);
                txtTime.setText(getTime);

                getDriverManifestList(getAreaBegin, getAreaEnd, getTime, "", false);
            } else {
                MyLogUtils.debug("TAG", "------home 滑动recycle---隐藏---");
            }
        }
    }
}
