/*
 * Shows the consignor's wallet: the balance, the cloud sub-account name and number, and a paged
 * list of purse records that can be filtered by month. The balance is fetched on every resume.
 * Account info and the first record page load during data setup, and further pages load through
 * pull-to-refresh and load-more. The page counter and the selected month string are shared by the
 * refresh callbacks, the month picker and getBill, which resets or advances the page and rolls it
 * back on failure.
 */
package com.beltara.driver.consignor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.DriverPurseRecordBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.UserInfobean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.CardPackageActivity;
import com.beltara.driver.driver.activity.WithdrawActivity;
import com.beltara.driver.driver.adapter.DriverPurseAdapter;
import com.beltara.driver.geren.activity.RechargeActivity;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsignorPurseActivity extends BaseActivity {

    private TextView txtMoney;
    private ConsignorPurseActivity context = ConsignorPurseActivity.this;
    private TextView txtEmpty;
    private RecyclerView recyclerView;
    private TextView tv_del;
    private TextView tv_title;
    private Button bt_back;
    private RefreshLayout refreshLayout;
    private DriverPurseAdapter adapter;
    /**
     * One-based number of the record page last requested; getBill sets it to 1 for a fresh load
     * and increments it for load-more.
     */
    private int page;
    private TextView txtTime;
    private TimePickerView pvTime;
    /**
     * Month filter in yyyy-MM form; while empty, no time parameter is sent. Only the month picker
     * sets it.
     */
    private String getTime = "";
    private int user_id;
    /**
     * Last balance string returned by the server, possibly empty.
     */
    String money;
    private TextView recharge;
    private TextView tv_zh_name;
    private TextView tv_zh_hao;
    TextView tv_bank_name;

    /**
     * Fetches the owner's profile and shows the cloud account number and sub-account name; on
     * failure both labels keep their previous text.
     */
    private void getUserInfo() {
        HttpUtils.doGET("https://api.freight.example/api/owner/getOwnerInfo", new HashMap<>(), new HttpUtils.RequestCallback() {


            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UserInfobean userInfobean = ObjectTransUtils.toObject(response.getData(), UserInfobean.class);
                tv_zh_hao.setText("卡号:" + userInfobean.getCloudAcc());
                tv_zh_name.setText("子账户:" + userInfobean.getCloudName());
                Log.d("asd64654", "onSuccess: " + userInfobean.toString());

            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {

        setContentView(R.layout.com_purse);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        // Binding here hooks the rl_tx row to onTxClick; the other views are looked up by hand
        // below.
        ButterKnife.bind(this);
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("钱包");
        recyclerView = findViewById(R.id.recyclerView);
        txtEmpty = findViewById(R.id.txtEmpty);
        txtMoney = findViewById(R.id.txtMoney);
        tv_zh_name = findViewById(R.id.tv_zh_name);
        tv_zh_hao = findViewById(R.id.tv_zh_hao);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        tv_del = findViewById(R.id.tv_del);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DriverPurseAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        //设置 Header 为 Material 样式
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        //设置 Footer 为 球脉冲 样式
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes after 2000 ms whether or not the request has
                // finished.
                refreshLayout.finishRefresh(2000);
                // Reloads from page 1. The month filter comes from the getTime field rather than
                // this argument, so a month already picked stays applied.
                getBill(false, "");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // Requests the next page; on success the adapter appends it.
                getBill(true, "");
            }
        });
        recharge = findViewById(R.id.recharge);
    }

    /**
     * Opens TxActivity for the rl_tx row; it is invoked through the ButterKnife binding's
     * debounced listener.
     */
    @OnClick(R.id.rl_tx)
    public void onTxClick(){
        startActivity(new Intent(this, TxActivity.class));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both clicks share one dispatcher that switches on the view id.
        bt_back.setOnClickListener(new MyOnClickListener());
        txtTime.setOnClickListener(new MyOnClickListener());
        recharge.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConsignorPurseActivity.this, RechargeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tv_del.setVisibility(View.GONE);
        // user_id comes from the cached user object, while getWallet sends MyApplication.USERID
        // instead.
        user_id = ((User) CacheUtils.getObject(ConsignorPurseActivity.this, "user")).getUser_id();
        // Builds pvTime, which the txtTime click handler later shows.
        showTimePicker();
        getUserInfo();
        txtTime = findViewById(R.id.txtTime);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        //设置账单日期
        txtTime.setText(getTime + "账单");
        //获取账单
        getBill(false, getTime);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the balance is fetched again after the recharge
        // or withdrawal screens close.
        getWallet();
    }
    /**
     * 获取钱包余额
     */
    public void getWallet() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", MyApplication.USERID);
        HttpUtils.doGET("https://api.freight.example/api/owner/getMoney", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                //刷新钱包金额
                String money=response.getData().optString("money");
                ConsignorPurseActivity.this.money=money;
                // An empty money string shows as ¥0.00; for example "125.50" shows as ¥125.50.
                txtMoney.setText("¥"+(TextUtils.isEmpty(ConsignorPurseActivity.this.money)?"0.00" : ConsignorPurseActivity.this.money));
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * 获取账单列表
     *
     * @param getTime
     */
    private void getBill(boolean isMore, String getTime) {

        // The loading dialog is dismissed in both the success and failure callbacks.
        DialogUtil.showDialog(context, "查询中...");

        Map<String, Object> params = new HashMap<>();
        // Example: the initial load sets page to 1, then two load-mores request pages 2 and 3.
        if (isMore) {
            page++;
        } else {
            page = 1;
        }
        params.put("page", page);
        params.put("type", 2);
        // Reads the field, not the parameter of the same name, so the argument a caller passes has
        // no effect on the filter.
        if (!TextUtils.isEmpty(this.getTime)) {
            params.put("time", this.getTime);
        }
        HttpUtils.doGET("https://api.freight.example/api/driver/driverRecord", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<DriverPurseRecordBean> list = ObjectTransUtils.toList(response.getList(), DriverPurseRecordBean.class);
                // An empty first page means there are no records, so the list is hidden and the
                // empty label shown. An empty later page keeps the rows already loaded visible,
                // and page stays at the higher value.
                if (list.isEmpty()) {
                    //判断刷新还是加载更多
                    if (page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        txtEmpty.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.GONE);
                    }

                } else {
                    //页数为1.刷新,否则加载更多
                    if (page == 1) {
                        // Page 1 replaces the adapter's rows; later pages append to them.
                        adapter.refresh(list);
                    } else {
                        adapter.more(list);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    txtEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                // Undoes the increment of a failed load-more so a retry asks for the same page.
                // For example, if page 3 fails, page returns to 2 and the next load-more requests
                // 3 again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    /**
     * Dispatches clicks by view id; in this file only bt_back and txtTime are given this listener.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.txtTime:
                    // pvTime was built earlier by showTimePicker during initData.
                    pvTime.show();
                    break;
                case R.id.tv_withdraw:
                    Intent intent1 = new Intent(ConsignorPurseActivity.this, WithdrawActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.tv_cardpack:
                    Intent intent = new Intent(ConsignorPurseActivity.this, CardPackageActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Builds a year-and-month picker shown as a bottom dialog. Choosing a month stores it in
     * getTime, updates the label and reloads page 1 of the records for that month.
     */
    private void showTimePicker() {
        //显示的年月日时分秒的条目
        boolean[] type = new boolean[]{true, true, false, false, false, false};
        //是否循环滚动
        boolean cyclic = false;

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 are the first and last months of the year.
        startDate.set(2000 , 0, 1);
        endDate.set(2099, 11, 31);
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                getTime = getTimeYear(date);
                txtTime.setText(getTime + "账单");

                //获取账单
                getBill(false, getTime);
            }
        }).setType(type)//设置显示的年月日时分秒的条目
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(cyclic)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();

        // The dialog exists because isDialog(true) was set. Its container is stretched to full
        // width and pinned to the bottom with no side margins.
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
                // Dims the screen behind the picker to 70 percent.
                dialogWindow.setDimAmount(0.7f);//设置灰度
            }
        }
    }

    /**
     * Formats the chosen date as a four-digit year, a dash and a two-digit month, the form sent as
     * the time parameter; the logged millis serve only for debugging.
     */
    private String getTimeYear(Date date) {//可根据需要自行截取数据显示
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
}
