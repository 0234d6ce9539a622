/*
 * Lists the user's sections in a RecyclerView with pull-to-refresh, reusing the
 * activity_share_waybill layout. The list loads only when the user pulls to refresh and when any
 * activity started from here returns, both through getDataList(false). Tapping a row opens
 * DepartmentMemberActivity for that section, and both add buttons open DepartmentCreateActivity.
 * dataList is shared by getDataList and select, so adapter positions index into it.
 */
package com.beltara.driver.consignor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.SectionBean;
import com.beltara.driver.consignor.adapter.DepartmentAdapter;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Of the adapter callbacks overridden here, only select does anything.
 */
public class ShareWaybillManageActivity extends BaseActivity implements DepartmentAdapter.OnThreeClick {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.bt_back)
    Button bt_back;

    @BindView(R.id.tv_null)
    TextView tv_null;

    @BindView(R.id.bt_add)
    Button bt_add;

    @BindView(R.id.ll_null_content)
    LinearLayout ll_null_content;

    @BindView(R.id.rl_data)
    RelativeLayout rl_data;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private DepartmentAdapter adapter;

    @BindView(R.id.bt_send)
    Button bt_send;

    /**
     * Starts empty and is replaced on each successful fetch; select reads it by position, so it
     * must match the adapter's rows.
     */
    private List<SectionBean> dataList = new ArrayList<>();

    @Override
    protected void initView() {
        // ButterKnife.bind needs every @BindView id below in this layout, or binding throws.
        setContentView(R.layout.activity_share_waybill);
        ButterKnife.bind(this);

        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header closes after 2000 ms whatever the request outcome. The fetch then
                // runs with keepList = false.
                refreshLayout.finishRefresh(2000);
                getDataList(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends no request; it only closes the footer after 2000 ms.
                refreshLayout.finishLoadMore(2000);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new DepartmentAdapter(this);
        recyclerView.setAdapter(adapter);
        // The click listener is set after the adapter is attached, so taps only reach select once
        // initView has finished.
        adapter.setOnThreeClick(this);
    }

    /**
     * keepList picks the empty state: false shows the placeholder and hides the list, true keeps the list
     * area visible. getDataList is private and is only called with false, from pull-to-refresh and
     * on return from a started screen.
     */
    private void getDataList(boolean keepList) {
        HttpUtils.doGET("https://api.logistics.example/api/section/getSectionList", null,
                new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        // The new list replaces the old one before the visibility checks.
                        dataList = ObjectTransUtils.toList(response.getList(), SectionBean.class);

                        if (dataList.isEmpty()) {
                            if (!keepList) {
                                ll_null_content.setVisibility(View.VISIBLE);
                                bt_send.setVisibility(View.GONE);
                                rl_data.setVisibility(View.GONE);
                            } else {
                                ll_null_content.setVisibility(View.GONE);
                                bt_send.setVisibility(View.VISIBLE);
                                rl_data.setVisibility(View.VISIBLE);
                            }

                        } else {
                            ll_null_content.setVisibility(View.GONE);
                            bt_send.setVisibility(View.VISIBLE);
                            rl_data.setVisibility(View.VISIBLE);
                            // The adapter is refreshed only for a non-empty result, so an empty
                            // result leaves the previous rows in the adapter while the list area
                            // is hidden.
                            adapter.refresh(dataList);
                        }



                    }

                    // Failure is ignored, so views and dataList stay as they were.
                    @Override
                    public void fail(HttpUtils.HttpError error) {

                    }
                });


    }

    /**
     * Does not load data; the list fills on pull-to-refresh and on return from a started screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("共享运单列表");
        tv_null.setText("添加的运单将共享给加入该部门的所有成员");
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        // Both buttons open DepartmentCreateActivity with request code 1. onActivityResult
        // reloads the list.
        bt_add.setOnClickListener(view -> {
            Intent intent = new Intent(this, DepartmentCreateActivity.class);
            startActivityForResult(intent, 1);
        });
        bt_send.setOnClickListener(view -> {
            Intent intent = new Intent(this, DepartmentCreateActivity.class);
            startActivityForResult(intent, 1);
        });
    }

    @Override
    protected void goback() {
        super.goback();
    }

    @Override
    public void select(int position) {
        Intent intent = new Intent(this, DepartmentMemberActivity.class);
        // An out-of-range position would throw here if dataList and the adapter's rows differed.
        intent.putExtra("sectionId", dataList.get(position).getSection_id());
        intent.putExtra("sectionName", dataList.get(position).getSection_name());
        // Also uses request code 1, so returning from the member screen reloads the list.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request code and result code, including a cancelled result.
        getDataList(false);

    }

    @Override
    public void deleteClick(int position) {

    }

    @Override
    public void editClick(int position) {

    }
}
