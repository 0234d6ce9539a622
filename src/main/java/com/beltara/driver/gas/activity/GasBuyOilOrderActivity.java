/*
 * Shows a paged list of oil sale orders for the current user, filtered by a status and an optional
 * date range, and opens a refund screen for a chosen order. Every path that changes a filter or
 * asks for data (tab selection, the two dropdown popups, pull-to-refresh, load-more, onResume and
 * the date dialog callback) updates the shared page, status, start_time and end_time fields and
 * then calls getGasOrderList. That method sends those fields as query parameters and hands the
 * parsed result to showData, which replaces the adapter contents on page 1 and appends on later
 * pages. Views are bound in initView, so it must run before initData and initListener touch them.
 */
package com.beltara.driver.gas.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.GasOrderBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.gas.adapter.GasBuyOrderAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DateDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购油记录
 */

public class GasBuyOilOrderActivity extends FragmentActivity implements GasBuyOrderAdapter.OnThreeClick, DateDialog.DateDialogListener {
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_noMore)
    TextView tv_noMore;
    @BindView(R.id.tv_noData)
    TextView tv_noData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.tab_pic)
    TabLayout tab_pic;
    private GasBuyOrderAdapter adapter;
    /**
     * One-based page number sent with each request. It is reset to 1 whenever a filter changes or
     * a refresh starts, raised by load-more, and lowered again when that request fails, so it
     * never drops below 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page each time the screen comes back to the foreground, so
        // returning from another screen shows current data.
        page = 1;
        getGasOrderList();
    }

    protected void initView() {
        setContentView(R.layout.activity_gas_oil_order);
        // Binding must follow setContentView because the lookups search the inflated layout;
        // before this line every @BindView field is null.
        ButterKnife.bind(this);
        tv_title.setText("售卖明细");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes showData replace the list rather than append to it.
                page = 1;
                getGasOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; each failure branch in getGasOrderList
                // lowers it again, so a failed load of page 3 leaves page at 2 and the next
                // load-more asks for 3 again.
                page++;
                getGasOrderList();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GasBuyOilOrderActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * One popup field is shared by both dropdowns, so a tap on either header while any popup is
     * showing only dismisses that popup.
     */
    private PopupWindow popupShowPrivacyWindow;
    //运单状态列表
    String statusArray[] = {"全部", "待核销", "已核销"};
    /**
     * Matched to statusArray by index and sent as the status parameter; -1 stands for all
     * statuses.
     */
    Integer statusCodeArray[] = {-1, 0, 1};
    //时间列表
    String dateArray[] = {"全部", "近一天", "近三天", "近一周", "近一个月"};
    /**
     * Read by index in parallel with dateArray; position 0 never reads it, because that choice
     * clears the date range instead.
     */
    Integer dateCodeArray[] = {-1, 0, 2, 6, 30, 1};
    private Context context = this;

    /**
     * 运单状态下拉框
     */
    private void showStatusPopSpinner() {
        View view = this.getLayoutInflater().inflate(R.layout.spiner_list, null, true);
        popupShowPrivacyWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupShowPrivacyWindow.setFocusable(false);
        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);
        ListView lv_content = view.findViewById(R.id.lv_content);
        lv_content.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, statusArray));
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking position 1, for example, shows "运单状态(待核销)" and sets status to 0.
                tv_status.setText("运单状态(" + statusArray[i] + ")");
                status = statusCodeArray[i];
                popupShowPrivacyWindow.dismiss();
                page = 1;
                getGasOrderList();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            v_line.getGlobalVisibleRect(visibleFrame);
            // Stretches the popup from the bottom of v_line to the bottom of the screen; with a
            // 1920-pixel display and the line ending at 400, the height is 1520. This runs only on
            // Android N and later.
            int height = v_line.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupShowPrivacyWindow.setHeight(height);
        }
        popupShowPrivacyWindow.showAsDropDown(v_line, 0, 0);
    }

    /**
     * 日期下拉框
     */
    private void showDatePopSpinner() {
        View view = this.getLayoutInflater().inflate(R.layout.spiner_list, null, true);
        popupShowPrivacyWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupShowPrivacyWindow.setFocusable(true);
        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);
        ListView lv_content = view.findViewById(R.id.lv_content);
        lv_content.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, dateArray));
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popupShowPrivacyWindow.dismiss();
                // Position 0, "全部", clears start_time and end_time, then reloads from page 1
                // without a date range.
                if (i > 0) {
                    // Picking position 3 ("近一周"), for example, passes 6 to getLastDay, and both
                    // bounds are formatted as yyyy-MM-dd.
                    start_time = DateUtilHjd.getLastDay(dateCodeArray[i], "yyyy-MM-dd");
                    end_time = DateUtilHjd.getNowTime("yyyy-MM-dd");
                } else {
                    start_time = null;
                    end_time = null;
                }
                tv_date.setText(dateArray[i]);
                page = 1;
                getGasOrderList();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            v_line.getGlobalVisibleRect(visibleFrame);
            int height = v_line.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupShowPrivacyWindow.setHeight(height);
        }
        popupShowPrivacyWindow.showAsDropDown(v_line, 0, 0);
    }

    protected void initListener() {
        // Toggles the popup: tapping while it is showing closes it and restores the grey text,
        // otherwise the text turns blue and the status list opens.
        ll_status.setOnClickListener((view) -> {
            if (popupShowPrivacyWindow != null && popupShowPrivacyWindow.isShowing()) {
                tv_status.setTextColor(getResources().getColor(R.color.txt_color_66));
                popupShowPrivacyWindow.dismiss();
            } else {
                tv_status.setTextColor(getResources().getColor(R.color.blue_home));
                showStatusPopSpinner();
            }
        });
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupShowPrivacyWindow != null && popupShowPrivacyWindow.isShowing()) {
                    tv_date.setTextColor(getResources().getColor(R.color.txt_color_66));
                    popupShowPrivacyWindow.dismiss();
                } else {
                    tv_date.setTextColor(getResources().getColor(R.color.blue_home));
                    showDatePopSpinner();
                }
            }
        });
    }

    protected void initData() {
        initTableLayout();
        adapter = new GasBuyOrderAdapter(this);
        adapter.setOnThreeClick(this);
        recyclerView.setAdapter(adapter);
        // This triggers the onRefresh listener set in initView, which loads page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * 初始化TableLayout
     */
    private void initTableLayout() {
        TabLayout.Tab allTab = tab_pic.newTab();
        TabLayout.Tab havingPicTab = tab_pic.newTab();
        TabLayout.Tab notPicTab = tab_pic.newTab();
        allTab.setText("全部");
        // Tab tags use the same codes as statusCodeArray, so tabs and the status dropdown write
        // the same values into status.
        allTab.setTag(-1);
        havingPicTab.setText("未核销");
        havingPicTab.setTag(0);
        notPicTab.setText("已核销");
        notPicTab.setTag(1);
        tab_pic.addTab(allTab);
        tab_pic.addTab(havingPicTab);
        tab_pic.addTab(notPicTab);
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The unboxing cast relies on every tab having an Integer tag; all three are set
                // above.
                status = (int) tab.getTag();
                page = 1;
                getGasOrderList();

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //申明一些属性供参数传递
    String dateStr = "";
    /**
     * Null when no date range is selected; otherwise a yyyy-MM-dd date set by the date dropdown.
     */
    private String start_time;
    private String end_time;
    /**
     * Defaults to -1, the all-statuses code.
     */
    int status = -1;

    /**
     * 获取售油订单列表
     */
    private void getGasOrderList() {
        RequestParams params = new RequestParams();
        params.put("user_id", MyApplication.USERID);
        params.put("status", status);
        // The type is fixed at 2 for every request from this screen.
        params.put("type", 2);
        params.put("page", page);
        params.put("start_time", start_time);
        params.put("end_time", end_time);
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).get("https://api.driver-app.example/api/gas_station/getOilOrderList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes) {
                // Both finishers are called because the same request serves pull-to-refresh and
                // load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                List<GasOrderBean> list = new ArrayList<>();
                // Decodes the body with the platform default charset.
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "---------------json: " + json);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    // optInt yields 0 when code is missing, so such a response falls into the
                    // error branch.
                    int code = jsonObject.optInt("code");
                    String data = jsonObject.optString("data");
                    if (code == 200) {
                        Gson gson = new Gson();
                        // Gson can return null for a null or empty data value, which the following
                        // check turns into an empty list.
                        list = gson.fromJson(data, new TypeToken<List<GasOrderBean>>() {
                        }.getType());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        showData(list);
                    } else {
                        UIUtils.toastShort(jsonObject.optString("msg"));
                        // The empty list shows the no-data view on page 1, or simply appends
                        // nothing on a later page. Because page is lowered only afterwards,
                        // showData still sees the page that failed.
                        showData(list);
                        if (page > 1) {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                // A network or HTTP failure is logged and rolls back the page like the other error
                // paths, without showing a message.
                EventRecordHelper.enterError(i, throwable);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * 对页面数据做改变的一些方法
     */
    private void showData(List<GasOrderBean> list) {
        // On page 1 an empty result hides the list and shows tv_noData, and the adapter is
        // refreshed so that any previous rows are removed.
        if (page == 1) {
            if (list.size() == 0) {
                tv_noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                tv_noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.refresh(list);
        } else {
            // Later pages keep the list visible even when they return nothing, because rows from
            // earlier pages remain.
            recyclerView.setVisibility(View.VISIBLE);
            adapter.more(list);
        }
        // tv_noMore shows whenever a fetch returns zero items, on the first page as well as later
        // ones.
        if (list != null && list.size() > 0) {
            tv_noMore.setVisibility(View.GONE);
        } else {
            tv_noMore.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result returned to this screen reloads from the top, whatever the request or result
        // code.
        refreshLayout.autoRefresh();
    }

    @Override
    public void threeClick(GasOrderBean bean) {
        // Passes the order's id, driver name, car plate and amount; the amount is converted to a
        // String before it is sent.
        Intent intent = new Intent(GasBuyOilOrderActivity.this, OilRefundSettingActivity.class);
        intent.putExtra("oilPayOrderId", bean.getId());
        intent.putExtra("driverName", bean.getUser_name());
        intent.putExtra("cph", bean.getUser_car());
        intent.putExtra("payMoney", bean.getMoney()+"");
        startActivity(intent);
    }

    @Override
    public void deleteClick(GasOrderBean bean) {

    }

    @Override
    public void checkOrder(GasOrderBean bean) {

    }

    @Override
    public void editClick(GasOrderBean bean) {
    }

    @Override
    public void onDialogPositiveClick(String time) {
        // 会回调到这里
        page = 1;
        // The chosen time is stored only for display; getGasOrderList reads start_time and
        // end_time, which this callback leaves unchanged.
        dateStr = time;
        tv_date.setText("发货日期(" + dateStr + ")");
        getGasOrderList();
    }

    @Override
    public void onDialogNegativeClick() {

    }
}
