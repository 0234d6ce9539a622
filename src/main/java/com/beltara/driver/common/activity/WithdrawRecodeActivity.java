/*
 * Lists the driver's withdrawal records, paged and filtered by a status tab, and passes a tapped
 * record to JumpHelper as a progress link. initView wires the refresh, load-more and tab
 * callbacks, which set status and page and then call getData; initData makes the first request.
 * getData tags each request with a generation number that rises on every first-page load.
 * Responses from before a reset are therefore dropped instead of being mixed into the new list.
 */
package com.beltara.driver.common.activity;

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
import com.beltara.driver.bean.DriverWithdrawRecord;
import com.beltara.driver.driver.adapter.DriverWithdrawRecordAdapter;
import com.beltara.driver.helper.JumpHelper;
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

public class WithdrawRecodeActivity extends BaseActivity implements DriverWithdrawRecordAdapter.ClickListener {
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tab_pic)
    TabLayout tab_pic;


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;

    DriverWithdrawRecordAdapter adapter;

    private Context context = this;
    /**
     * Insertion order fixes the tab order. Each value is stored as the tab's tag and sent as
     * status.
     */
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {
        {
            //1.审核中 2.通过 5.未通过/失败
            put("全部", 0);
            put("审核中", 1);
            put("已通过", 2);
            put("未通过/失败", 5);
        }
    };

    int status = 0;
    int searchStartPage = 1;
    int page = searchStartPage;
    /**
     * Counts first-page loads. A response is applied only if no newer first-page load began after
     * its request.
     */
    private int loadGeneration = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_withdraw_record);
        ButterKnife.bind(this);
        // The search icon is hidden, so this screen shows no search action.
        iv_search.setVisibility(View.GONE);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The animation closes after a fixed 2000 ms delay. The page reset makes getData
                // start a new generation.
                refreshLayout.finishRefresh(2000);
                page = searchStartPage;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // page is advanced before the request, and a failed response rolls it back.
                page++;
                getData();
            }
        });
        adapter = new DriverWithdrawRecordAdapter(context);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        tv_title.setText("提现记录");

        initTableLayout();
    }

    private void getData() {
        DialogUtil.showDialog(this, "加载中");
        // Only first-page loads (initial, refresh, tab change) raise the generation. Example:
        // generation is 2 and a page-3 request is in flight. The user switches tabs, so page
        // becomes 1 and generation 3, and the page-3 reply sees 2 != 3 and is ignored.
        if (page == searchStartPage) {
            loadGeneration++;
        }
        final int generation = loadGeneration;
        final int requestPage = page;
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("page", page);
        HttpUtils.doGET("https://api.freight.example/api/driver/driverWithdrawalList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse data) {
                // The dialog is dismissed before the generation check, so a dropped response still
                // closes it.
                DialogUtil.dismissDialog();
                if (generation != loadGeneration) {
                    return;
                }
                List<DriverWithdrawRecord> list = ObjectTransUtils.toList(data.getList(), DriverWithdrawRecord.class);
                if (!list.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    // requestPage, not the current page field, decides whether to append or
                    // replace, so each reply is placed according to the page it asked for.
                    if (requestPage > searchStartPage) {
                        adapter.more(list);
                    } else {
                        adapter.refresh(list);
                    }
                } else {
                    if (requestPage > searchStartPage) {
                        recyclerView.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // On failure the dialog closes and a failed later page is rolled back.
                DialogUtil.dismissDialog();
                if (generation != loadGeneration) {
                    return;
                }
                // The rollback happens only while page still equals the failed page, so a newer
                // load-more or reset is not undone. Example: page 3 fails, page becomes 2, and the
                // next load-more retries page 3.
                if (requestPage > searchStartPage && page == requestPage) {
                    page = requestPage - 1;
                }
            }
        });

    }

    private void initTableLayout() {
        for (String label : listTabMap.keySet()) {
            TabLayout.Tab tab = tab_pic.newTab();
            tab.setText(label);
            tab.setTag(listTabMap.get(label));
            tab_pic.addTab(tab);
        }
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The Integer tag is unboxed into status and paging restarts, which also starts a
                // new generation in getData.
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

    @Override
    public void onClick(DriverWithdrawRecord bean) {
        String url = "zh://driver/withdraw/progress?id=" + bean.getId();
        JumpHelper.handleJump(url, this);
    }
}
