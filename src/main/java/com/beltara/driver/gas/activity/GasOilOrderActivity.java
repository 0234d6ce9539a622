/*
 * Shows a paged list of fuel orders fetched from a server, filtered by a status code and an
 * optional date range. Filters come from a tab bar, a status list panel, a date grid panel with a
 * custom start/end range, and a date dialog callback. Each filter change resets page to 1 and
 * calls getGasOrderList, which sends status, a fixed type of 2, page, and any non-empty
 * start_time/end_time. Pull-to-refresh reloads page 1 and load-more advances page; the response
 * replaces or extends the adapter and fills the count and money totals. An order's third action
 * opens OilRefundSettingActivity, and any activity result refreshes the list.
 */
package com.beltara.driver.gas.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.GasOrderBean;
import com.beltara.driver.gas.adapter.GasBuyOrderAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.view.DateDialog;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GasOilOrderActivity extends FragmentActivity implements GasBuyOrderAdapter.OnThreeClick, DateDialog.DateDialogListener {
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rl_data)
    RelativeLayout rl_data;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;

    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tab_pic)
    TabLayout tab_pic;

    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.ll_statusOption)
    LinearLayout ll_statusOption;
    @BindView(R.id.ll_dateOption)
    LinearLayout ll_dateOption;
    @BindView(R.id.ll_dateRange)
    LinearLayout ll_dateRange;
    @BindView(R.id.lv_content)
    ListView lv_content;
    @BindView(R.id.gv_date)
    GridView gv_date;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    private ArrayAdapter<String> statusListAdapter;
    private ArrayAdapter<String> dateListAdapter;
    private Context context;

    @BindView(R.id.tv_data_total)
    TextView tv_data_total;
    @BindView(R.id.tv_money_total)
    TextView tv_money_total;

    private GasBuyOrderAdapter adapter;
    /**
     * One-based page sent to the server. Every filter change and refresh sets it back to 1,
     * load-more increments it, and a failed later page decrements it so the next load-more asks
     * for the same page again.
     */
    private int page = 1;

    String dateStr = "";
    /**
     * Status code sent with every request, taken from statusCodeArray or a tab tag, so it is
     * always -1, 0 or 1.
     */
    int status = -1;
    private TimePickerView pvTime;
    /**
     * Tells the shared date picker which label to write into; the start and end labels set it just
     * before showing pvTime. It starts empty, so a picked date matching neither constant is
     * discarded.
     */
    private String timeType = "";
    private String Time_Type_Begin = "begin";//开始日期
    private String Time_Type_End = "end";//结束日期
    private PopupWindow popupShowPrivacyWindow;
    /**
     * Both bounds are yyyy-MM-dd strings; while null or empty they are left out of the request
     * entirely.
     */
    private String start_time;//开始时间
    private String end_time; //结束时间

    /**
     * Parallel to statusCodeArray by index: the status list click turns the tapped position into
     * the code at that same position.
     */
    String[] statusArray = new String[]{"全部", "待核销", "已核销"};
    Integer[] statusCodeArray = new Integer[]{-1, 0, 1};
    /**
     * Parallel to dateCodeArray. Only positions 1 to 4 read their code, passing it to
     * DateUtilHjd.getLastDay to compute start_time; position 0 clears the range and the last
     * position opens the custom range, found by comparing against dateCodeArray.length - 1, so
     * both arrays must keep the same length.
     */
    String[] dateArray = new String[]{"全部", "近一天", "近三天", "近一周", "近一个月", "自定义范围"};
    Integer[] dateCodeArray = new Integer[]{-1, 0, 2, 6, 30, 1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // initView must come first: it sets the layout, binds the views and builds pvTime, which
        // initData and initListener depend on.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page with the current filters every time the screen returns to the
        // foreground.
        page = 1;
        getGasOrderList();
    }

    protected void initView() {
        setContentView(R.layout.activity_gas_oil_order_temp);
        // Binding has to follow setContentView so the annotated fields resolve against the
        // inflated layout.
        ButterKnife.bind(this);
        tv_title.setText("售卖明细");
        // Pull-to-refresh always restarts from the first page with the current filters.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getGasOrderList();
            }
        });
        // Load-more asks for the next page; the response handler appends it because page is then
        // above 1.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getGasOrderList();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The picker is built once here and reused by both the start and end labels.
        showTimePicker();
    }

    /**
     * A fresh adapter is set on each open; the date panel is hidden so only one option panel shows
     * at a time.
     */
    private void showStatusPop() {
        statusListAdapter = new ArrayAdapter<>(context, R.layout.option_item, statusArray);
        lv_content.setAdapter(statusListAdapter);
        ll_dateOption.setVisibility(View.GONE);
        ll_statusOption.setVisibility(View.VISIBLE);
    }

    /**
     * Mirrors showStatusPop for the date grid, hiding the status panel.
     */
    private void showDatePop() {
        dateListAdapter = new ArrayAdapter<>(context, R.layout.option_btn_item, dateArray);
        gv_date.setAdapter(dateListAdapter);
        ll_statusOption.setVisibility(View.GONE);
        ll_dateOption.setVisibility(View.VISIBLE);
    }

    protected void initListener() {
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatusPop();
            }
        });
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePop();
            }
        });
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the tapped row. The TextView cast relies on option_item being a bare
                // TextView, which this ArrayAdapter constructor also requires.
                view.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_fill_round));
                ((TextView) view).setTextColor(context.getResources().getColor(R.color.white));
                ll_statusOption.setVisibility(View.GONE);
                tv_status.setText("运单状态(" + statusArray[position] + ")");
                // Position maps straight to a code, e.g. the third entry gives statusCodeArray[2]
                // = 1.
                status = statusCodeArray[position];
                page = 1;
                getGasOrderList();
            }
        });
        gv_date.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_fill_round));
                ((TextView) view).setTextColor(context.getResources().getColor(R.color.white));
                // Three cases: the first entry drops the date range and refetches, the last entry
                // opens the custom range panel without fetching, and any other entry builds a
                // range ending today and refetches.
                if (position == 0) {
                    ll_dateOption.setVisibility(View.GONE);
                    ll_dateRange.setVisibility(View.GONE);
                    start_time = "";
                    end_time = "";
                    tv_date.setText("全部");
                    page = 1;
                    getGasOrderList();
                } else if (position == (dateCodeArray.length - 1)) {
                    ll_dateRange.setVisibility(View.VISIBLE);
                    // Both custom bounds are prefilled with today so submitting without picking
                    // still yields a valid one-day range.
                    tv_startTime.setText(DateUtilHjd.getNowTime("yyyy-MM-dd"));
                    tv_endTime.setText(DateUtilHjd.getNowTime("yyyy-MM-dd"));
                } else {
                    ll_dateOption.setVisibility(View.GONE);
                    ll_dateRange.setVisibility(View.GONE);
                    // For the third entry, dateCodeArray[2] = 2 is passed to getLastDay, and today
                    // becomes end_time.
                    start_time = DateUtilHjd.getLastDay(dateCodeArray[position], "yyyy-MM-dd");
                    end_time = DateUtilHjd.getNowTime("yyyy-MM-dd");
                    tv_date.setText(dateArray[position]);
                    page = 1;
                    getGasOrderList();
                }
            }
        });

        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeType = Time_Type_Begin;
                pvTime.show();
            }
        });
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeType = Time_Type_End;
                pvTime.show();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The committed range is read back from the labels, so what the picker wrote there
                // is exactly what gets sent.
                start_time = tv_startTime.getText().toString();
                end_time = tv_endTime.getText().toString();
                page = 1;
                // The header shows the range compactly, with hyphens stripped from each bound:
                // yyyyMMdd-yyyyMMdd.
                tv_date.setText(start_time.replace("-", "") + "-" + end_time.replace("-", ""));
                ll_dateOption.setVisibility(View.GONE);
                getGasOrderList();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the panel without fetching. The range in effect stays as it was: picked
                // dates count only once submitted.
                ll_dateOption.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Produces the same yyyy-MM-dd format the labels and request parameters use, logging the raw
     * millis first.
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 are the first and last month, bounding the
        // picker to the years 2000 through 2099.
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);

        // The selection callback routes the date to whichever label timeType currently names.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTimeYear(date);
                if (timeType.equals(Time_Type_Begin)) {
                    tv_startTime.setText(time);
                } else if (timeType.equals(Time_Type_End)) {
                    tv_endTime.setText(time);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();

        // With isDialog(true) the picker lives in a dialog; its container is stretched to full
        // width and pinned to the bottom, and each step is skipped if the dialog or window is
        // missing.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//底部显示
                dialogWindow.setDimAmount(0.7f);
            }
        }
    }

    /**
     * autoRefresh fires the OnRefreshListener set in initView, which loads page 1 once the adapter
     * is attached.
     */
    protected void initData() {
        initTableLayout();
        adapter = new GasBuyOrderAdapter(this);
        adapter.setOnThreeClick(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.autoRefresh();
    }

    /**
     * Each tab's tag carries its status code, read back and cast to Integer on selection. The
     * listener is attached only after the tabs are added, so the first tab's automatic selection
     * does not trigger a fetch.
     */
    private void initTableLayout() {
        TabLayout.Tab all = tab_pic.newTab();
        TabLayout.Tab scan = tab_pic.newTab();
        TabLayout.Tab tally = tab_pic.newTab();
        all.setText("全部");
        all.setTag(-1);
        tally.setText("未核销");
        tally.setTag(0);
        scan.setText("已核销");
        scan.setTag(1);
        tab_pic.addTab(all);
        tab_pic.addTab(tally);
        tab_pic.addTab(scan);
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//选中
                status = (Integer) tab.getTag();
                page = 1;
                getGasOrderList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {//未选中
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {//重复选中

            }
        });
    }

    /**
     * Shows a loading dialog, builds the query from the current filter fields and issues a GET.
     * Both callbacks close the dialog and stop both refresh and load-more, since either gesture
     * may have started the call.
     */
    private void getGasOrderList() {
        DialogUtil.showDialog(this, "加载中");
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("type", 2);
        map.put("page", page);
        // A null or empty bound is omitted, which is how the "all dates" choice widens the query.
        if (!TextUtils.isEmpty(start_time)) {
            map.put("start_time", start_time);
        }
        if (!TextUtils.isEmpty(end_time)) {
            map.put("end_time", end_time);
        }
        HttpUtils.doGET("https://api.gasorder.example/api/gas_station/getOilOrderList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                List<GasOrderBean> orderBeanList = ObjectTransUtils.toList(xtHttpResponse.getList(), GasOrderBean.class);
                // optString returns an empty string when the key is absent, so a missing total or
                // money blanks its label.
                String total = xtHttpResponse.getExtra().optString("total");
                tv_data_total.setText(total);
                String money = xtHttpResponse.getExtra().optString("money");
                tv_money_total.setText(money);
                // Rows on page 1 replace the list and rows on later pages are appended. An empty
                // later page keeps the existing rows visible, while an empty first page switches
                // to the no-data view.
                if (!orderBeanList.isEmpty()) {
                    rl_data.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    if (page > 1) {
                        adapter.more(orderBeanList);
                    } else {
                        adapter.refresh(orderBeanList);
                    }
                } else {
                    if (page > 1) {
                        rl_data.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    } else {
                        rl_data.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                DialogUtil.dismissDialog();
                // Rolling page back means the next load-more re-requests the page that failed; a
                // failed first page leaves page at 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    @Override
    public void checkOrder(GasOrderBean gasOrderBean) {

    }

    @Override
    public void deleteClick(GasOrderBean gasOrderBean) {

    }

    @Override
    public void editClick(GasOrderBean gasOrderBean) {

    }

    /**
     * Hands the tapped order's id, user name, car and money to the refund screen; the "" +
     * concatenation passes money as a String extra whatever its type.
     */
    @Override
    public void threeClick(GasOrderBean gasOrderBean) {
        Intent intent = new Intent(this, OilRefundSettingActivity.class);
        intent.putExtra("oilPayOrderId", gasOrderBean.getId());
        intent.putExtra("driverName", gasOrderBean.getUser_name());
        intent.putExtra("cph", gasOrderBean.getUser_car());
        intent.putExtra("payMoney", "" + gasOrderBean.getMoney());
        startActivity(intent);
    }

    /**
     * Any returning result, whatever its request or result code, reloads from page 1 through the
     * refresh listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshLayout.autoRefresh();
    }


    /*
     * 根据日期筛选
     * */
    @Override
    public void onDialogPositiveClick(String dateStr) {
        // The chosen string is stored in dateStr and shown in tv_date; the fetch itself is built
        // from status, page, start_time and end_time.
        page = 1;
        this.dateStr = dateStr;
        tv_date.setText("发货日期(" + this.dateStr + ")");
        getGasOrderList();
    }

    @Override
    public void onDialogNegativeClick() {

    }

}
