/*
 * Shows the department list in a pull-to-refresh RecyclerView and sends taps to the create, edit
 * and member screens. initView sets up the refresh layout and DepartmentAdapter, initData sets the
 * title and empty-state text, and initListener wires the buttons; BaseActivity decides the order
 * these run in. The list is fetched through getDataList on every onResume and on each
 * pull-to-refresh. The success callback replaces dataList and switches between the empty panel and
 * the data panel. The adapter's click callbacks index into dataList by position, so they depend on
 * it matching the rows last shown.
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
 * 部门管理
 */
public class DepartmentManageActivity extends BaseActivity implements DepartmentAdapter.OnThreeClick {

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
    @BindView(R.id.bt_send)
    Button bt_send;
    /**
     * Renders the department rows and reports taps back through this activity's OnThreeClick
     * methods.
     */
    private DepartmentAdapter adapter;
    /**
     * Holds the last list received from the server. Each successful fetch replaces it, and
     * editClick and select read it by position.
     */
    private List<SectionBean> dataList = new ArrayList<>();
    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, which looks up every @BindView field in
        // it.
        setContentView(R.layout.activity_department_manage);
        ButterKnife.bind(this);

        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        // Pull-to-refresh tells the header to close after 2000 ms and reloads the list at the same
        // time. The spinner timing therefore does not wait for the response.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshx) {
                refreshx.finishRefresh(2000);
                getDataList(false);
            }
        });
        // Load-more only closes the footer after 2000 ms and makes no request.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new DepartmentAdapter(this);
        recyclerView.setAdapter(adapter);
        // Registers this activity for row taps, so editClick, deleteClick and select receive the
        // adapter position.
        adapter.setOnThreeClick(this);
    }

    /**
     * 获取部门列表
     */
    private void getDataList(boolean isCreate) {
        // isCreate matters only when the server returns an empty list: false shows the empty-state
        // panel and hides both the list and the bottom button, while true keeps the list panel
        // visible. Every caller in this class passes false. The request sends no parameters, and
        // the failure callback leaves the views unchanged.
        HttpUtils.doGET("https://api.logistics.example/api/section/getSectionList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // Replaces the reference instead of clearing the old list, so the adapter receives
                // the new list object through refresh below.
                dataList = ObjectTransUtils.toList(response.getList(), SectionBean.class);
                if (dataList.isEmpty()){
                    if (!isCreate){
                        ll_null_content.setVisibility(View.VISIBLE);
                        bt_send.setVisibility(View.GONE);
                        rl_data.setVisibility(View.GONE);
                    }else {
                        ll_null_content.setVisibility(View.GONE);
                        bt_send.setVisibility(View.VISIBLE);
                        rl_data.setVisibility(View.VISIBLE);
                    }

                }else {
                    ll_null_content.setVisibility(View.GONE);
                    bt_send.setVisibility(View.VISIBLE);
                    rl_data.setVisibility(View.VISIBLE);
                    // Only the non-empty branch pushes data to the adapter.
                    adapter.refresh(dataList);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading here refreshes the list each time the screen returns to the foreground,
        // including after the create, edit or member screens launched below are closed.
        getDataList(false);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("我的部门");
        tv_null.setText("您还没有添加部门");
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });
        // The empty-state add button and the bottom button both open the create screen with
        // request code 1.
        bt_add.setOnClickListener((v) -> {
            Intent intent = new Intent(this, DepartmentCreateActivity.class);
            startActivityForResult(intent, 1);
        });
        bt_send.setOnClickListener((v) -> {
            Intent intent = new Intent(this, DepartmentCreateActivity.class);
            startActivityForResult(intent, 1);
        });
    }

    @Override
    protected void goback() {
        super.goback();
    }

    @Override
    public void editClick(int i) {
        Intent intent = new Intent(this, DepartmentEditActivity.class);
        // Position i indexes dataList directly, so it must be valid for the list last loaded. The
        // tapped row's id, name and shared_waybill value go along as extras.
        intent.putExtra("sectionId", dataList.get(i).getSection_id());
        intent.putExtra("sectionName", dataList.get(i).getSection_name());
        intent.putExtra("shared_waybill", dataList.get(i).getShared_waybill());
        startActivityForResult(intent, 1);
    }

    @Override
    public void deleteClick(int i) {

    }

    @Override
    public void select(int i) {
        // Opens the member screen for the tapped department. DepartmentMemberActivity reads
        // exactly these two extras in its initData.
        Intent intent = new Intent(this, DepartmentMemberActivity.class);
        intent.putExtra("sectionId", dataList.get(i).getSection_id());
        intent.putExtra("sectionName", dataList.get(i).getSection_name());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
