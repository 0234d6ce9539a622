/*
 * Shows a fleet leader's wallet: the money and oil balances at the top, and a paged list of bill
 * records below that can be filtered by month. initView binds the views and wires pull-to-refresh
 * and load-more to getBill. initData loads the first unfiltered page, fetches the balances and
 * builds the month picker. The shared getTime field carries the current month filter into every
 * later refresh, load-more and filter change. The page field tracks which page the next response
 * belongs to.
 */
package com.beltara.driver.geren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.DriverPurseRecordBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.UserInfo;
import com.beltara.driver.common.activity.NHKPackageActivity;
import com.beltara.driver.driver.adapter.DriverPurseAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车队长钱包
 */
public class FleetPurseActivity extends BaseActivity {
    /**
     * Filled with the money balance from getUserInfo; txtOil gets the oil balance the same way.
     */
    private TextView txtMoney;
    private TextView tv_cardpack;
    private TextView tv_withdraw;

    private Button bt_back;
    private RelativeLayout rlNoData;


    private TextView key_sum, tv_nhkpack;
    private TextView    value_sum;
    private TextView tv_title;
    private TextView recharge;

    /**
     * Set from the cached User in initData.
     */
    private int user_id;
    private TextView    tv_del;
    
    private RecyclerView recyclerView;
    private DriverPurseAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * One-based number of the most recently requested bill page; getBill reads it in its response
     * callback to choose between replacing the list and appending to it.
     */
    private int page;

    private TextView txtTime;
    private LinearLayout ll_oilCardMoney;


    TextView txtOil;
    private LinearLayout ll_restMoney, ll_withdraw;

    /**
     * Only delegates to the superclass; view setup, listeners and data loading live in initView,
     * initListener and initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initView() {
        setContentView(R.layout.fleet_my_purse);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));

        recyclerView = findViewById(R.id.recyclerView);
        rlNoData = findViewById(R.id.rlNoData);
        txtMoney = findViewById(R.id.txtMoney);
        txtOil = findViewById(R.id.txtOil);
        tv_cardpack = findViewById(R.id.tv_cardpack);
        tv_nhkpack = findViewById(R.id.tv_nhkpack);
        tv_withdraw = findViewById(R.id.tv_withdraw);
        ll_withdraw = findViewById(R.id.ll_withdraw);

        key_sum = findViewById(R.id.key_sum);
        value_sum = findViewById(R.id.value_sum);
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        txtTime = findViewById(R.id.txtTime);

        tv_title.setText("钱包");
        tv_del = findViewById(R.id.tv_del);

        ll_restMoney = findViewById(R.id.ll_restMoney);
        ll_oilCardMoney = findViewById(R.id.ll_oilCardMoney);
        // The oil-card balance row is always hidden on this screen.
        ll_oilCardMoney.setVisibility(View.GONE);


        //设置RecyclerView管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        adapter = new DriverPurseAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The refresh animation closes after a fixed 2000 ms delay, whether or not the
                // request has finished, and getBill shows its own loading dialog. Pull-to-refresh
                // always reloads page 1 with the current month filter.
                layout.finishRefresh(2000);
                getBill(false, getTime);

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Load-more closes its footer on the same fixed delay and asks getBill for the
                // page after the current one, under the same filter.
                layout.finishLoadMore(2000);
                getBill(true, getTime);
            }
        });

        recharge = findViewById(R.id.recharge);
        // The recharge button is hidden here, so its click handler in initListener is not
        // reachable from the visible layout.
        recharge.setVisibility(View.GONE);

    }

    @Override
    protected void initListener() {
        super.initListener();
        //点击事件
        bt_back.setOnClickListener(new MyOnClickListener());
        tv_cardpack.setOnClickListener(new MyOnClickListener());
        tv_nhkpack.setOnClickListener(new MyOnClickListener());
        // The whole withdraw row opens the withdraw screen. tv_withdraw is not given a listener
        // itself, so the matching case in MyOnClickListener is never reached.
        ll_withdraw.setOnClickListener(view -> {
            startActivity(new Intent(this, FleetWithdrawActivity.class));
        });
        txtTime.setOnClickListener(new MyOnClickListener());
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtils.toast("开发中", false);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tv_del.setVisibility(View.GONE);

        // A User must already be cached under "user"; if the cache returns null, the cast succeeds
        // but getUser_id throws.
        user_id = ((User) CacheUtils.getObject(this, "user")).getUser_id();

        // The order of these two entries matters: the selector's callback treats index 0 as "all
        // time" and index 1 as "pick a month".
        billSelectorList.add("全部时间");
        billSelectorList.add("选择时间");

        // getTime is still "" at this point, so the first page is loaded without a time filter.
        getBill(false, getTime);
        txtTime.setText("筛选");

        getUserInfo();

        // pvTime is built here, and the filter selector calls pvTime.show(), so this must run
        // before the user can choose "选择时间".
        showTimePicker();

    }

    public void getUserInfo() {
        // Loads the account balances once, when the screen opens. On failure nothing is shown and
        // the balance views keep their layout text.
        HttpUtils.doGET("https://api.freight.example/api/user/getUserInfo", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UserInfo        bean          = ObjectTransUtils.toObject(response.getData(), UserInfo.class);

                txtMoney.setText(TextUtil.getValue(bean.getMoney(), ""));
                txtOil.setText(TextUtil.getValue(bean.getOil_money(), ""));
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });

    }

    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.tv_cardpack:
                    FleetPurseActivity.this.startActivity(new Intent(FleetPurseActivity.this,FleetCardPackageActivity.class));
                    break;
                case R.id.tv_nhkpack:
                    FleetPurseActivity.this.startActivity(new Intent(FleetPurseActivity.this, NHKPackageActivity.class));
                    break;
                case R.id.tv_withdraw:
                    FleetPurseActivity.this.startActivity(new Intent(FleetPurseActivity.this, FleetWithdrawActivity.class));
                    break;
                case R.id.txtTime:
                    // Opens the two-option selector. Index 0 clears the filter and reloads at
                    // once; index 1 only opens the month picker, and the reload happens in its
                    // onTimeSelect.
                    PopViewUtils.showBigOpinionSelector(FleetPurseActivity.this, billSelectorList, new PopViewUtils.OnOptionSelectedCallback() {
                        @Override
                        public void finish(int index) {
                            switch (index) {
                                case 0:
                                    // Clearing the shared field as well keeps later refreshes and
                                    // load-mores unfiltered, not just this one request.
                                    getTime = "";
                                    txtTime.setText("全部时间");
                                    getBill(false, "");
                                    break;
                                case 1:
                                    pvTime.show();
                                    break;
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;

            }
        }
    }

    /**
     * Current month filter sent as the "time" parameter: "" for all time, otherwise a yyyy-MM
     * string from getTimeYear.
     */
    private String getTime = "";

