/*
 * Shows a pull-to-refresh RecyclerView list, backed by MsgFragmentAdapter, for the message
 * category passed in as type. Pull-down, pull-up and a tap on the empty view each call getMsg,
 * with the boolean set to true only for load-more, and intDate makes the first call once the views
 * exist. getMsg shows a short toast and writes a debug log, using neither argument.
 */
package com.beltara.driver.consignor.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.consignor.adapter.MsgFragmentAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 消息列表
 */
public class MsgListFragment extends BaseFragment {
    private RecyclerView rv_msg;
    private RefreshLayout refreshLayout;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it at 0.
     */
    private int type;
    private LinearLayout llEmpty;
    private MsgFragmentAdapter msgFragmentAdapter;
    private int page;


    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_list, null);
        llEmpty = (LinearLayout) view.findViewById(R.id.llEmpty);
        // A tap on the empty view makes the same first-page call as pulling down.
        llEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMsg(type,false);
            }
        });
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        // finishRefresh(2000) ends the spinner after two seconds whatever getMsg does; load-more
        // below does the same with finishLoadMore.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
               getMsg(type,false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                getMsg(type,true);
            }
        });
        rv_msg = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv_msg.setLayoutManager(manager);
        msgFragmentAdapter = new MsgFragmentAdapter(context);
        rv_msg.setAdapter(msgFragmentAdapter);
        return view;
    }

    @Override
    protected void intDate() {
        super.intDate();
        getMsg(type,false);
    }
    public MsgListFragment(int type) {
        this.type = type;
    }

    /**
     * Android recreates fragments through the public no-argument constructor; because type is kept
     * in a field rather than in arguments, such an instance has type 0.
     */
    public MsgListFragment() {
    }

    /**
     * b is true for load-more; the type parameter shadows the field of the same name.
     */
    private void getMsg(int type, boolean b) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }


}
