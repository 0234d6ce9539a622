/*
 * Shows the driver's quote applications in a paged list, filtered by status tabs, and lets the
 * driver open, follow up or cancel each entry. Two fields, status and page, are shared by every
 * fetch, and getData sends both. Selecting a tab, pulling to refresh and a successful cancel all
 * reset page to searchStartPage. Loading more increments page, and a failed request rolls it back.
 * Each response either replaces the adapter's items or appends to them, depending on whether page
 * is past the start. The adapter's accept, refuse and follow callbacks lead to other screens or to
 * a confirmed cancel request.
 */
package com.beltara.driver.driver.activity;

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
import com.beltara.driver.bean.Tip;
import com.beltara.driver.consignor.activity.ConsignorSearchWaybillActivity;
import com.beltara.driver.driver.adapter.PickWaybillApplyAdapter;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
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
import java.util.Set;

public class DriverPickWaybillMessageActivity extends BaseActivity implements PickWaybillApplyAdapter.ClickListener {
    /**
     * Aliases this activity; used as the context for the layout manager, the refresh header and
     * footer, the adapter and the intents.
     */
    private Context context = this;

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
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

    PickWaybillApplyAdapter adapter;

    /**
     * Insertion order fixes the tab order. Each label's value becomes that tab's tag and is then
     * sent as the request's status filter; the codes jump from 2 to 5.
     */
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {
        {
            put("全部", 0);
            put("待审核", 1);
            put("待接单", 2);
            put("已接单",5);
            put("已取消/拒绝", 6);
        }
    };
    /**
     * Status filter for every list request; 0 matches the first tab, and it changes only when
     * another tab is selected.
     */
    int status = 0;
    /**
     * First page index; page is compared with it to decide between replace and append, and whether
     * to roll back after a failure.
     */
    int searchStartPage = 0;
    int page = 0;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_fleet_waybill);
        ButterKnife.bind(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header animation ends after 2000 ms by its own timer, independent of when
                // the request completes.
                refreshLayout.finishRefresh(2000);
                page=searchStartPage;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The page is advanced before the request; fail() undoes it so a retry asks for
                // the same page.
                page++;
                getData();
            }
        });
        adapter = new PickWaybillApplyAdapter(context);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        tv_title.setText("我的报价申请");
        iv_search.setVisibility(View.GONE);

        initTableLayout();
    }

    /**
     * Shows a progress dialog and sends a GET with the current status and page. It converts
     * response.getList() to beans and updates the adapter and the empty view. The dialog is
     * dismissed on both success and failure.
     */
    private void getData() {
        DialogUtil.showDialog(this);
        Map<String, Object> data = new HashMap<>();
        data.put("status", status);
        data.put("page", page);
        HttpUtils.doGET("https://api.freight-platform.example/api/driver/orderGrabbingList", data, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<PickWaybillBean> pickWaybillBeanList = ObjectTransUtils.toList(response.getList(), PickWaybillBean.class);
                if (!pickWaybillBeanList.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    // With searchStartPage 0, a page-2 response is appended to the existing items,
                    // while a page-0 response replaces them.
                    if (page > searchStartPage) {
                        adapter.more(pickWaybillBeanList);
                    } else {
                        adapter.refresh(pickWaybillBeanList);
                    }
                } else {
                    // An empty later page keeps the already loaded items visible. An empty first
                    // page hides the list and shows the no-data view.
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
                // Example: load-more moves page from 1 to 2; if that request fails, page returns
                // to 1. A first-page failure leaves page and the views unchanged.
                if (page > searchStartPage) {
                    page--;
                }
            }
        });

    }

    /**
     * 加载初始TabLayout的内容
     */
    private void initTableLayout() {
        // Builds one tab per map entry, in the map's order, with its status code stored as the
        // tab's Integer tag.
        Set<String> key = listTabMap.keySet();
        for (String k : key) {
            TabLayout.Tab tab = tab_pic.newTab();
            tab.setText(k);
            tab.setTag(listTabMap.get(k));
            tab_pic.addTab(tab);
        }
        // The listener is registered only after all tabs are added, so adding them fires no fetch
        // through it; the first fetch comes from initData.
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Unboxes the Integer tag set in the loop above; a new tab restarts paging from
                // the first page under its own status.
                status = (int) tab.getTag();
                page=searchStartPage;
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
        bt_back.setOnClickListener(view -> goback());
        iv_search.setOnClickListener(view -> {
            startActivity(new Intent(context, ConsignorSearchWaybillActivity.class));
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Initial load, using status 0 and page 0.
        getData();
    }

    @Override
    public void accept(PickWaybillBean pickWaybillBean) {
        Intent intent=new Intent(context,DriverGetWaybillActivity.class);
        intent.putExtra("mainId",pickWaybillBean.getAdd_id());
        startActivity(intent);
    }

    @Override
    public void refuse(PickWaybillBean pickWaybillBean) {
        // The cancel request is sent only when the user confirms; the dismiss choice does nothing.
        PopViewUtils.showButtonConfirmOption(this, new Tip("是否取消本次报价申请", "取消后，您可以重新报价", "取消报价", "返回"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                cancelGrabbing(pickWaybillBean.getId());
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void follow(PickWaybillBean pickWaybillBean) {
        // Opens the cargo screen with the entry's source id, owner id and price, and a fixed
        // priceMode of 2.
        Intent intent=new Intent(this,DriverGetCargoActivity.class);
        intent.putExtra("id",pickWaybillBean.getSource_id());
        intent.putExtra("ownerId",pickWaybillBean.getOwner_id());
        intent.putExtra("priceMode",2);
        intent.putExtra("price",pickWaybillBean.getPrice());
        startActivity(intent);
    }

    /**
     * Posts the entry's id to cancel the application. On failure it only dismisses the dialog,
     * leaving the list as it was.
     */
    private void cancelGrabbing(String id){
        DialogUtil.showDialog(this,"正在提交");
        Map<String,Object> data=new HashMap<>();
        data.put("id",id);
        HttpUtils.doPOST("https://api.freight-platform.example/api/driver/cancelGrabbing", data, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("提交成功");
                // Reloads the current status from the first page so the cancelled entry's new
                // state shows.
                page=searchStartPage;
                getData();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }
}
