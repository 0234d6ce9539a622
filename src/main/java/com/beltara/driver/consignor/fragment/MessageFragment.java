/*
 * Shows the message list fetched from the grabbingMsgList endpoint in a pull-to-refresh
 * RecyclerView, with an empty-state panel when the result has no items. ButterKnife fills the view
 * fields in initView. intDate then sets up the layout manager, the refresh header and footer and
 * the adapter before the first load. getMessage is the single load path: it runs on first setup,
 * on each pull down or pull up, and whenever the fragment is shown again after being hidden.
 */
package com.beltara.driver.consignor.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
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

import java.util.List;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_null)
    TextView tv_null;

    LinearLayoutManager layoutManager;
    private MessageAdapter adapter;

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_message, null);
        // Fills the @BindView fields from this view through MessageFragment_ViewBinding; intDate
        // uses those fields, so they must be bound first.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible again after a hide.
        if (!hidden) {
            getMessage();
        }
    }

    @Override
    protected void intDate() {
        super.intDate();
        tv_title.setText("消息中心");
        tv_null.setText("暂无消息");

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The indicator closes after a fixed 2000 ms delay, not when the request finishes.
                refreshLayout.finishRefresh(2000);
                getMessage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pull-up sends the same request as refresh with no paging parameters, so it asks
                // for the same list again rather than a next page.
                refreshLayout.finishLoadMore(2000);
                getMessage();
            }
        });
        adapter = new MessageAdapter(context);
        recyclerView.setAdapter(adapter);
        getMessage();
    }

    private void getMessage() {
        // The progress dialog is dismissed in both success and fail, so every finished request
        // closes it.
        DialogUtil.showDialog(context, "");
        HttpUtils.doGET("https://api.freight.example/api/owner/grabbingMsgList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<MessageBean> list = ObjectTransUtils.toList(response.getList(), MessageBean.class);
                // An empty result hides the list and shows rl_noData without refreshing the
                // adapter, so the old items stay in the adapter, only out of sight.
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
            public void fail(HttpUtils.HttpError e) {
                // On failure only the dialog closes, and the list and empty panel keep their
                // previous state.
                DialogUtil.dismissDialog();
            }
        });

    }
}
