/*
 * Shows a paged history of the driver's orders for one type, fetched with HttpUtils.doGET and
 * drawn by WaybillHistoryAdapter. The list can be filtered by typed search text or by a picked
 * date. The filters live in getTime and getSearch, and at most one is non-empty. Search, date
 * pick, an empty-view tap and the "driver_pj_owner" broadcast each clear the other filter and
 * reload from page 0. Pull-to-refresh and load-more reuse whatever filters are set. The page field
 * decides whether a response replaces the adapter rows or is appended, and the callbacks use the
 * adapter that intDate creates.
 */
package com.beltara.driver.driver.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.WaybillHistoryBean;
import com.beltara.driver.driver.adapter.WaybillHistoryAdapter;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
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

/**
 * 历史运单
 */
public class WaybillHistoryFragment extends BaseFragment {

    /**
     * Order type for every request. A value below 0 leaves "type" out of the query, and it is
     * restored from the arguments in initView.
     */
    private int mType;
    private RefreshLayout refreshLayout;
    private RecyclerView rv_yun_dan;
    private WaybillHistoryAdapter adapter;
    private RelativeLayout rlEmpty;
    private List<WaybillHistoryBean> waybillHistoryBeanList;
    /**
     * Page counter sent as "page". A fresh load sets it to 0, each load-more adds one before its
     * request, and a failed load-more steps it back.
     */
    private int page;

    private EditText et_search;
    private TextView tv_search;
    private TextView txtTime;
    private TimePickerView pvTime;

    /**
     * The picked date as epoch milliseconds in string form, sent as "time"; empty means no date
     * filter.
     */
    private String getTime = "";
    /**
     * Trimmed text from et_search, sent as "list"; empty means no text filter.
     */
    private String getSearch = "";

    public WaybillHistoryFragment(){
    }

    /**
     * The type goes into the field for immediate use and into the arguments bundle under "type".
     */
    public WaybillHistoryFragment(int Type){
        this.mType = Type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", Type);
        setArguments(bundle);
    }

    @Override
    protected View initView() {
        // A fragment the system re-creates comes through the no-arg constructor; its type is in
        // the arguments.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        View view = View.inflate(context, R.layout.fragment_yundan, null);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        MaterialHeader header = new MaterialHeader(context);
        refreshLayout.setRefreshHeader(header);
        BallPulseFooter footer = new BallPulseFooter(context);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 2000 ms independently of the response, and the reload
                // keeps the current filters.
                refreshLayout.finishRefresh(2000);
                getWaybillList(mType, getTime, getSearch, false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // Load-more keeps the current filters and advances page, so it continues the same
                // filtered list.
                getWaybillList(mType, getTime, getSearch, true);
            }
        });

        // 设置布局管理器
        rv_yun_dan = (RecyclerView)view.findViewById(R.id.rv_yun_dan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_yun_dan.setLayoutManager(layoutManager);

        et_search = (EditText)view.findViewById(R.id.et_search);
        tv_search = (TextView)view.findViewById(R.id.tv_search);
        txtTime = (TextView)view.findViewById(R.id.txtTime);
        tv_search.setOnClickListener(new MyOnClickListener());
        txtTime.setOnClickListener(new MyOnClickListener());

        rlEmpty = (RelativeLayout)view.findViewById(R.id.rlEmpty);
        // Tapping the empty view clears both filters and the search box, then reloads page 0
        // unfiltered.
        rlEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSearch = "";
                et_search.setText("");
                getTime = "";
                getWaybillList(mType, getTime, getSearch, false);
            }
        });

        // The picker is built once per view here, and a txtTime click only shows it.
        showTimePicker();

        IntentFilter filter = new IntentFilter();
        filter.addAction("driver_pj_owner");
        // Registered on the hosting activity, and onDestroy unregisters it from that same
        // activity.
        getActivity().registerReceiver(receiver, filter);

        return view;
    }

    @Override
    protected void intDate() {
        super.intDate();
        User user = (User) CacheUtils.getObject(context, "user");

        // The adapter is given the same type that the requests use.
        adapter = new WaybillHistoryAdapter(context,mType);
        rv_yun_dan.setAdapter(adapter);
        getWaybillList(mType, getTime, getSearch, false);
    }

    private void getWaybillList(int type,String time, String list,boolean isMore){
        Map<String, Object> param = new HashMap<String, Object>();
        // mType defaults to 0, so without a constructor argument "type" is still sent, with value
        // 0.
        if (type >= 0) {
            param.put("type", type);
        }
        // Empty filters are left out entirely. With type 2, search "AB12" and a load-more from
        // page 1, the query holds type 2, list "AB12" and page 2, and no time.
        if (!TextUtils.isEmpty(time)) {
            param.put("time", time);
        }
        if (!TextUtils.isEmpty(list)) {
            param.put("list", list);
        }

        if (isMore){
            page++;
        } else {
            page = 0;
        }
        param.put("page", page);

        HttpUtils.doGET("https://api.freight-service.example/api/driver/orderHistoryList", param, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                waybillHistoryBeanList = ObjectTransUtils.toList(response.getList(), WaybillHistoryBean.class);
                // The empty view is decided only for page 0, so load-more results never show or
                // hide rlEmpty.
                if (page == 0){
                    adapter.refresh(waybillHistoryBeanList);
                    if (waybillHistoryBeanList.size()>0){
                        rlEmpty.setVisibility(View.GONE);
                    } else {
                        rlEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    adapter.more(waybillHistoryBeanList);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                // A failed request leaves the current rows and rlEmpty as they are; only a
                // load-more page is stepped back.
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at 0, so this range runs from 1 January 2000 to 31 December 2099.
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);

        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                getSearch = "";
                // The box shows the date as yyyy-MM-dd, but getSearch stays empty, so that text is
                // not sent as "list". A later search tap would clear getTime and send the shown
                // date text as "list".
                et_search.setText(getTimeYear(date));
                // The filter is sent as the picked Date's epoch milliseconds, not as the formatted
                // text.
                getTime = "" + date.getTime();
                getWaybillList(mType, getTime, getSearch, false);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})//显示类型
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(getActivity(), R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(getActivity(), R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(getActivity(), R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(getActivity(), R.color.txt_color_66))
                .build();

        // The layout and window changes apply only when the builder produced a dialog. The
        // container is stretched to full width and pinned to the bottom.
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
                dialogWindow.setDimAmount(0.7f);//设置背景暗度
            }
        }
    }

    private String getTimeYear(Date date) {
        // A new formatter is made per call and uses the default locale and time zone.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_search:
                    getTime = "";
                    // Starting a text search drops any date filter, so the two filters are never
                    // sent together.
                    getSearch = et_search.getText().toString().trim();
                    getWaybillList(mType, getTime, getSearch, false);
                    break;

                case R.id.txtTime:
                    pvTime.show();
                    break;
            }
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The broadcast resets both filters and the search box, then reloads page 0 of this
            // fragment's type.
            if (action.equals("driver_pj_owner")) {
                getSearch = "";
                et_search.setText("");
                getTime = "";
                getWaybillList(mType, getTime, getSearch, false);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }
}
