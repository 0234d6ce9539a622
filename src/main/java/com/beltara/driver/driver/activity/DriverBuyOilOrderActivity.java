/*
 * Lists the user's oil and gas orders page by page, filtered by a status tab (all, 0, 1).
 * Pull-to-refresh resets page to 1, load-more increments it, and choosing a tab stores the tab's
 * tag in status and resets page; each path then calls getGasOrderList. That GETs the orders with
 * user id, status, type 1 and page, drops stale responses, and hands the rest to showData, which
 * replaces the list on page 1 and appends otherwise. page and status are shared by the listeners
 * and the callbacks. initData depends on views bound in initView.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.GasOrderBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.adapter.DriverBuyOrderAdapter;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverBuyOilOrderActivity extends BaseActivity {


    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_noMore)
    TextView tv_noMore;
    @BindView(R.id.tv_noData)
    TextView tv_noData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.tab_pic)
    TabLayout tab_pic;

    private DriverBuyOrderAdapter adapter;

    /**
     * Page number of the latest request, starting at 1.
     */
    int page = 1;
    /**
     * Sent as the status filter; the values match the tab tags set in initTableLayout.
     */
    int status = -1;//-1-全部，0待使用，1已使用

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gas_buy_order);
        ButterKnife.bind(this);
        tv_title.setText("油气订单");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to page 1 so showData replaces the list instead of appending.
                page = 1;
                getGasOrderList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; the fail callback lowers it again if this is still
                // the latest request.
                page++;
                getGasOrderList();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initData() {
        super.initData();

        initTableLayout();
        adapter = new DriverBuyOrderAdapter(this);
        recyclerView.setAdapter(adapter);
        // Triggers the refresh listener, which makes the first request. The tab listener is added
        // after the tabs, so the automatic selection of the first added tab does not start a
        // second request.
        refreshLayout.autoRefresh();
    }

    private void initTableLayout() {
        TabLayout.Tab tab, tab1, tab2;
        tab = tab_pic.newTab();
        tab1 = tab_pic.newTab();
        tab2 = tab_pic.newTab();

        tab.setText("全部");
        tab.setTag(-1);
        tab2.setText("待使用");
        tab2.setTag(0);
        tab1.setText("已使用");
        tab1.setTag(1);
        // Tabs appear in the order all, pending (0), used (1), although the used tab was created
        // second.
        tab_pic.addTab(tab);
        tab_pic.addTab(tab2);
        tab_pic.addTab(tab1);

        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tags are boxed Integers, unboxed here into the status filter.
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

    private void getGasOrderList() {
        // Both indicators stop as soon as the request is sent, not when it completes.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", MyApplication.USERID);
        params.put("status", status);
        params.put("type", 1);
        params.put("page", page);
        // Snapshots let the callbacks tell whether the user has changed tab or refreshed since
        // this request was sent.
        final int reqPage = page;
        final int reqStatus = status;
        HttpUtils.doGET("https://api.freight.example/api/gas_station/getOilOrderList", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // Drops a response for another tab, or one whose page is above the current page.
                // For example, a page 3 request still pending after a refresh to page 1 has
                // reqPage 3 > 1 and is ignored.
                if (reqPage > page || reqStatus != status) {
                    return;
                }
                List<GasOrderBean> data = ObjectTransUtils.toList(response.getList(), GasOrderBean.class);

                showData(data);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // Undoes the increment only for the latest request past page 1. For example, if
                // load-more to page 3 fails, page returns to 2, so the next load-more asks for 3
                // again.
                if (reqPage == page && reqStatus == status && page > 1) {
                    page--;
                }
            }
        });
    }



    private void showData(List<GasOrderBean> data) {
        // Branches on the current page field, not on the page that was requested.
        if (page == 1) {
            if (data.size() == 0) {
                tv_noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                tv_noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            adapter.refresh(data);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.more(data);
        }

        // The "no more" label appears whenever a batch is empty, including an empty first page.
        if (data != null && data.size() > 0){
            tv_noMore.setVisibility(View.GONE);
        }else {
            tv_noMore.setVisibility(View.VISIBLE);
        }
    }

}
