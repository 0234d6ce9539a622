/*
 * Shows the driver's sub-waybill list, filtered by status tabs and paged through pull-to-refresh
 * and load-more. It also shows a waybill's vehicle-change records in a popup. Tab selection,
 * pull-down, onResume, becoming visible again and the adapter's threeClick callback all reset page
 * to searchStartPage before calling getWaybill, while load-more increments page first. getWaybill
 * sends the shared status and page fields to the list endpoint, then replaces or appends the
 * adapter's data depending on whether page is past the start page. The fragment is also the
 * adapter's callback for refusal jumps and change-record queries.
 */
package com.beltara.driver.driver.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.bean.VehicleChangeRecord;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.activity.DriverSearchWaybillActivity;
import com.beltara.driver.driver.activity.WaybillHistoryActivity;
import com.beltara.driver.driver.adapter.ChangeRecordAdapter;
import com.beltara.driver.driver.adapter.SubWaybillAdapter;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.UIUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WaybillNewFragment extends BaseFragment implements SubWaybillAdapter.OnThreeClick {

    private ImageView iv_waybill_history;
    private ImageView iv_waybill_search;
    TabLayout tab_pic;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    RelativeLayout rl_noData;

    //运单状态标签及其对应的查询类型
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {{
        // LinkedHashMap keeps insertion order, so tabs appear in this order and the first one,
        // tagged -1, is the one TabLayout selects when tabs are added; the initial status field is
        // also -1, so the two agree before any tab event fires.
        put("全部", -1);
        put("待运输", 0);
        put("运输中", 3);
        put("待审核", 4);
        put("待结算", 5);
        put("已结算", 6);
        put("结算失败", 7);
    }};
    /**
     * Created in initView and filled only from getWaybill's success callback, through refresh for
     * first pages and more for later ones.
     */
    private SubWaybillAdapter adapter;

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_driver_waybill_new, null);

        iv_waybill_history = view.findViewById(R.id.iv_waybill_history);
        iv_waybill_search = view.findViewById(R.id.iv_waybill_search);
        tab_pic = view.findViewById(R.id.tab_pic);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_noData = (RelativeLayout) view.findViewById(R.id.rl_noData);

        // Both icons share one listener class that dispatches on view id.
        iv_waybill_history.setOnClickListener(new MyOnClickListener());
        iv_waybill_search.setOnClickListener(new MyOnClickListener());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the header animation after two seconds whether or not
                // the request has returned; the list updates separately when the callback arrives.
                refreshLayout.finishRefresh(2000);
                page = searchStartPage;
                getWaybill();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // page is raised before the request; getWaybill's fail callback lowers it again so
                // a retried load-more asks for the same page.
                page++;
                getWaybill();
            }
        });

        // The adapter calls back into this fragment through the OnThreeClick methods below.
        adapter = new SubWaybillAdapter(ActivityUtils.getTopActivity(), this);
        adapter.setOnThreeClick(this);
        recyclerView.setAdapter(adapter);

        initTableLayout();  //初始化顶部的Tab分类
        return view;
    }

    @Override
    public void changeVehicleHistory(ProductDriverBean productDriverBean) {
        Map<String, Object> params = new HashMap<>();
        // The record query is keyed by the bean's sub id, sent under "yund_id".
        params.put("yund_id", productDriverBean.getSub_id());
        // The loading dialog is dismissed in both success and fail, so it never stays open after a
        // reply.
        DialogUtil.showDialog(context, "");

        HttpUtils.doGET("https://api.freight.example/api/driver/getChangeCarRecord", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<VehicleChangeRecord> vehicleChangeRecords = ObjectTransUtils.toList(
                        response.getList(), VehicleChangeRecord.class);
                // An empty result only toasts, so the popup is never shown with no rows.
                if (vehicleChangeRecords.isEmpty()) {
                    UIUtils.toastShort("未查询到换车记录");
                    return;
                }

                //显示弹窗
                showVehicleRecords(vehicleChangeRecords);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    //显示换车记录弹窗
    private void showVehicleRecords(List<VehicleChangeRecord> records) {
        // Builds a full-screen, focusable popup listing the records; it closes from its button or
        // from an outside touch caught by the interceptor.
        View popView = View.inflate(context, R.layout.dialog_vehicle_records, null);
        RecyclerView rvRecords = popView.findViewById(R.id.rvRecords);
        Button sbSubmit = popView.findViewById(R.id.sbSubmit);

        rvRecords.setLayoutManager(new LinearLayoutManager(context));
        ChangeRecordAdapter changeRecordAdapter = new ChangeRecordAdapter(records);
        rvRecords.setAdapter(changeRecordAdapter);

        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        sbSubmit.setOnClickListener(v -> popupWindow.dismiss());

        // A background drawable is set because PopupWindow relies on one for outside-touch and
        // back-key dismissal on older Android releases.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setElevation(8f);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Only ACTION_OUTSIDE is consumed; returning false for other events lets them reach the
        // popup's own views, such as the close button.
        popupWindow.setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                popupWindow.dismiss();
                return true;
            }
            return false;
        });

        // 显示弹窗, 弹窗出现在中间
        popupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void threeClick(int position) {
        // The position is ignored; the current status is reloaded from its first page.
        page = searchStartPage;
        getWaybill();
    }

    @Override
    public void refuseClick(ProductDriverBean productDriverBean) {
        // Builds a deep link whose mainId comes from getAdd_id and subId from getSub_id, and hands
        // it to JumpHelper.
        JumpHelper.handleJump("zh://refuse/trans?mainId=" + productDriverBean.getAdd_id() + "&subId=" + productDriverBean.getSub_id(), context);
    }

    private void initTableLayout() {
        for (String key : listTabMap.keySet()) {
            TabLayout.Tab newTab = tab_pic.newTab();
            newTab.setText(key);
            // The tag holds the map's Integer query type, later unboxed as the request's status.
            newTab.setTag(listTabMap.get(key));
            tab_pic.addTab(newTab);
        }
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, choosing the tab mapped to 4 sets status to 4 and requests page 1
                // with type=4.
                status = (int) tab.getTag();
                page = searchStartPage;
                getWaybill();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    //设置监听器
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.iv_waybill_history:   //点击跳转到运单历史记录
                    intent = new Intent(context, WaybillHistoryActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.iv_waybill_search:    //点击跳转到搜索运单
                    intent = new Intent(context, DriverSearchWaybillActivity.class);
                    context.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Shared by every load path: status is the query type sent as "type", and page is the page to
     * request.
     */
    int status = -1;    //运单的状态
    /**
     * page > searchStartPage is how the callbacks tell a load-more from a first-page load.
     */
    int searchStartPage = 1;
    int page = 1;

    private void getWaybill() {
        DialogUtil.showDialog(context, "加载中");

        Map<String, Object> params = new HashMap<>();
        params.put("type", status);
        params.put("page", page);
        // The user id comes from the static MyApplication.USERID.
        params.put("user_id", MyApplication.USERID);

        HttpUtils.doGET("https://api.freight.example/api/driver/orderSubList", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<ProductDriverBean> productDriverBeans = ObjectTransUtils.toList(response.getList(), ProductDriverBean.class);
                if (!productDriverBeans.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    // For example, page 2 returning rows appends them through more, while page 1
                    // replaces the list through refresh.
                    if (page > searchStartPage) {
                        adapter.more(productDriverBeans);
                    } else {
                        adapter.refresh(productDriverBeans);
                    }
                } else {
                    // An empty later page keeps the existing rows visible; an empty first page
                    // hides the list and shows the no-data view without clearing the adapter.
                    if (page > searchStartPage) {
                        recyclerView.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                // For example, if page 3 fails, page drops back to 2, so the next load-more asks
                // for 3 again; a failed first page leaves page unchanged.
                if (page > searchStartPage) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void intDate() {
        super.intDate();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads from the first page each time the fragment is shown again after being hidden.
        if (!hidden) {
            page = searchStartPage;
            getWaybill();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume also reloads from the first page, so returning from the history or search
        // screens refreshes the list.
        page = searchStartPage;
        getWaybill();
    }

}
