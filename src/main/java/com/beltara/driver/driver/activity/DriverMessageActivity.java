/*
 * Lists the driver's messages in a SwipeRecyclerView inside a SmartRefreshLayout. getMessage
 * fetches the whole list on every onResume, pull-to-refresh and load-more. It replaces the adapter
 * contents when the list is non-empty and otherwise swaps in the no-data view. A loading dialog
 * covers each request and is dismissed in both the success and fail callbacks.
 */
package com.beltara.driver.driver.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.MessageBean;
import com.beltara.driver.driver.adapter.MessageAdapter;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

/**
 * Activity: 司机的消息列表
 */
public class DriverMessageActivity extends BaseActivity {

    private TextView txtTitle;
    private Button btn_back;

    private SmartRefreshLayout refreshLayout;
    private SwipeRecyclerView recyclerView;
    private RelativeLayout rlNoData;
    private TextView tvNull;
    LinearLayoutManager layoutManager;
    private MessageAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.layout_driver_message);
        txtTitle = findViewById(R.id.txtTitle);
        btn_back = findViewById(R.id.btn_back);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        rlNoData = findViewById(R.id.rl_noData);
        rlNoData = findViewById(R.id.rlNoData);
        tvNull = findViewById(R.id.tv_null);


        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //设置 Header 为 MaterialHeader
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        //设置 Footer 为 球脉冲
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the header animation after two seconds on a timer,
                // independent of when the request completes.
                refreshLayout.finishRefresh(2000);
                getMessage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more runs the same getMessage call as refresh, so the adapter receives the
                // full list again.
                refreshLayout.finishLoadMore(2000);
                getMessage();
            }
        });

        adapter = new MessageAdapter(this);
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every return to the screen refetches the list and shows the loading dialog.
        getMessage();
    }

    @Override
    protected void initListener() {
        super.initListener();

        btn_back.setOnClickListener(view -> goback());

    }

    @Override
    protected void initData() {
        super.initData();

        txtTitle.setText("消息中心");
        // Text shown inside the no-data view when the request returns an empty list.
        tvNull.setText("暂无消息");
    }


    private void getMessage() {
        // Shown before the request and dismissed by both callbacks, so a failure leaves the list
        // as it was with no error shown.
        DialogUtil.showDialog(this, "");
        HttpUtils.doGET("https://api.freight.example/api/driver/grabbingMsgList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse httpResponse) {
                DialogUtil.dismissDialog();

                List<MessageBean> messageBeans = ObjectTransUtils.toList(httpResponse.getList(), MessageBean.class);
                // A non-empty list replaces the adapter contents and shows the list; an empty one
                // hides the list and shows rlNoData, leaving the adapter's old items in place but
                // hidden.
                if (!messageBeans.isEmpty()) {
                    adapter.refresh(messageBeans);
                    recyclerView.setVisibility(View.VISIBLE);
                    rlNoData.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
            }
        });
    }

}
