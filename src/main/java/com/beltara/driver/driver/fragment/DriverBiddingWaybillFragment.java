/*
 * Shows a driver's bidding waybills in a paged, pull-to-refresh list, filtered by a status tab and
 * an optional waybill-number search. Each reload goes through getBiddingWaybillList with the
 * current mType and the trimmed search text. Reloads come from a tab click, the search button, a
 * pull-down refresh, load-more, a tap on the empty view, a CheckPayEvent from EventBus, or a
 * "driver_receiving_orders" broadcast. That method and load-more share the page field: it is reset
 * to 0 or advanced before each request, and stepped back when a later page fails. initView must
 * run before intDate, because intDate sets the adapter on the RecyclerView that initView finds.
 */
package com.beltara.driver.driver.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.BiddingWaybillBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.adapter.DriverBiddingWaybillAdapter;
import com.beltara.driver.event.CheckPayEvent;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseFragment to call initView and then intDate. Both event paths, checkPayEvent and
 * the receiver, read et_search, so they only work once the view exists.
 */
public class DriverBiddingWaybillFragment extends BaseFragment {
    private RecyclerView rv_yun_dan;
    private TextView tv_search;
    private TextView txtTime;
    private EditText et_search;
    /**
     * Index of the last requested page. It is 0 after any fresh load, raised by one for each
     * load-more, and lowered again when that page fails, so the next load-more asks for the same
     * page.
     */
    private int page = 0;
    private DriverBiddingWaybillAdapter adapter;
    /**
     * Sent as "type". It is set by the constructor and by the tabs: 1 for s_success, 2 for s_fail,
     * and 0 for s_considering, s_djs and s_yjs.
     */
    private int mType = 0;

    private TextView s_success;
    private TextView s_fail;
    private TextView s_considering;
    private TextView s_djs;
    private TextView s_yjs;
    private LinearLayout ll_status;
    private RelativeLayout rlEmpty;
    private RefreshLayout refreshLayout;
    /**
     * Holds only the rows of the latest successful reply. The accumulated rows live in the
     * adapter.
     */
    private List<BiddingWaybillBean> biddingWaybillBeanList;

    public DriverBiddingWaybillFragment() {
    }

    /**
     * Only the requested type is set here. initView still highlights s_considering at start,
     * whatever value is passed.
     */
    public DriverBiddingWaybillFragment(int mType) {
        this.mType = mType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus register call made in initView, so checkPayEvent stops being
        // delivered.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in initView.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * Delivered on the main thread because it reads et_search and its reply updates views. It
     * reloads page 0 with the current tab and search text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkPayEvent(CheckPayEvent checkPayEvent){
        getBiddingWaybillList(mType, et_search.getText().toString().trim(), false);
    }

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_driver_bidding_waybill_frag, null);
        EventBus.getDefault().register(this);
        ll_status = (LinearLayout) view.findViewById(R.id.ll_status);
        rlEmpty = (RelativeLayout) view.findViewById(R.id.rlEmpty);

