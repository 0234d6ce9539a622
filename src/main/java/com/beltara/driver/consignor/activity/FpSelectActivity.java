/*
 * Shows a pull-to-refresh list of FpOrder items and opens FpListActivity for the tapped one.
 * Refresh and load-more both go through getData, which only shows a toast and closes both
 * indicators, so mData and the list keep whatever they hold. Views come from ButterKnife once the
 * layout is set.
 */
package com.beltara.driver.consignor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.bean.FpOrder;
import com.beltara.driver.consignor.adapter.FpOrderAdapter;
import com.beltara.driver.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

public class FpSelectActivity extends FragmentActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.sr_layout)
    SmartRefreshLayout sr_layout;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    FpOrderAdapter mAdapter;
    /**
     * Reset to 1 by a refresh and raised by one on each load-more.
     */
    int page = 1;
    ArrayList<FpOrder> mData = new ArrayList<>();
    private FpSelectActivity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_fp_select);
        // Must follow setContentView, since the binding looks views up in the activity's window.
        ButterKnife.bind(this);
        tv_del.setVisibility(View.GONE);
        tv_title.setText("运单");
        sr_layout.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setLayoutManager(manager);
        mAdapter = new FpOrderAdapter(mData);
        rv_list.setAdapter(mAdapter);
        // Triggers onRefresh, so getData runs once when the screen opens.
        sr_layout.autoRefresh();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(FpSelectActivity.this, FpListActivity.class);
                // FpListActivity reads this with getIntExtra and a default of -1, so the id
                // reaches it only if getId returns an int.
                intent.putExtra("id",mData.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.bt_back)
    public void onBackClick() {
        finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getData();
    }

    private void getData() {
        UIUtils.toastShort("接口已停止使用");
        // Both calls are made so the indicator stops whichever of refresh or load-more started
        // this.
        sr_layout.finishRefresh();
        sr_layout.finishLoadMore();
    }
}
