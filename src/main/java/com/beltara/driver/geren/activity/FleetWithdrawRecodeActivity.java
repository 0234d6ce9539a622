/*
 * Shows the fleet's withdrawal records as a paged list, filtered by status tabs. initView sets up
 * the list, pull-to-refresh, load-more and the tabs, and initData makes the first request. getData
 * sends the shared status and page fields to the list endpoint, then either replaces or appends
 * the adapter rows. Refresh and tab selection reset page to searchStartPage, and load-more
 * increments it before calling getData.
 */
package com.beltara.driver.geren.activity;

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
 * 提现记录
 */
public class FleetWithdrawRecodeActivity extends BaseActivity{
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tab_pic)
    TabLayout tab_pic;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bt_back)
    Button bt_back;


    WithdrawRecordAdapter adapter;

    private Context context = this;

    //状态索引
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {{
        put("全部", 0);
        put("审核中", 1);
        put("已打款", 2);
        put("未通过", 3);
    }};
    //提现申请状态
    int status = 0;

    /**
     * First page number. getData treats any page above it as a load-more, which appends rows
     * instead of replacing them.
     */
    int searchStartPage = 1;
    int page = searchStartPage;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_withdraw_record);
        ButterKnife.bind(this);
        // The search icon is hidden. Its click listener in initListener is empty.
        iv_search.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // This only schedules the header to close after 2000 ms, whether or not the
                // request has finished.
                refreshlayout.finishRefresh(2000);
                // Resetting to the first page makes the reply replace the adapter contents rather
                // than append to them.
                page = searchStartPage;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // The page is incremented before the request. fail() decrements it again if the
                // load-more fails.
                ++page;
                getData();
            }
        });

        adapter = new WithdrawRecordAdapter(this.context);
        recyclerView.setAdapter(adapter);

        tv_title.setText("提现记录");

        // Tabs are built after the adapter exists, because selecting a tab calls getData, which
        // writes into the adapter.
        initTableLayout();
    }

    private void getData() {
        // The dialog is dismissed in both success and fail, so each call shows it once and closes
        // it once.
        DialogUtil.showDialog(FleetWithdrawRecodeActivity.this, "加载中");

        Map<String, Object> params = new HashMap<>();
        params.put("status", this.status);	//0全部,1审核中,2已打款,3未通过
        params.put("page", this.page);

        String url = "https://api.driverapp.example/api/fleet/fleetWithdrawalList";
        HttpUtils.doGET(url, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<WithdrawRecord> list = ObjectTransUtils.toList(response.getList(), WithdrawRecord.class);

                // A non-empty reply always shows the list. For example, a reply to page 1 replaces
                // the rows and a reply to page 3 appends them.
                if (!list.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    if (page > searchStartPage) {
                        adapter.more(list);
                    } else {
                        adapter.refresh(list);
                    }
                } else {
                    // An empty page after the first keeps the rows already loaded visible. page is
                    // not rolled back, so the next load-more asks for the page after it.
                    if (page > searchStartPage) {
                        recyclerView.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    } else {
                        //没有数据
                        recyclerView.setVisibility(View.GONE);
                        // An empty first page, for the current status, swaps the list for the
                        // no-data view.
                        rl_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                // On failure the loading dialog closes and the list stays as it is. A load-more's
                // page counter steps back.
                DialogUtil.dismissDialog();
                if (page > searchStartPage) {
                    page--;
                }
            }
        });

    }

    private void initTableLayout() {
        // Each tab's tag holds its status code, for example 2 for the third tab.
        for (String name : listTabMap.keySet()) {
            TabLayout.Tab tab = tab_pic.newTab();
            tab.setText(name);
            tab.setTag(listTabMap.get(name));
            tab_pic.addTab(tab);
        }
        // The listener is registered after the tabs are added, so adding them starts no request.
        // The first load comes from initData.
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Unboxes the Integer tag set in the loop above.
                status = (int)tab.getTag();
                // Switching status starts again from the first page, so the new filter's rows
                // replace the old ones.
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
        //返回
        bt_back.setOnClickListener(v -> {
            goback();
        });
        //搜索
        iv_search.setOnClickListener(v -> {

        });
    }

    @Override
    protected void initData() {
        super.initData();

        // First load, with status 0 and the first page.
        getData();

    }

}
