/*
 * Shows the driver's wallet: the balance and a paged list of wallet records that can be filtered
 * by month. initView binds the views, builds the month picker, makes this activity the
 * SmartRefreshLayout listener and starts an auto-refresh, which runs onRefresh and then
 * getBill(false) to load page one. Pulling up runs getBill(true) for the next page. Picking a
 * month stores it in getTime and reloads page one with that month as the filter. onResume
 * refetches the user info on its own so the balance is updated each time the screen comes back to
 * the foreground.
 */
package com.beltara.driver.gas.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.DriverPurseRecordBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.UserInfo;
import com.beltara.driver.common.BillListAdapter;
import com.beltara.driver.gas.adapter.GasPurseAdapter;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.TextUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的钱包
 */
public class GasPurseActivity extends BaseActivity implements OnRefreshLoadMoreListener{

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.txtTime)
    TextView tv_time;
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;
    @BindView(R.id.txtMoney)
    TextView txtMoney;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Page number sent with the record request. getBill sets it to 1 for a refresh and adds one
     * for load-more. A failed load-more steps it back, so the next pull-up asks for the same page
     * again.
     */
    int page = 1;
    int user_id;

    private TimePickerView pvTime;
    private GasPurseActivity context = this;
    /**
     * Selected month as "yyyy-MM", empty until the user picks one; while it is empty, getBill
     * sends no time filter.
     */
    private String getTime = "";
    GasPurseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.gas_purse);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this,getResources().getColor(R.color.colorWhite));

        // The cached "user" object is cast and dereferenced directly, so a user must already be
        // cached before this screen opens.
        User user =  (User) CacheUtils.getObject(this, "user");
        user_id = user.getUser_id();
        tv_title.setText("我的钱包");

        // The picker has to be built here because onTimeClick calls pvTime.show() without a null
        // check.
        showTimePicker();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new GasPurseAdapter(this);
        recyclerView.setAdapter(adapter);

        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM");
        MyLogUtils.debug("TAG", "--------------getTime: " + getTime);
        // getTime is still empty at this point, so the header shows only the bill suffix; once a
        // month is chosen, the picker callback replaces this text with the bare month.
        tv_time.setText(getTime+"账单");
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh fires onRefresh through the listener registered on the line above, which
        // performs the first page-one load, so the listener must be set before this call.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void initData() {
        super.initData();
        BillListAdapter adapter = new BillListAdapter(this);
    }

    @OnClick(R.id.bt_back)
    public void onBackClick(){
        finish();
    }

    @OnClick(R.id.txtTime)
    public void onTimeClick(){
        pvTime.show();
    }

    @OnClick(R.id.ll_bag)
    public void onBagClick(){
        // Opens the package list by routing an in-app scheme URI through JumpHelper instead of an
        // explicit Intent.
        JumpHelper.handleJump("zh://gas/package/list", this);
    }
    @OnClick(R.id.ll_tx)
    public void onTxClick(){
        startActivity(new Intent(this, GasWithdrawActivity.class));
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * 钱包账单记录
     */
    private void getBill(boolean loadMore){
        // The query carries the page, a fixed type of 2, and time only when a month has been
        // chosen. Example: the first load-more after a refresh sends page=2, while a refresh or a
        // month change sends page=1.
        Map<String, Object> map = new HashMap<>();
        if (loadMore) {
            page++;
        } else {
            page = 1;
        }
        map.put("page", page);
        map.put("type", 2);
        if (!TextUtils.isEmpty(getTime)) {
            map.put("time", getTime);
        }
        HttpUtils.doGET("https://api.driver-app.example/api/driver/driverRecord", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // One callback serves both the refresh and the load-more paths, so both indicators
                // are stopped whichever one started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                List<DriverPurseRecordBean> list = ObjectTransUtils.toList(response.getList(), DriverPurseRecordBean.class);
                // An empty result on page 1 swaps the list for the empty text. On a later page it
                // only means there are no more records, so the rows already loaded stay visible
                // and page keeps its incremented value.
                if (list.isEmpty()) {
                    if (page == 1) {
                        recyclerView.setVisibility(View.GONE);
                        txtEmpty.setVisibility(View.VISIBLE);
                    }else {
                        recyclerView.setVisibility(View.VISIBLE);
                        txtEmpty.setVisibility(View.GONE);
                    }
                } else {
                    // Page 1 replaces the adapter contents, and later pages append to them. This
                    // is why a month change, which reloads page 1, drops the rows from the
                    // previous filter.
                    if (page == 1) {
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
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Undoes the increment from a failed load-more so that a retry asks for the same
                // page; a failed page 1 leaves page unchanged.
                if (page > 1) {
                    page--;
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is refetched on every resume, so returning from GasWithdrawActivity or the
        // package list reloads it.
        getIndex();
    }

    private void getIndex(){
        HttpUtils.doGET("https://api.driver-app.example/api/user/getUserInfo", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UserInfo userInfo = ObjectTransUtils.toObject(response.getData(), UserInfo.class);
                txtMoney.setText(TextUtil.getValue(userInfo.getMoney(),""));
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * show time picker 选择时间
     */
    private void showTimePicker() {
        // Calendar month arguments are zero-based, so 0 and 11 below are the first and last months
        // of the year. startDate and endDate bound the wheels, and currentDate preselects the
        // present month.
        Calendar currentDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Stores the month, shows it in the header in place of the initial text, and
                // reloads page one filtered by it.
                getTime = getTimeYear(date);
                tv_time.setText(getTime);
                getBill(false);
            }
        })
            .setType(new boolean[]{true, true, false, false, false, false})
            .setCancelText("")//取消按钮文字
            .setSubmitText("")//确认按钮文字
            .setContentTextSize(16)//滚轮文字大小
            .setTitleSize(16)//标题文字大小
            .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
            .isCyclic(false)//是否循环滚动
            .setTitleColor(ContextCompat.getColor(this, R.color.txt_color_33))//标题文字颜色
            .setSubmitColor(ContextCompat.getColor(this, R.color.txt_color_33))//确定按钮文字颜色
            .setCancelColor(ContextCompat.getColor(this, R.color.txt_color_33))//取消按钮文字颜色
            .setTitleBgColor(Color.WHITE)//标题背景颜色
            .setBgColor(Color.WHITE)//滚轮背景颜色
            .setDate(currentDate)//默认选中当前时间
            .setRangDate(startDate, endDate)//起始终止年月日设定
            .setLabel("年", "月", "日", "时", "分", "秒")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .isDialog(true)//是否显示为对话框样式
            .setTextColorCenter(ContextCompat.getColor(this, R.color.txt_color_33))//设置选中项的颜色
            .setTextColorOut(ContextCompat.getColor(this, R.color.txt_color_66))//设置没有被选中项的颜色
            .build();

        // The picker is built in dialog mode, so its dialog is restyled: the container is made
        // full width and pinned to the bottom, and the window slides in from the bottom with 0.7
        // dimming behind it.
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
     * Keeps only the year and month, matching the picker, which shows only those two wheels.
     * Example: a pick in the third month yields a string ending in "-03".
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pulling up requests the next page, which is appended to the list on success.
        getBill(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // page is zeroed here, but getBill(false) resets it to 1, so a refresh requests page 1.
        page=0;
        getBill(false);
    }
}
