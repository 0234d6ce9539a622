/*
 * Shows the driver's sub-waybill list, one page at a time and filtered by a status tab. initView
 * binds the views, injects the routed index and sets up the list and the refresh layout. initData
 * builds the tabs and loads the first page, and onResume either selects the tab named by index
 * once or reloads. Every load goes through getData, which sends the shared status and page fields.
 * A page above searchStartPage appends to the adapter, otherwise the result replaces it.
 */
package com.beltara.driver.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.adapter.SubWaybillAdapter;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.TextUtil;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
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

/**
 * 运单-列表
 */
public class DriverWaybillManageActivity extends BaseActivity implements SubWaybillAdapter.OnThreeClick {

    private Context context = this;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    SubWaybillAdapter adapter;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;
    @BindView(R.id.tab_pic)
    TabLayout tab_pic;

    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Insertion order is tab order, so the Nth tab carries the Nth status code as its tag. For
     * example, position 2 is tagged 3. The routed index is a tab position, not a status code.
     */
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {
        {
            put("全部", -1);
            put("待运输", 0);
            put("运输中", 3);
            put("待审核", 4);
            put("待结算", 5);
            put("已结算", 6);
            put("结算失败", 7);
        }
    };

    /**
     * Sent to the server as the "type" parameter, and updated from the selected tab's tag.
     */
    int status = -1;//默认全部(-1)   0 待运输
    /**
     * The first page number. A page equal to it means a fresh load that replaces the list, and a
     * larger page means an appended page.
     */
    int searchStartPage = 1;
    int page = 1;


    @Autowired
    public String index;

    int position;
    @Override
    protected void onResume() {
        super.onResume();

        // "none" means the route index has already been used, so each later resume only reloads
        // the current tab from its first page.
        if ("none".equals(index)){
            page = searchStartPage;
            getData();
        }else{
            // Integer.parseInt throws NumberFormatException if the resolved value is not numeric.
            position = Integer.parseInt(TextUtil.getValue(index,"0"));

            // A position past the last tab gives null, so no tab is selected, but index still
            // becomes "none" below.
            if (tab_pic.getTabAt(position)!=null){
                // The selection is posted so it runs after the tab layout's pending work.
                // Selecting a different tab fires onTabSelected, which loads that status.
                // Selecting the already-selected tab (position 0 on first entry) only fires
                // onTabReselected, which is empty, so initData's load stands.
                tab_pic.post(new Runnable() {
                    @Override
                    public void run() {
                        tab_pic.getTabAt(position).select();
                    }
                });
            }
            index="none";
        }

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_fleet_waybill);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);

        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header animation after 2000 ms, whether or not the request has
                // returned.
                refreshLayout.finishRefresh(2000);
                page = searchStartPage;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The page advances before the request. It is rolled back on failure, but not on
                // an empty result.
                page = page + 1;
                getData();
            }
        });

        adapter = new SubWaybillAdapter(this);
        adapter.setOnThreeClick(this);
        recyclerView.setAdapter(adapter);

        tv_title.setText("运单列表");
    }

    /**
     * Loads one page for the current status and page. Success fills or extends the adapter and
     * toggles the empty view, while failure only rolls back the page count.
     */
    private void getData() {
        // Both callbacks dismiss this dialog.
        DialogUtil.showDialog(this,"加载中");
        Map<String, Object> map = new HashMap<>();
        map.put("type", status);
        map.put("page", page);
        map.put("user_id", MyApplication.USERID);

        HttpUtils.doGET("https://api.waybill-platform.example/api/driver/orderSubList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();

                List<ProductDriverBean> list = ObjectTransUtils.toList(response.getList(), ProductDriverBean.class);

                if (!list.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);

                    // For example, load-more from page 1 sets page to 2 and appends, while refresh
                    // or a tab change sets it to 1 and replaces.
                    if (page > searchStartPage) {
                        adapter.more(list);
                    } else {
                        adapter.refresh(list);
                    }
                } else {//返回为空
                    // An empty follow-up page keeps the rows already shown visible. Only an empty
                    // first page shows the no-data view.
                    if (page > searchStartPage) {//更多加载
                        recyclerView.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    } else {//刷新加载
                        recyclerView.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                // First-page loads are left at searchStartPage. For example, load-more moves page
                // from 2 to 3, and a failure restores 2.
                if (page > searchStartPage) {
                    page = page - 1;
                }
            }
        });
    }

    /**
     * The tabs are added before the listener is registered, so the automatic selection of the
     * first added tab fires no load. initData's getData call does the first load.
     */
    private void initTableLayout() {
        for (String key : listTabMap.keySet()) {
            TabLayout.Tab tab = tab_pic.newTab();
            tab.setText(key);
            tab.setTag(listTabMap.get(key));
            tab_pic.addTab(tab);
        }

        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the Integer from listTabMap, unboxed by the cast.
                status = (int) tab.getTag();
                page = searchStartPage;
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        iv_search.setOnClickListener(v -> startActivity(new Intent(context, DriverSearchWaybillActivity.class)));
    }

    @Override
    protected void initData() {
        super.initData();
        initTableLayout();
        // The first load uses the initial status -1 and page 1.
        getData();
    }

    @Override
    public void changeVehicleHistory(ProductDriverBean bean) {

    }

    @Override
    public void threeClick(int type) {
        page = searchStartPage;
        getData();
    }

    @Override
    public void refuseClick(ProductDriverBean bean) {
        page = searchStartPage;
        getData();
    }

}
