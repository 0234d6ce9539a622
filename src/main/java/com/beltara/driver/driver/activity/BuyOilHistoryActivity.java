/*
 * Shows the driver's fuel purchase history in a RecyclerView inside a SmartRefreshLayout. The
 * adapter wraps the data list, so the rows it shows and the list read when a row's QR button is
 * tapped are the same object. Pull-to-refresh resets page to 1 and load-more raises it by one;
 * both then call getList. initData starts the first load by triggering a refresh.
 */
package com.beltara.driver.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.OilHistory;
import com.beltara.driver.driver.adapter.OilHistoryAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class BuyOilHistoryActivity extends BaseActivity implements OnRefreshLoadMoreListener {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.sr_layout)
    SmartRefreshLayout sr_layout;
    OilHistoryAdapter mAdapter;

    /**
     * 1-based page number. onRefresh resets it to 1 and onLoadMore raises it by one before each
     * getList call.
     */
    int page = 1;
    /**
     * Shared with mAdapter. Click handling indexes this list by adapter position, so it must match
     * what the adapter shows.
     */
    ArrayList<OilHistory> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private BuyOilHistoryActivity context = this;


    @OnClick(R.id.bt_back)
    public void onBackClick() {
        finish();
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_buy_oil_hisotry);
        ButterKnife.bind(this);

        tv_title.setText("加油列表");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_list.setLayoutManager(mLayoutManager);
        mAdapter = new OilHistoryAdapter(data);
        rv_list.setAdapter(mAdapter);
        sr_layout.setOnRefreshLoadMoreListener(this);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only tv_qr child clicks are handled. The QR url of the row at that position is
                // passed to OilQrActivity as "url".
                switch (view.getId()) {
                    case R.id.tv_qr:
                        Intent intent = new Intent(BuyOilHistoryActivity.this, OilQrActivity.class);
                        intent.putExtra("url", data.get(position).getQrcode());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();

        // autoRefresh shows the refresh header and calls onRefresh, so the first page loads
        // through the same path as a manual pull.
        sr_layout.autoRefresh();
    }

    private void getList() {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        getList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getList();
    }
}
