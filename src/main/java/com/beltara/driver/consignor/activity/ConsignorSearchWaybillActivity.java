/*
 * Shows a paged list of waybills that match the number typed into the filter box. Data is fetched
 * with HttpUtils.doGET and shown through WaybillAdapter. Refresh, the search button and tab
 * selection reset page to searchStartPage before calling getData, while load-more increments page
 * first. getData then reads page to decide whether a response replaces the list or extends it.
 * Because page is the only paging state, any new fetch path must set it before calling getData;
 * the tab strip is built but hidden in initView.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.FleetWaybill;
import com.beltara.driver.common.adapter.WaybillAdapter;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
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

public class ConsignorSearchWaybillActivity extends BaseActivity {

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_filter)
    EditText et_filter;
    @BindView(R.id.tab_pic)
    TabLayout tab_pic;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /* 暂无数据布局 */
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;

    private Context context = this;
    /**
     * The LinkedHashMap's insertion order fixes the tab order. Each label's value becomes that
     * tab's tag and is read back as the status code, with -1 meaning all.
     */
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {
        {
            put("全部", -1);
            put("进行中", 3);
            put("已完成", 4);
            put("已暂停", 7);
        }
    };
    WaybillAdapter adapter;
    //当前选中的运单状态，-1为全部
    int status = -1;
    /**
     * This value marks the first page. The comparison page > searchStartPage decides whether a
     * result is appended or replaces the list, and whether a failure rolls page back.
     */
    int searchStartPage = 0;//搜索从0开始
    int page = 0;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_consignor_search_waybill);
        ButterKnife.bind(this);
        tab_pic.setVisibility(View.GONE);
        LinearLayoutManager manager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the header animation after 2000 ms whatever the request does. Resetting
                // page to the first page makes getData's callback replace the list rather than
                // append to it.
                refreshLayout.finishRefresh(2000);
                page=searchStartPage;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // Advanced before the request so getData asks for the next page. If the request
                // fails, the fail callback steps page back so the next pull retries the same page:
                // page 2 fails, page returns to 1, and the next load-more asks for 2 again.
                page++;
                getData();
            }
        });
        adapter=new WaybillAdapter(context);
        recyclerView.setAdapter(adapter);
        et_filter.setHint("输入运单号");
        initTableLayout();
    }

    @Override
    protected void initListener() {
        super.initListener();

        bt_back.setOnClickListener(view -> goback());
        tv_search.setOnClickListener(view -> {
            // A new search starts from the first page, so its result replaces the current rows
            // instead of being appended to them.
            page=searchStartPage;
            getData();
        });
    }

    @Override
    protected void initData() {
        super.initData();

        getData();
    }

    /**
     * Sends the filter text as yundan along with the current page. The callbacks read page when
     * the response arrives, not when the request was sent, so a page change in between alters how
     * the result is applied.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("yundan", et_filter.getText().toString());
        map.put("page", page);
        HttpUtils.doGET("https://api.logistics.example/api/owner/searchBill", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<FleetWaybill> list = ObjectTransUtils.toList(response.getList(), FleetWaybill.class);
                if (!list.isEmpty()){
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    // A non-empty result beyond the first page is added to the end of the
                    // adapter's rows; on the first page it replaces them.
                    if (page>searchStartPage)
                        adapter.more(list);
                    else
                        adapter.refresh(list);
                }else{
                    // An empty later page only means the results ran out, so the rows already
                    // loaded stay visible. An empty first page hides the list and shows the
                    // no-data layout.
                    if (page>searchStartPage){
                        recyclerView.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    }else{
                        recyclerView.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                // Undoes the increment made by load-more. A failed first-page request changes
                // neither page nor the views.
                if (page>searchStartPage)
                    page--;
            }
        });
    }

    /*-----------------------------TABLayout------------------------------*/
    private void initTableLayout() {
        for (String string : listTabMap.keySet()) {
            TabLayout.Tab tab = tab_pic.newTab();
            tab.setText(string);
            tab.setTag(listTabMap.get(string));
            tab_pic.addTab(tab);
        }
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first added tab does not trigger a fetch. Selecting a tab stores its tag in status and
        // reloads from the first page.
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                status = (int) tab.getTag();
                page=searchStartPage;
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


}