        // The header serves pull-down refresh, and the footer serves load-more.
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // finishRefresh(2000) closes the header after a fixed 2000 ms, whether or not the
                // reply has arrived. The reload itself restarts from page 0.
                refresh.finishRefresh(2000);
                getBiddingWaybillList(mType, et_search.getText().toString().trim(), false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refresh) {
                // The footer also closes after a fixed 2000 ms. The request asks for page + 1.
                refresh.finishLoadMore(2000);
                getBiddingWaybillList(mType, et_search.getText().toString().trim(), true);
            }
        });

        // Tapping the empty view retries from page 0 with the same tab and search text.
        rlEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBiddingWaybillList(mType, et_search.getText().toString().trim(), false);
            }
        });
        //运单
        rv_yun_dan = (RecyclerView) view.findViewById(R.id.rv_yun_dan);
        //linear布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        //设置linear布局管理器
        rv_yun_dan.setLayoutManager(linearLayoutManager);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        txtTime = (TextView) view.findViewById(R.id.txtTime);
        // The time field is hidden and the status row is shown, so the tabs and the search box are
        // the only filters on this screen.
        txtTime.setVisibility(View.GONE);
        et_search = (EditText) view.findViewById(R.id.et_search);
        ll_status.setVisibility(View.VISIBLE);
        s_success = (TextView) view.findViewById(R.id.s_success);
        s_fail = (TextView) view.findViewById(R.id.s_fail);
        s_considering = (TextView) view.findViewById(R.id.s_considering);
        s_djs = (TextView) view.findViewById(R.id.s_djs);
        s_yjs = (TextView) view.findViewById(R.id.s_yjs);

        // The hint asks for a waybill number, matching how the search text is sent as "yundan".
        et_search.setHint("请输入运单号");
        // Each view gets its own listener instance. All of them share the switch on the view id in
        // MyOnClickListener.
        tv_search.setOnClickListener(new MyOnClickListener());
        s_success.setOnClickListener(new MyOnClickListener());
        s_fail.setOnClickListener(new MyOnClickListener());
        s_considering.setOnClickListener(new MyOnClickListener());
        s_djs.setOnClickListener(new MyOnClickListener());
        s_yjs.setOnClickListener(new MyOnClickListener());
        
        // s_considering starts highlighted, which matches the default mType of 0. The other tabs
        // keep their layout colours until the first click.
        s_considering.setTextColor(getResources().getColor(R.color.white));
        
        s_considering.setBackgroundColor(getResources().getColor(R.color.blue_home));
        
        // The receiver is registered on the host activity and unregistered in onDestroyView. Any
        // broadcast with this action reloads page 0.
        IntentFilter filter = new IntentFilter();
        filter.addAction("driver_receiving_orders");
        getActivity().registerReceiver(receiver,filter);
        return view;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already admits only this action. The check repeats it before reloading.
            if (intent.getAction().equals("driver_receiving_orders")){
                getBiddingWaybillList(mType, et_search.getText().toString().trim(), false);
            }
        }
    };


    @Override
    protected void intDate() {
        super.intDate();
        User user = (User) CacheUtils.getObject(context, "user");
        user.getLevel();
        // The adapter gets mType as it is at this moment. Later tab clicks change the request type
        // but are not passed to the adapter.
        adapter = new DriverBiddingWaybillAdapter(context, mType);
        rv_yun_dan.setAdapter(adapter);
        // The first load sends no "yundan", because the search text is "", and asks for page 0.
        getBiddingWaybillList(mType, "", false);
    }

    /**
     * "type" and "page" are sent with the request: a load-more asks for the next page, any other
     * load for page 0. A non-empty km, the search box's text, is sent as the waybill number
     * "yundan". Rows are shown only when the reply has code 200 and msg "成功". Any other
     * reply shows the empty view when page is 0. A network failure is logged and shown, and the
     * list and empty view keep their previous state. A failed load-more steps page back.
     */
    private void getBiddingWaybillList(int type, String km, boolean isLoadMore) {
        // All state changes for a reload start here. For example, with page at 2, a load-more
        // sends page 3, while a refresh or a tab click sends page 0.
        RequestParams params = new RequestParams();
        params.put("type", type);
        // This is the only place page moves forward. Rollbacks happen in the callbacks below.
        page = isLoadMore ? page + 1 : 0;
        params.put("page", page);
        // Callers pass trimmed text, so a blank search box adds no waybill filter.
        if (!"".equals(km)) params.put("yundan", km);

        // The request is asynchronous. AsyncHttpResponseHandler posts its callbacks to the thread
        // that created it, here the main thread, so the callbacks may touch views directly.
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.get("https://service.example/api/driver/getMyBillList", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                String json = new String(bytes);

                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt yields 0 when "code" is missing or not a number, so such replies take
                    // the else branch below.
                    if (jsonObject.optInt("code") == 200) {
                        if ("成功".equals(jsonObject.optString("msg"))) {
                            String data = jsonObject.optString("data");
                            Gson gson = new Gson();
                            // "data" is read back as a string, and Gson turns it into a list of
                            // BiddingWaybillBean. The field is overwritten on every successful
                            // reply.
                            biddingWaybillBeanList = gson.fromJson(data, new TypeToken<List<BiddingWaybillBean>>() {
                            }.getType());
                            // page is read from the field when the reply arrives. When it is 0,
                            // the rows replace the list and the empty view follows the row count.
                            // For example, 0 rows shows rlEmpty, and 5 rows hides it.
                            if (page == 0) {
                                adapter.refresh(biddingWaybillBeanList);
                                if (biddingWaybillBeanList.size() > 0) {
                                    rlEmpty.setVisibility(View.GONE);
                                } else {
                                    rlEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A later page is appended. If it has no rows, nothing is added
                                // and page stays advanced, so the next load-more asks for the page
                                // after it.
                                adapter.more(biddingWaybillBeanList);
                            }
                        } else {
                            if (page == 0) {
                                rlEmpty.setVisibility(View.VISIBLE);
                            } else {
                                // Stepping back lets the next load-more request the same page
                                // again. For example, a rejected page 3 returns page to 2, and the
                                // next load-more sends 3 once more.
                                page--;
                            }
                        }
                    } else {
                        if (page == 0) {
                            rlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is recorded, with no toast and no change to
                    // the list or the empty view. Only page is rolled back.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    if (page > 0) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The HTTP status and cause are recorded and shown, and no view is touched.
                EventRecordHelper.enterError(i,throwable);
                UIUtils.toast("获取失败", false);
                // A failed refresh leaves page at 0. A failed load-more returns it to the last
                // page that was shown.
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    /**
     * An inner class, so each instance reaches the fragment's views, mType and request method.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Each tab case shows the clicked tab as white on blue_home and the other four as
            // txt_color_88 on line_f6. It then sets mType and reloads page 0, keeping the search
            // text.
            switch (v.getId()) {
                case R.id.s_success:
                    s_success.setTextColor(getResources().getColor(R.color.white));
                    s_fail.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_considering.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_success.setBackgroundColor(getResources().getColor(R.color.blue_home));
                    s_fail.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_considering.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_djs.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_yjs.setBackgroundColor(getResources().getColor(R.color.line_f6));

                    // s_success requests type 1.
                    mType = 1;
                    getBiddingWaybillList(mType, et_search.getText().toString().trim(), false);
                    break;
                case R.id.s_fail:
                    s_success.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_fail.setTextColor(getResources().getColor(R.color.white));
                    s_considering.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    
                    
                    s_fail.setBackgroundColor(getResources().getColor(R.color.blue_home));
                    s_success.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_considering.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_djs.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_yjs.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    
                    // s_fail requests type 2.
                    mType = 2;
                    getBiddingWaybillList(mType, et_search.getText().toString().trim(), false);
                    break;
                case R.id.s_considering:
                    s_success.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_fail.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_considering.setTextColor(getResources().getColor(R.color.white));
                    s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));

                    
                    s_considering.setBackgroundColor(getResources().getColor(R.color.blue_home));
                    s_success.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_fail.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_djs.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_yjs.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    
                    // s_considering requests type 0, the same value s_djs and s_yjs use below.
                    mType = 0;
                    getBiddingWaybillList(mType, et_search.getText().toString().trim(), false);
                    break;
                case R.id.s_djs:
                    s_success.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_fail.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_considering.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_djs.setTextColor(getResources().getColor(R.color.white));
                    s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    
                    
                    s_djs.setBackgroundColor(getResources().getColor(R.color.blue_home));
                    s_success.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_fail.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_considering.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_yjs.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    
                    // s_djs sends the same type 0 as s_considering, so only the highlight differs
                    // between them.
                    mType = 0;
                    getBiddingWaybillList(mType, et_search.getText().toString().trim(), false);
                    break;
                case R.id.s_yjs:
                    s_success.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_fail.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_considering.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_yjs.setTextColor(getResources().getColor(R.color.white));

                    s_yjs.setBackgroundColor(getResources().getColor(R.color.blue_home));
                    s_success.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_fail.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_considering.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_djs.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    
                    // s_yjs also sends type 0, the same as s_considering and s_djs.
                    mType = 0;
                    getBiddingWaybillList(mType, et_search.getText().toString().trim(), false);
                    break;
                case R.id.tv_search:
                    // The search button requires non-blank text; otherwise it only shows a toast
                    // and sends no request. Every other reload path accepts blank text and simply
                    // omits "yundan".
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {

                        getBiddingWaybillList(mType, et_search.getText().toString().trim(), false);
                    } else {
                        UIUtils.toast("运单号不能为空", false);
                    }
                    break;
            }
        }
    }
}
