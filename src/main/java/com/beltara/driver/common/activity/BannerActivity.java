/*
 * Shows a list of tutorial banners for the type passed in the "bannerType" extra, and opens the
 * tapped entry's page in WebActivity. initView loads the layout and binds the fields, and initData
 * then sets up the list, adapter and pull-to-refresh before the first fetch. getData is the single
 * path to the server: the first load, pull-down and pull-up all call it, and its success callback
 * either fills the adapter or swaps the list for the empty-state view. The header's right-hand
 * text opens SettingActivity, and back returns through goback.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.BannerBean;
import com.beltara.driver.common.adapter.BannerAdapter;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's ClickListener so taps on list rows arrive in select.
 */
public class BannerActivity extends BaseActivity implements BannerAdapter.ClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.bt_back)
    Button bt_back;
    Button btn;
    @BindView(R.id.tv_null)
    TextView tv_null;
    private LinearLayoutManager layoutManager;
    private BannerAdapter adapter;
    /**
     * Defaults to 0 when the starting intent carries no "bannerType" extra, and is sent to the
     * server as the "lx" query value.
     */
    private int bannerType = 0;

    /**
     * Binding must come after setContentView, because the bound views are looked up in the layout
     * just set.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_banner_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        // The right-hand header text, relabelled in initData, leads to SettingActivity rather than
        // acting on this screen.
        tv_del.setOnClickListener(v -> {
            startActivity(new Intent(this, SettingActivity.class));
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("查看教程");
        tv_del.setText("关闭教程");
        tv_del.setVisibility(View.VISIBLE);
        // Read before the first getData call, since every request sends this value.
        bannerType = getIntent().getIntExtra("bannerType", 0);
        //RecyclerView管理布局
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        //刷新控件事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is told to close after 2000 ms whatever the request's
                // outcome, so the animation does not wait for the response.
                refreshlayout.finishRefresh(2000);
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more sends the same request with the same "lx" value and no page value, so
                // it fetches the same list again.
                refreshlayout.finishLoadMore(2000);
                getData();
            }
        });
        adapter = new BannerAdapter(this);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        // Initial fetch once the adapter is attached, so a fast response always has an adapter to
        // fill.
        getData();
    }

    @Override
    protected void goback() {
        super.goback();
    }

    /**
     * GET with the banner type, and the UI is updated only on success; a failed request leaves the
     * list and empty view unchanged.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("lx", bannerType);
        HttpUtils.doGET("https://api.freight.example/api/driver/getBanner", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // Converts the raw response list into BannerBean objects for the adapter.
                List<BannerBean> list = ObjectTransUtils.toList(response.getList(), BannerBean.class);
                // A non-empty result refreshes the adapter and shows the list, and an empty one
                // hides the list and shows rl_noData in its place.
                if (!list.isEmpty()) {
                    adapter.refresh(list);
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rl_noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    /**
     * Passes the banner's title and its getLj value to WebActivity under the "getTitle" and
     * "getUrl" keys.
     */
    @Override
    public void select(BannerBean bean) {
        Intent intent = new Intent(BannerActivity.this, WebActivity.class);
        intent.putExtra("getTitle", bean.getTitle());
        intent.putExtra("getUrl", bean.getLj());
        startActivity(intent);
    }

}
