package com.beltara.driver.consignor.activity;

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
import com.beltara.driver.bean.PickWaybillBean;
import com.beltara.driver.consignor.adapter.PickWaybillMessageAdapter;
import com.beltara.driver.geren.activity.FleetSubWaybillActivity;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.UIUtils;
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
 * Lists driver quote applications filtered by status tab and loaded page by page. The adapter
 * calls back for accept, refuse and follow.
 */
public class OwnerPickWaybillMessageActivity extends BaseActivity implements PickWaybillMessageAdapter.ClickListener {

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

    PickWaybillMessageAdapter adapter;
    private Context context = OwnerPickWaybillMessageActivity.this;
    /**
     * LinkedHashMap keeps insertion order, so tabs appear in this order. Each value is the status
     * sent to the list request, with 0 for all.
     */
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {
        {
            put("全部", 0);
            put("待审核", 1);
            put("已同意", 2);
            put("已拒绝", 3);
            put("已取消", 4);
        }
    };
    int status = 0;
    /**
     * Pages start at 0. A page above searchStartPage means the reply is appended, not used to
     * replace the list.
     */
    int searchStartPage = 0;
    int page = searchStartPage;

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
                // The refresh animation ends after 2000 ms whatever the request does.
                refreshLayout.finishRefresh(2000);
                // Resetting page before the fetch makes the reply replace the list.
                page = searchStartPage;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // page is advanced before the request, so the reply is treated as an additional
                // page.
                page++;
                getData();
            }
        });

        adapter = new PickWaybillMessageAdapter(context);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        tv_title.setText("司机报价申请");
        iv_search.setVisibility(View.GONE);

        initTableLayout();
    }

    private void getData() {
        DialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("page", page);

        HttpUtils.doGET("https://api.freight.example/api/owner/orderGrabbingList", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // An empty first page shows the no-data view. An empty later page keeps the
                // current list visible.
                List<PickWaybillBean> pickWaybillBeans = ObjectTransUtils.toList(response.getList(), PickWaybillBean.class);
                if (!pickWaybillBeans.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    if (page > searchStartPage) {
                        adapter.more(pickWaybillBeans);
                    } else {
                        adapter.refresh(pickWaybillBeans);
                    }
                } else {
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
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                if (page > searchStartPage) {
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
        // The listener is added after the tabs, so the automatic selection of the first tab sends
        // no request. initData makes the first fetch.
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag holds the Integer from listTabMap, so it is unboxed to the status
                // filter.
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
        bt_back.setOnClickListener(view -> {
            goback();
        });
        iv_search.setOnClickListener(view -> {
            startActivity(new Intent(context, ConsignorSearchWaybillActivity.class));
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    @Override
    public void accept(PickWaybillBean pickWaybillBean) {
        // The audit status is 1 to accept and 2 to refuse. These values are separate from the tab
        // filter values, and the parameter hides the status field.
        checkPickApplication(pickWaybillBean.getId(), 1);
    }

    @Override
    public void refuse(PickWaybillBean pickWaybillBean) {
        checkPickApplication(pickWaybillBean.getId(), 2);
    }

    @Override
    public void follow(PickWaybillBean pickWaybillBean) {
        Intent intent = new Intent(context, FleetSubWaybillActivity.class);
        // The application's add_id is passed as the "mainId" extra.
        intent.putExtra("mainId", pickWaybillBean.getAdd_id());
        startActivity(intent);
    }

    private void checkPickApplication(String orderId, int status) {
        DialogUtil.showDialog(this, "正在提交");
        Map<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        params.put("status", status);
        HttpUtils.doPOST("https://api.freight.example/api/owner/auditingOrderGrabbing", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提交成功");
                // Reloads with the current tab status and page.
                getData();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }
}
