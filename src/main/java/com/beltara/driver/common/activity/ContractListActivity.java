/*
 * Paged list of the driver's contracts. initView binds the views, reads the "type" extra (default
 * 0), gives it to the adapter, and starts autoRefresh, which reaches onRefresh. onRefresh resets
 * page to 1 and onLoadMore advances it, and both call getData with type and page. A successful
 * reply replaces the shared data list on page 1 and appends to it otherwise, and a failed
 * load-more undoes the page step.
 */
package com.beltara.driver.common.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.ContractBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.adapter.ContractAdapter;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractListActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.sr_layout)
    SmartRefreshLayout sr_layout;

    /**
     * List type from the launching intent, sent with every request and passed to the adapter so
     * rows can depend on it.
     */
    int type;

    /**
     * Page of the most recent request: 1 after refresh, increased by each load-more and decreased
     * again on failure.
     */
    int page=1;

    /**
     * The adapter holds this same instance, so it is cleared and appended in place and never
     * reassigned.
     */
    ArrayList<ContractBean> data=new ArrayList<>();

    ContractAdapter mAdapter;

    private ContractListActivity context=this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_contract_list);

        ButterKnife.bind(this);

        type = getIntent().getIntExtra("type", 0);


        tv_title.setText("合同列表");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
       layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);

        mAdapter = new ContractAdapter(data);
        mAdapter.setType(type);
        rv_list.setAdapter(mAdapter);

        sr_layout.setOnRefreshLoadMoreListener(this);
        // Starts the first load through the refresh listener, which sets page to 1 before getData.
        sr_layout.autoRefresh();

    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @OnClick({R.id.bt_back})
    public void onBackClick() {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();

    }

    public void getData() {
        User user= (User) CacheUtils.getObject(this, "user");

        Map<String, Object> param = new HashMap<>();

        param.put("type", type);
        param.put("page", page);

        HttpUtils.doGET("https://api.freight-app.example/api/driver/contractList", param, new HttpUtils.RequestCallback() {

            @Override
            public void success(HttpUtils.XTHttpResponse response) {

                // Both indicators are stopped because getData serves refresh and load-more alike.
                sr_layout.finishRefresh();
                sr_layout.finishLoadMore();

                List<ContractBean> list = ObjectTransUtils.toList(response.getList(), ContractBean.class);

                // On page 1 the old rows are dropped so a refresh shows only fresh data. For page
                // 3, say, the new rows are added after those of pages 1 and 2.
                if (page == 1) {
                    data.clear();
                }
                data.addAll(list);
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // If a load-more from page 2 to 3 fails, page goes back to 2, so the next
                // load-more asks for 3 again. A failed refresh stays on page 1.
                if (page > 1) {
                    page--;
                }
                sr_layout.finishRefresh();
                sr_layout.finishLoadMore();

            }
        });

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page=1;
        getData();
    }
}
