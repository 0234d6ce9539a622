/*
 * Shows a driver's wallet: the balance read from a user-info request, a summary of pending
 * withdrawals, and a paged list of balance bills that can be narrowed to one month. onResume
 * reloads all three each time the screen returns. Pull-to-refresh and load-more call getBill with
 * the current filter held in getTime. The filter popup either clears that filter or opens the
 * month picker that initData builds. getBill and its callbacks share the page counter, which
 * decides whether results replace the adapter's list or are appended to it, and other taps open
 * further screens or routes.
 */
package com.beltara.driver.driver.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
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
import com.beltara.driver.bean.BalanceBill;
import com.beltara.driver.bean.DriverWithdrawRecord;
import com.beltara.driver.bean.UserInfo;
import com.beltara.driver.common.activity.NHKPackageActivity;
import com.beltara.driver.driver.adapter.DriverBalanceBillAdapter;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.tools.MyLogUtils;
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
 * description: 司机 我的钱包
 */
public class DriverPurseActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private DriverBalanceBillAdapter adapter;
    private TextView tv_del;

    /**
     * Page number of the latest bill request; 1 means the list is being replaced, and higher
     * values mean items are appended.
     */
    private int page;
    private RefreshLayout refreshLayout;
    private Button bt_back;
    private TextView tv_title;
    private RelativeLayout rlNoData;
    private int user_id;
    private LinearLayout ll_package, ll_withdraw;
    private TextView tv_nhkpack;
    private TextView value_sum, key_sum;
    private TextView txtMoney;
    private TextView tvWithdrawMoney;
    private TextView txtOil, recharge;
    private LinearLayout llOilMoney;
    private LinearLayout llWithdrawRecord;

    private TextView txtTime;
    /**
     * Month filter sent as the "time" parameter: set to an empty string by the all-time option,
     * otherwise a yyyy-MM string produced by getTimeYear.
     */
    private String getTime="";
    /**
     * Built once by showTimePicker from initData; the selector's second option shows it, so it
     * must exist before the filter label is tapped.
     */
    private TimePickerView pvTime;

    /**
     * Order matters: positions 0 and 1 are the indexes the selector callback switches on.
     */
    List<String> billSelectorList=new ArrayList<>();

    /**
     * Reference to the activity for use inside anonymous classes, where this would mean the
     * listener object.
     */
    private DriverPurseActivity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        // Reloads balance, withdrawal records and the first bill page every time the screen comes
        // back to the foreground. The bill request sends the current time filter.
        super.onResume();
        getUserInfo();//获取用户信息
        getWithdrawData();//获取提现记录
        getBill(false,getTime);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.driver_my_purse);

        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        recyclerView = this.findViewById(R.id.recyclerView);

        rlNoData = findViewById(R.id.rlNoData);
        txtMoney = findViewById(R.id.txtMoney);
        tvWithdrawMoney = findViewById(R.id.tvWithdrawMoney);
        llWithdrawRecord = findViewById(R.id.llWithdrawRecord);
        txtOil = findViewById(R.id.txtOil);
        ll_package = this.findViewById(R.id.ll_package);
        llOilMoney = this.findViewById(R.id.llOilMoney);
        tv_nhkpack = this.findViewById(R.id.tv_nhkpack);
        ll_withdraw = this.findViewById(R.id.ll_withdraw);
        key_sum = this.findViewById(R.id.key_sum);
        value_sum = this.findViewById(R.id.value_sum);
        bt_back = this.findViewById(R.id.bt_back);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("我的钱包");
        tv_del = (TextView) findViewById(R.id.tv_del);
        txtTime= (TextView) findViewById(R.id.txtTime);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The adapter owns the bill list; getBill only calls refresh or more on it, depending on
        // the page.
        adapter = new DriverBalanceBillAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout = this.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the refresh animation after a fixed 2000 ms,
                // independent of when the request returns; the request itself reloads page 1 with
                // the current filter.
                refreshLayout.finishRefresh(2000);
                getBill(false, getTime);

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
              // getBill increments page before sending, so this asks for the page after the last
              // one loaded.
              getBill(true, getTime);//加载
            }
        });

        recharge = findViewById(R.id.recharge);
        // The recharge entry stays hidden; its click handler, set in initListener, only shows a
        // toast.
        recharge.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // One listener class handles these views and dispatches on the clicked view's ID.
        bt_back.setOnClickListener(new MyOnClickListener());
        ll_package.setOnClickListener(new MyOnClickListener());
        llOilMoney.setOnClickListener(new MyOnClickListener());
        tv_nhkpack.setOnClickListener(new MyOnClickListener());
        ll_withdraw.setOnClickListener(new MyOnClickListener());
        txtTime.setOnClickListener(new MyOnClickListener());
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtils.toast("开发中", false);
            }
        });

        //全部账单
        tv_del.setOnClickListener(v -> JumpHelper.handleJump("zh://driver/account/bill", this));
    }

    @Override
    protected void initData() {
        super.initData();

        tv_del.setVisibility(View.VISIBLE);
        tv_del.setText("全部账单");

        //账单筛选
        billSelectorList.add("全部时间");
        billSelectorList.add("选择时间");

        //时间选择器
        txtTime.setText("筛选");
        // Built now so the filter popup can show the picker later without rebuilding it.
        showTimePicker();
    }

    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.ll_package:
                    JumpHelper.handleJump("zh://gas/list", DriverPurseActivity.this);

                    break;
                case R.id.llOilMoney://油费码
                    Intent intent = new Intent(DriverPurseActivity.this, OilPayQrcodeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_nhkpack:
                    Intent intent2 = new Intent(DriverPurseActivity.this, NHKPackageActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.ll_withdraw://提现
                    Intent intent3 = new Intent(DriverPurseActivity.this, WithdrawActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.txtTime:
                    // The callback index matches billSelectorList: 0 clears the filter and reloads
                    // page 1, and 1 opens the month picker.
                    PopViewUtils.showBigOpinionSelector(context, billSelectorList, new PopViewUtils.OnOptionSelectedCallback() {
                        @Override
                        public void finish(int i) {
                            switch (i){
                                case 0:
                                    getTime="";
                                    txtTime.setText("全部时间");
                                    getBill(false,getTime);
                                    break;
                                case 1:
                                    // No request is sent here; the reload happens in onTimeSelect
                                    // once a month is confirmed.
                                    pvTime.show();
                                    break;
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;


                default:
                    break;
            }
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        HttpUtils.doGET("https://api.freight-app.example/api/user/getUserInfo",
                null,
                new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        // The response data is converted to UserInfo, and the displayed balance is
                        // taken from its oil_money value through TextUtil.getValue with an empty
                        // default.
                        UserInfo userInfo = ObjectTransUtils.toObject(response.getData(), UserInfo.class);
                        txtMoney.setText(TextUtil.getValue(userInfo.getOil_money(), ""));
                        txtOil.setText(TextUtil.getValue(userInfo.getOil_money(), ""));
                    }

                    @Override
                    public void fail(HttpUtils.HttpError e) {

                    }
                });
    }

    /**
     * 提现记录
     */
    private void getWithdrawData() {

        // Only the first page of records with status 1 is requested, so the count shown below is
        // the size of that one page.
        Map<String, Object> params = new HashMap<>();
        params.put("status", 1);
        params.put("page", 1);
        HttpUtils.doGET("https://api.freight-app.example/api/driver/driverWithdrawalList"
                ,
                params,
                new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        MyLogUtils.debug("withdraw data", response.getList().toString());
                        List<DriverWithdrawRecord> list = ObjectTransUtils.toList(response.getList(), DriverWithdrawRecord.class);

                        // No records hides the row. One record shows its amount followed by "元"
                        // and links to that record's progress by id. More than one shows the
                        // count, for example "3笔" for three records, and links to the record list.
                        if (list.isEmpty()) {
                            llWithdrawRecord.setVisibility(View.GONE);
                        } else if (list.size() == 1) {
                            final DriverWithdrawRecord item = list.get(0);
                            //只有一笔提现，点击进入审核进度
                            tvWithdrawMoney.setText(item.getMoney() + "元");
                            llWithdrawRecord.setVisibility(View.VISIBLE);
                            llWithdrawRecord.setOnClickListener(v -> {
                                JumpHelper.handleJump("zh://driver/withdraw/progress?id=" + item.getId(), DriverPurseActivity.this);
                            });

                        } else {
                            llWithdrawRecord.setVisibility(View.VISIBLE);
                            tvWithdrawMoney.setText(list.size() + "笔");
                            llWithdrawRecord.setOnClickListener(v -> {
                                //这里应该进入列表
                                JumpHelper.handleJump("zh://driver/withdraw/record", DriverPurseActivity.this);

                            });
                        }
                    }

                    @Override
                    public void fail(HttpUtils.HttpError e) {

                    }
                });
    }

    /**
     * 司机余额钱包
     */
    private void getBill(boolean isMore,String getTime) {
        // The loading dialog opens before every bill request and is dismissed in both success and
        // fail.
        DialogUtil.showDialog(this, "");
        Map<String, Object> params = new HashMap<>();

        // page holds the last requested page number. It is rolled back when a load-more request
        // fails, but not when it returns nothing.
        if (isMore)
            page += 1;
        else
            page = 1;

        params.put("page", page);
        params.put("type", 0);
        params.put("time", getTime); //时间 格式 yyyy-MM
        HttpUtils.doGET("https://api.freight-app.example/api/driver/balanceDetails",
                params,
                new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        DialogUtil.dismissDialog();
                        List<BalanceBill> data = ObjectTransUtils.toList(response.getList(), BalanceBill.class);


                        // An empty first page swaps the list for the no-data view. An empty later
                        // page keeps the items already loaded visible.
                        if (data.isEmpty()) {
                            if (page == 1) {
                                recyclerView.setVisibility(View.GONE);
                                rlNoData.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                rlNoData.setVisibility(View.GONE);
                            }
                        } else {
                            // Page 1, from resume, refresh or a filter change, replaces the
                            // adapter's items; later pages append. For example, two load-mores
                            // move page to 3 and add items, and a new filter resets page to 1 and
                            // replaces them.
                            if (page == 1)
                                adapter.refresh(data);
                            else
                                adapter.more(data);

                            recyclerView.setVisibility(View.VISIBLE);
                            rlNoData.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void fail(HttpUtils.HttpError e) {
                        DialogUtil.dismissDialog();
                        // Undoing the increment makes the next load-more request the same page
                        // number again.
                        if (isMore)
                            page -= 1;
                    }
                });
    }

    /**
     * Builds a bottom-sheet dialog picker that offers only year and month and reloads the bills
     * when a month is chosen.
     */
    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        // Calendar months are zero-based, so 0 is the first month and 11 the last; the range
        // covers whole years 2000 through 2099.
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen month becomes the filter, labels the filter text, and reloads page 1.
                getTime = getTimeYear(date);
                txtTime.setText(getTime+"账单");
                getBill(false, getTime);
            }
        });

        // The flags follow year, month, day, hour, minute, second; only the first two are true, so
        // only year and month wheels appear.
        timePickerBuilder.setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)
                .isCyclic(false)// 是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)// 设置起止时间
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) // 设置为true，标签就只显示在中间的item，否则每个item都显示
                .isDialog(true)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66));

        pvTime = timePickerBuilder.build();
        Dialog mDialog = pvTime.getDialog();
        // The dialog exists because isDialog(true) was set; its container is stretched full width
        // and anchored to the bottom.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                window.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                window.setDimAmount(0.7f);//let 背景变暗
            }
        }
    }
    /**
     * Formats the picked date with the pattern yyyy-MM in the default locale: a date in the
     * seventh month gives a four-digit year, a hyphen, then "07".
     */
    private String getTimeYear(Date date) {

        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");

        return simpleDateFormat.format(date);
    }
}
