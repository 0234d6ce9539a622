/*
 * Shows a paged list of fleet waybills searched by waybill number, with pull-to-refresh and
 * load-more. initView sets up the list, the refresh layout and the hidden status tabs,
 * initListener wires back and search, and initData runs the first load. Pages start at 0: a
 * search, refresh or tab choice resets page to 0, load-more adds one, and getData replaces or
 * appends rows to match. requestGen is shared by every call, so a reply to an older first-page
 * request cannot overwrite newer results.
 */
package com.beltara.driver.geren.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.FleetWaybill;
import com.beltara.driver.common.adapter.WaybillAdapter;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FleetSearchWaybillActivity extends BaseActivity {

    private Context context = this;
    @BindView(R.id.bt_back)       Button bt_back;
    @BindView(R.id.tv_search)     TextView tv_search;
    @BindView(R.id.et_filter)     EditText et_filter;
    @BindView(R.id.tab_pic)       TabLayout tab_pic;        //状态行
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)  RecyclerView recyclerView;
    @BindView(R.id.rl_noData)     RelativeLayout rl_noData;

    /**
     * Maps tab labels to the status codes used as tab tags. Insertion order is the display order.
     */
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {{
        put("全部", -1);
        put("进行中", 3);
        put("已完成", 4);
        put("已暂停", 7);
    }};                                                                 //  状态行

    WaybillAdapter adapter;

    int status = -1;
    /**
     * Paging here starts at 0, so page 0 is a refresh and any higher page is a load-more.
     */
    int searchStartPage = 0;
    int page = 0;
    /** Raised by each first-page request, so that replies to older requests are dropped. */
    int requestGen = 0;

    @Override protected void initView() {
        setContentView(R.layout.activity_fleet_search_waybill);
        ButterKnife.bind(this);

        tab_pic.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                page = searchStartPage;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                page++;
                getData();
            }
        });

        adapter = new WaybillAdapter(context);
        recyclerView.setAdapter(adapter);

        et_filter.setHint("输入运单号");

        initTableLayout();
    }

    /**
     * Sends the box text as "yundan" with the page. No loading dialog is shown here, and a failure
     * leaves the list as it was. Refresh or append follows the page that was asked for, and a
     * reply from before the latest search or refresh is dropped.
     */
    private void getData() {
        // The page is captured so the reply is judged by the page it asked for, even if page
        // changes before the reply returns.
        final int requestPage = page;
        // A first-page request raises requestGen and takes the new value, while a load-more shares
        // the current value. For example, a search gets gen 1, a load-more of page 1 keeps gen 1,
        // and a new search makes gen 2, after which any reply tagged 1 is ignored.
        final int gen = requestPage > searchStartPage ? requestGen : ++requestGen;
        Map<String, Object> map = new HashMap<>();
        map.put("yundan", et_filter.getText().toString());
        map.put("page", page);
        HttpUtils.doGET("https://api.freight.example/api/fleet/searchBill", map, new HttpUtils.RequestCallback() {
            @Override public void success(HttpUtils.XTHttpResponse response) {
                // A newer first-page request was sent after this one, so this reply is dropped.
                if (gen != requestGen) {
                    return;
                }
                List<FleetWaybill> waybillList = ObjectTransUtils.toList(response.getList(), FleetWaybill.class);
                if (!waybillList.isEmpty()) {                          // 有数据

                    recyclerView.setVisibility(View.VISIBLE); rl_noData.setVisibility(View.GONE);

                    if (requestPage > searchStartPage) {                // 加载更多
                        adapter.more(waybillList);
                    } else {                                            // 刷新
                        adapter.refresh(waybillList);
                    }
                } else {
                    if (requestPage > searchStartPage) {                // 加载更多 无数据
                        recyclerView.setVisibility(View.VISIBLE); rl_noData.setVisibility(View.GONE);
                    } else {                                            // 刷新 无数据
                        recyclerView.setVisibility(View.GONE); rl_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override public void fail(HttpUtils.HttpError e) {
                // Only the newest generation rolls page back: a failed load of page 2 returns page
                // to 1. A failure from an older search leaves the newer paging alone.
                if (gen == requestGen && page > searchStartPage) {
                    page--;
                }
            }
        });
    }

    private void initTableLayout() {

        for (String key : listTabMap.keySet()) {
            TabLayout.Tab tab = tab_pic.newTab();
            tab.setText(key);
            tab.setTag(listTabMap.get(key));
            tab_pic.addTab(tab);
        }

        // Registered after the tabs are added, so TabLayout's automatic selection of the first tab
        // does not start a load.
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                status = (int) tab.getTag();
                page = searchStartPage;
                getData();
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {}
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    @Override protected void initListener() {
        super.initListener();

        bt_back.setOnClickListener(v -> goback());
        tv_search.setOnClickListener(v -> {
            // A search restarts at page 0, which also starts a new generation in getData.
            page = searchStartPage;
            getData();
        });
    }

    @Override protected void initData() {
        super.initData();
        // First load at page 0, with whatever text the box holds.
        getData();
    }
}
