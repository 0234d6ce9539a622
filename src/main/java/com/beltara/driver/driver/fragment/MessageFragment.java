/*
 * Shows the driver's message list. initView inflates the layout and binds the view fields through
 * ButterKnife, keeping the Unbinder so the fields can be released in onDestroyView. intDate sets
 * up the list and the refresh listeners, then loads. The list is loaded again whenever the
 * fragment is unhidden. Every load fetches the whole list and replaces the adapter content,
 * whether it comes from pull-to-refresh or load-more.
 */
package com.beltara.driver.driver.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

    private MessageAdapter adapter;

    LinearLayoutManager layoutManager;

    /**
     * Returned by ButterKnife.bind. It is unbound once and then set to null, so a repeated
     * onDestroyView does not unbind twice, which would throw.
     */
    private Unbinder unbinder;

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_message, null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    /**
     * Refreshes the list each time the fragment is shown again after being hidden, for example
     * when switching tabs in a host that hides fragments.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            getMessage();
        }
    }

    /**
     * Uses the bound views, so it must run after initView has bound them.
     */
    @Override
    protected void intDate() {
        super.intDate();
        tv_title.setText("消息中心");
        tv_null.setText("暂无消息");
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        //        刷新加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator closes after a fixed 2000 ms, whether or not the request has
                // finished or failed.
                refreshLayout.finishRefresh(2000);
                getMessage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the same request as refresh and replaces the list; it does not
                // append a further page.
                refreshLayout.finishLoadMore(2000);
                getMessage();

            }
        });
        adapter = new MessageAdapter(context);
        recyclerView.setAdapter(adapter);
        getMessage();
    }


    private void getMessage(){
        DialogUtil.showDialog(context,"");
        HttpUtils.doGET("https://api.freight.example/api/driver/grabbingMsgList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // The view fields are nulled by unbind, so a response that arrives after
                // onDestroyView skips all view updates.
                if (recyclerView == null) {
                    return;
                }
                List<MessageBean> list = ObjectTransUtils.toList(response.getList(), MessageBean.class);
                if(!list.isEmpty()){
                    adapter.refresh(list);
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                }else {
                    recyclerView.setVisibility(View.GONE);
                    rl_noData.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }


}
