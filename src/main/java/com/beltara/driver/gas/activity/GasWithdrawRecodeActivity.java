/*
 * Lists the user's withdrawal records, filtered by a status tab and loaded page by page. Tabs come
 * from listTabMap, and each tab's tag holds the status code sent with the request. Pull-to-refresh
 * and tab switches reset page to searchStartPage, load-more advances it, and getData reads both
 * status and page, replacing the list on the first page and appending on later ones. The first
 * load is started from initData.
 */
package com.beltara.driver.gas.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.WithdrawRecord;
import com.beltara.driver.common.adapter.WithdrawRecordAdapter;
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

/**
 * 加油余额提现记录页面
 */
public class GasWithdrawRecodeActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    Button bt_back; // 返回
    @BindView(R.id.tv_title)
    TextView tv_title; // 标题
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tab_pic)
    TabLayout tab_pic; // 类型切换
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData; // 无记录

    private Context context = this;
    WithdrawRecordAdapter adapter;
    /**
     * Insertion order sets the tab order; each value is the status code sent to the server, with 0
     * for all records.
     */
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {{
        put("全部", 0);
        put("审核中", 1);
        put("已打款", 2);
        put("未通过", 3);
    }};

    int status = 0; // 默认查询全部
    /**
     * First page number; page is compared to it to choose between replacing and appending results,
     * and between showing the empty view and keeping the list.
     */
    int searchStartPage = 1;
    int page = searchStartPage;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_withdraw_record);
        ButterKnife.bind(this);
        iv_search.setVisibility(View.GONE);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutmanager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh animation is closed after 2000 ms whatever the request outcome;
                // resetting page makes getData replace the list.
                refreshlayout.finishRefresh(2000);
                page = searchStartPage;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // The page is advanced before the fetch. A failed load steps it back.
                page = page + 1;
                getData();
            }
        });
        adapter = new WithdrawRecordAdapter(context);
        recyclerView.setAdapter(adapter);
        tv_title.setText("提现记录");
        initTableLayout();
    }

    private void getData() {
        // Shows a progress dialog for each request; both callbacks dismiss it.
        DialogUtil.showDialog(this,"加载中");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", status);
        params.put("page", page);
        HttpUtils.doGET("https://api.gasapp.example/api/gas_station/gasWithdrawalList", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                List<WithdrawRecord> tempList = ObjectTransUtils.toList(xtHttpResponse.getList(), WithdrawRecord.class);
                if (!tempList.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    // Page 1 replaces the adapter contents; later pages are appended.
                    if (page > searchStartPage) {
                        adapter.more(tempList);
                    } else {
                        adapter.refresh(tempList);
                    }
                } else {
                    // An empty later page keeps the loaded items visible; only an empty first page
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
                // Stepping back makes the next load-more ask for the same page, e.g. a failed
                // fetch of page 3 leaves page at 2, so the retry requests 3 again.
                if (page > searchStartPage) {
                    page--;
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rl_noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化标签
     */
    private void initTableLayout() {
        // Each tab is tagged with its Integer status, which onTabSelected unboxes with an int
        // cast.
        for (String key : listTabMap.keySet()) {
            TabLayout.Tab tab = tab_pic.newTab();
            tab.setText(key);
            tab.setTag(listTabMap.get(key));
            tab_pic.addTab(tab);
        }
        // The listener is attached only after all tabs are added, so building the tabs starts no
        // request.
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A status switch restarts at page 1; reselecting the current tab does nothing.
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
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

}
