/*
 * Lists the fleet's waybills one page at a time, filtered by three status tabs, with
 * pull-to-refresh and load-more. Tab selection and both gestures set the shared status and page
 * fields and then call getData. getData queries the bill list and replaces the adapter rows for
 * the first page or appends them for later pages. Unlike the sub-waybill screen, the search icon
 * stays visible and opens FleetSearchWaybillActivity.
 */
package com.beltara.driver.geren.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.beltara.driver.utils.DialogUtil;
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
import java.util.Set;

public class FleetWaybillActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tab_pic)
    TabLayout tab_pic;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;

    WaybillAdapter adapter;
    private Context context = this;
    /**
     * Tab labels in display order, mapped to status codes; -1 stands for no filter, and getData
     * expresses it by leaving type out of the request.
     */
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {{
        put("全部", -1);
        put("进行中", 3);
        put("已暂停", 7);
    }};

    /**
     * Starts at -1 to match the first tab, which is selected as the tabs are added.
     */
    int status = -1;

    /**
     * The layout is set before ButterKnife.bind, because binding looks the views up in the window.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_fleet_waybill);
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The animation ends after two seconds whatever the response; going back to the
                // start page makes getData replace the rows.
                refreshLayout.finishRefresh(2000);
                page = searchStartPage;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The page advances before the request and fail() steps it back, so a failed
                // load-more asks for the same page again next time.
                page++;
                getData();
            }
        });
        adapter = new WaybillAdapter(context);
        recyclerView.setAdapter(adapter);
        tv_title.setText("运单管理");
        initTableLayout();
    }

    /**
     * A page equal to searchStartPage means replace, and anything above it means append.
     */
    int searchStartPage = 1;
    int page = 1;

    /**
     * Sends only type and page; unlike the sub-waybill list, no pageSize or main id is sent.
     */
    private void getData() {
        DialogUtil.showDialog(this, "加载中");
        Map<String, Object> map = new HashMap<>();
        // Example: the second tab on page 2 sends type 3 and page 2, while the first tab on page 1
        // sends only page 1.
        if (status != -1) {
            map.put("type", status);
        }
        map.put("page", page);
        HttpUtils.doGET("https://api.freight.example/api/fleet/getBillList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                List<FleetWaybill> list = ObjectTransUtils.toList(xtHttpResponse.getList(), FleetWaybill.class);
                if (!list.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    // The first page replaces the adapter's rows; later pages append to them.
                    if (page > searchStartPage)
                        adapter.more(list);
                    else
                        adapter.refresh(list);
                } else {
                    // An empty later page keeps the current list visible; an empty first page
                    // shows the no-data view.
                    if (page > searchStartPage) {
                        recyclerView.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
                // A failed load-more steps page back so a retry asks for the same page; a failed
                // first-page load leaves the current rows as they are.
                if (page > searchStartPage) {
                    page--;
                }
            }
        });
    }

    /*状态栏*/
    private void initTableLayout() {
        // Each tab carries its status code as its tag, and the selection listener reads it back.
        Set<String> keySetMap = listTabMap.keySet();
        for (String keyMap : keySetMap) {
            TabLayout.Tab tab = tab_pic.newTab();
            tab.setText(keyMap);
            tab.setTag(listTabMap.get(keyMap));
            tab_pic.addTab(tab);
        }
        // The listener is attached after the tabs, so the automatic selection of the first tab
        // does not fire a request on top of the one from initData.
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast unboxes the Integer tag set in the loop above; switching tabs resets
                // paging to the first page.
                status = (int) tab.getTag();
                page = searchStartPage;
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        iv_search.setOnClickListener(v -> {
            Intent intent = new Intent(context, FleetSearchWaybillActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Loads page 1 for the initial status; no intent extras are read here.
     */
    @Override
    protected void initData() {
        super.initData();
        getData();
    }


}
