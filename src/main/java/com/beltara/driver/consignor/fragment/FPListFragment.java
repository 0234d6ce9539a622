/*
 * Shows a list of FPList records with a checkbox on each row, a select-all toggle and an apply
 * bar. The fragment is the adapter's ApplyInterface, so taps on a row call apply and select here.
 * Selection lives on each bean in the adapter's list; getSelectNum, getSelectAll and getID scan
 * that list to build the counter text, the select-all icon and a comma-joined id string. Refresh,
 * load-more, taps on the empty view and ApplyFPEvent all go to getWaybillList, and both apply
 * paths go to applyFp. Those two methods only show a short toast and write the same text to the
 * debug log.
 */
package com.beltara.driver.consignor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.FPList;
import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.adapter.FPListAdapter;
import com.beltara.driver.event.ApplyFPEvent;
import com.beltara.driver.event.ApplySelectEvent;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 运单列表
 */
public class FPListFragment extends BaseFragment implements FPListAdapter.ApplyInterface{

    private List<FPList> waybillLists;
    private RecyclerView rv_yun_dan;
    private FPListAdapter adapter;

    private RelativeLayout rlEmpty;
    private RefreshLayout refreshLayout;

    //type类型
    private int pageType;
    private int id;
    TextView tv_num;
    LinearLayout ll_all;
    ImageView iv_check;
    LinearLayout ll_apply;
    TextView tv_apply;

    int selectNum;

    public static FPListFragment create(int pageType,int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        bundle.putInt("id", id);
        FPListFragment fragment = new FPListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_fp, null);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Without arguments, pageType stays 0, which turns on status mode in intDate and lets
        // selectEvent act.
        if(bundle!=null){
            pageType = bundle.getInt("pageType");
            id=bundle.getInt("id");
        }
        tv_num = view.findViewById(R.id.tv_select_num);
        iv_check = view.findViewById(R.id.iv_check);
        ll_all = view.findViewById(R.id.ll_all);
        ll_apply=view.findViewById(R.id.ll_apply);
        //初始化顶部刷新控件
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        // The load-more listener below is registered, but the footer only calls it if load-more is
        // turned on again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                getWaybillList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                getWaybillList();
            }
        });

        tv_apply=view.findViewById(R.id.tv_apply);
        //初始化缺省页
        rlEmpty = view.findViewById(R.id.rlEmpty);
        rlEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWaybillList();
            }
        });

        view.findViewById(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If every row is selected, all are cleared; otherwise all are selected. With an
                // empty list, 0 equals 0, so a tap just shows the unchecked icon.
                if (getSelectAll()) {
                    for (FPList bean : adapter.getmList()) {
                        bean.setSelect(false);
                    }
                    iv_check.setImageResource(R.drawable.ic_cargo_uncheck);
                } else {
                    for (FPList bean : adapter.getmList()) {
                        bean.setSelect(true);
                    }
                    iv_check.setImageResource(R.drawable.ic_cargo_check);
                }
                tv_num.setText("已选择" + getSelectNum() + "个");
                // The beans are changed in place, so the whole list must be redrawn to show the
                // new checkbox states.
                adapter.notifyDataSetChanged();
            }
        });
        //初始化RecyclerView
        rv_yun_dan = view.findViewById(R.id.rv_yun_dan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_yun_dan.setLayoutManager(layoutManager);


        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ids = getID();
                // The id string is empty when no row is selected, so nothing is applied.
                if (TextUtils.isEmpty(ids)) {
                    UIUtils.toast("请选择申请的记录",true);
                } else {
                    applyFp(ids);
                }
            }
        });

        return view;
    }

    private String getID() {
        // For example, selected ids 7 and 12 build "7,12,", and the substring step cuts it to
        // "7,12".
        String id = "";
        for (FPList bean : adapter.getmList()) {
            if (bean.isSelect()) {
                id += bean.getId() + ",";
            }
        }
        if(!TextUtils.isEmpty(id)){
            id=id.substring(0,id.length()-1);
        }
        return id;
    }

    private int getSelectNum() {
        int num = 0;
        for (FPList bean : adapter.getmList()) {
            if (bean.isSelect()) {
                num++;
            }
        }
        return num;
    }

    private boolean getSelectAll() {
        // An empty list counts as fully selected, since 0 selected equals size 0.
        return getSelectNum() == adapter.getmList().size();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void apply(int position) {
        // Sends only this row's id as a string, in the same format getID gives for one selected
        // row; position must be a valid index in the adapter's list.
        applyFp(adapter.getmList().get(position).getId() + "");
    }

    @Override
    public void select() {
        // Called by the adapter after a row is toggled; both the count and the icon come from a
        // fresh scan of all rows.
        tv_num.setText("已选择" + getSelectNum() + "个");
        if (getSelectAll()) {
            iv_check.setImageResource(R.drawable.ic_cargo_check);
        } else {
            iv_check.setImageResource(R.drawable.ic_cargo_uncheck);
        }
    }

    @Override
    protected void intDate() {
        super.intDate();
        ((User) CacheUtils.getObject(context, "user")).getLevel();
        adapter = new FPListAdapter(context);
        // Status mode is set only for pageType 0, the same type that reacts to ApplySelectEvent.
        if(pageType==0){
            adapter.setStatus(true);
        }
        adapter.setApplyInterface(this);
        rv_yun_dan.setAdapter(adapter);
        getWaybillList();
    }

    private void getWaybillList() {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }


    private void showEmpty() {
        // The empty view depends only on the adapter's row count: with no rows it is shown,
        // otherwise it is hidden.
        if (adapter.getmList().size() > 0) {
            rlEmpty.setVisibility(View.GONE);
        } else {
            rlEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void applyFp(String ids) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void applyEvent(ApplyFPEvent event){
        getWaybillList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectEvent(ApplySelectEvent event){
        // Events reaching fragments of any other pageType are ignored. The checkbox mode and the
        // apply bar are switched together, so the bar is visible exactly while the checks are
        // shown.
        if(pageType==0){
            adapter.setShowCheck(event.isSelect());
            adapter.notifyDataSetChanged();
            if(event.isSelect()){
                ll_apply.setVisibility(View.VISIBLE);
            }else{
                ll_apply.setVisibility(View.GONE);
            }
        }
    }
}