    private TimePickerView pvTime;

    /**
     * Options for the filter selector, added in initData.
     */
    List<String> billSelectorList = new ArrayList<>();

    private FleetPurseActivity context = this;

    /**
     * Requests one page of records with a fixed type of 2 and the given time filter. On success it
     * places the page in the adapter and toggles between the list and the no-data placeholder. A
     * fresh load (page 1) goes to adapter.refresh and later pages go to adapter.more.
     */
    private void getBill(boolean isLoadMore, String stringTime) {
        DialogUtil.showDialog(this, "查询中...");
        Map<String, Object> map = new HashMap<>();

        // The page counter changes before the request is sent. If a load-more request fails, the
        // counter steps back, so the next load-more asks for the same page again.
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        map.put("page", page);

        map.put("type", 2);
        map.put("time", stringTime);
        HttpUtils.doGET("https://api.freight.example/api/driver/driverRecord", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {

                DialogUtil.dismissDialog();
                List<DriverPurseRecordBean> driverPurseDetailBeans = ObjectTransUtils.toList(response.getList(), DriverPurseRecordBean.class);

                // An empty page 1 means there are no records for this filter, so the placeholder
                // replaces the list. An empty later page keeps the list that is already shown. The
                // page counter is not stepped back in this case: after an empty page 3, the next
                // load-more asks for page 4.
                if (driverPurseDetailBeans.isEmpty()) {
                    if (page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        rlNoData.setVisibility(View.GONE);
                    }
                } else {
                    if (page == 1) {
                        adapter.refresh(driverPurseDetailBeans);
                    } else {
                        adapter.more(driverPurseDetailBeans);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    rlNoData.setVisibility(View.GONE);
                }

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // The request failed, so the loading dialog is dismissed and a load-more's page
                // steps back. The list and the placeholder stay as they were.
                DialogUtil.dismissDialog();
                if (isLoadMore && page > 1) {
                    page--;
                }
            }
        });

    }
    private void showTimePicker() {
        // The picker opens on the current month; the end date bounds only the scrollable range.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January and 11 is December, which makes the
        // range run from the first day of 2000 to the last day of 2099.
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // Only the year and month wheels are enabled, so the day and time parts of the
                // date are dropped in the yyyy-MM string; a choice of the third month gives the
                // year followed by "-03".
                getTime = getTimeYear(date);

                // The label shows the chosen month followed by "账单", and page 1 is reloaded with
                // the new filter.
                txtTime.setText(getTime + "账单");
                getBill(false, getTime);
            }
        })

                .setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)
                .isCyclic(false) // true循环滚动
                .setTitleColor(ContextCompat.getColor(this, R.color.txt_color_33))
                .setSubmitColor(ContextCompat.getColor(this, R.color.txt_color_33))
                .setCancelColor(ContextCompat.getColor(this, R.color.txt_color_33))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.txt_color_33))//选中项文字颜色
                .setTextColorOut(ContextCompat.getColor(this, R.color.txt_color_66))//非选中项文字颜色
                .build();

        // isDialog(true) makes the picker build a dialog; the null checks guard the layout tweaks
        // if none exists.
        Dialog pickerDialog = pvTime.getDialog();
        if (pickerDialog != null) {
            // The picker content fills the full width with zero side margins and sits at the
            // bottom of the dialog, matching the bottom gravity and slide animation set on the
            // window below.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = pickerDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // The backdrop is dimmed to 70% while the picker is open.
                dialogWindow.setDimAmount(0.7f);

            }
        }

    }

    /**
     * Formats with the default locale and time zone and returns year-month only, despite the name.
     * The debug log records the raw epoch milliseconds of the selection.
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

}
