/*
 * Shows a refreshable list of bidding waybills for one add_id and pageType, with an empty-state
 * layout and a ConBiddingWaybillAdapter. Every reload path goes through getWaybill, which shows a
 * short toast and logs the same fixed text. Those paths are pull-to-refresh, load-more, the
 * adapter's threeClick callback, onResume, intDate and a result for request code 1. initView
 * registers a broadcast receiver for the "driver_ti_huo" action on the host activity, and
 * onDestroy unregisters it, so the two calls must stay paired.
 */
package com.beltara.driver.consignor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.BiddingWaybillBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.adapter.ConBiddingWaybillAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ConBiddingWaybillInitFragment extends BaseFragment implements ConBiddingWaybillAdapter.OnThreeClick {

    private RefreshLayout refreshLayout;

    private int page;
    private RecyclerView recyclerView;
    private List<BiddingWaybillBean> resultList = new ArrayList<>();
    private LinearLayout llEmpty;
    private ConBiddingWaybillAdapter adapter;
    /**
     * Starts at -1 and is replaced in initView by the id of the cached user.
     */
    private int userId = -1;
    private List<BiddingWaybillBean> biddingWaybillBeanList;
    private int pageType;
    private int add_id;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    public ConBiddingWaybillInitFragment() {
    }

    /**
     * Keeps add_id and pageType in fields that every getWaybill call passes on; the no-argument
     * constructor leaves both at 0.
     */
    public ConBiddingWaybillInitFragment(int add_id, int pageType) {
        this.pageType = pageType;
        this.add_id = add_id;
    }

    @Override
    protected View initView() {
        View convertView = View.inflate(context, R.layout.fragment_list, null);
        // Requires a User cached under "user"; if none is cached, the cast gives null and
        // getUser_id throws.
        userId = ((User) CacheUtils.getObject(context, "user")).getUser_id();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("driver_ti_huo");
        // Registered on the activity rather than on the fragment, so onDestroy must unregister on
        // that same activity, and getActivity() must be non-null at both points.
        getActivity().registerReceiver(receiver, intentFilter);

        refreshLayout = convertView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the header animation after a 2000 ms delay, whether or
                // not getWaybill has finished.
                refreshLayout.finishRefresh(2000);
                getWaybill(add_id, pageType, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The third argument true marks a load-more request; refresh and every other
                // caller pass false.
                getWaybill(add_id, pageType, true);
            }
        });
        llEmpty = (LinearLayout) convertView.findViewById(R.id.llEmpty);
        recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives pageType when it is built, so a fragment made with the no-argument
        // constructor hands it 0.
        adapter = new ConBiddingWaybillAdapter(context, pageType);
        recyclerView.setAdapter(adapter);
        adapter.setOnThreeClick(this);
        return convertView;
    }

    @Override
    public void threeClick(int position) {
        MyLogUtils.debug("TAG", "------------刷新");
        // The clicked position is not used; any click reloads with isLoadMore false.
        getWaybill(add_id, pageType, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, for example when the user comes back from
        // another screen.
        getWaybill(add_id, pageType, false);
    }

    @Override
    protected void intDate() {
        super.intDate();
        getWaybill(add_id, pageType, false);
    }

    private void getWaybill(int addId, int pageType, boolean isLoadMore) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 triggers a reload; other codes go to super and nothing more happens
        // here.
        if (requestCode == 1) {
            getWaybill(add_id, pageType, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }
}
