/*
 * Shows a paged list of waybill rows for one id and page type, fetched over HTTP into a
 * DriverListAdapter. initView reads the arguments and wires pull-to-refresh, load-more, taps on
 * the empty view and the search button, and each of these calls getWaybillList. intDate must run
 * after initView, because it builds the adapter from the cached user's level and the price,
 * attaches it to the RecyclerView, and starts the first load. The page counter is shared by all
 * triggers, and a CheckPayEvent from the EventBus also reloads from page 1.
 */
package com.beltara.driver.consignor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.OwnerDriverList;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.adapter.DriverListAdapter;
import com.beltara.driver.event.CheckPayEvent;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 运单列表
 */
public class DriverListFragment extends BaseFragment {

    /**
     * Holds only the rows parsed from the latest response, not the whole list; the adapter keeps
     * the rows it has gathered.
     */
    private List<OwnerDriverList> waybillLists;
    private RecyclerView rv_yun_dan;
    private DriverListAdapter adapter;

    private LinearLayout ll_status;
    private RelativeLayout rlEmpty;
    private RefreshLayout refreshLayout;
    private TextView txtTime;

    private TextView tv_search;
    private EditText et_search;
    private LinearLayout llSearch;
    //type类型
    private int pageType;

    /**
     * Id read from the arguments; it is sent as the "id" query parameter and given to the adapter.
     */
    private int getId;
    /**
     * 1 for a fresh load; each load-more asks for the next page.
     */
    private int page = 1;
    /**
     * Static, so it is shared by every instance, and each create call overwrites it; intDate reads
     * it only when the arguments lack a price.
     */
    public static float temp_yunfei_price;

    /**
     * Stores the price both in the arguments and in the static field. intDate hands the price
     * from this instance's arguments to the adapter.
     */
    public static DriverListFragment create(int id, int pageType, float temp_yunfei_price) {

        Bundle bundle = new Bundle();
        bundle.putInt("getId", id);
        bundle.putInt("pageType", pageType);
        bundle.putFloat("temp_yunfei_price",temp_yunfei_price);
        DriverListFragment.temp_yunfei_price = temp_yunfei_price;
        DriverListFragment fragment = new DriverListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering CheckPayEvent to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkPayEvent(CheckPayEvent event) {
        // Runs on the main thread, because the reload ends up changing the adapter and the empty
        // view.
        getWaybillList(false);
    }

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_yundan, null);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Without arguments, getId and pageType stay 0, and those zeros are sent as query
        // parameters.
        if (bundle != null) {
            getId = bundle.getInt("getId");
            Log.i("012", "initView: " + getId);
            pageType = bundle.getInt("pageType");
            Log.i("012", "initView: " + pageType);
        }

        //初始化顶部刷新控件
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header animation stops after a fixed 2000 ms, whether or not the response
                // has arrived.
                refreshlayout.finishRefresh(2000);
                getWaybillList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                getWaybillList(true);
            }
        });

        //初始化缺省页
        rlEmpty = view.findViewById(R.id.rlEmpty);
        rlEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWaybillList(false);
            }
        });
        //初始化RecyclerView
        rv_yun_dan = view.findViewById(R.id.rv_yun_dan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv_yun_dan.setLayoutManager(layoutManager);


        //初始化搜索框
        llSearch = view.findViewById(R.id.llSearch);
        llSearch.setVisibility(View.GONE);
        tv_search = view.findViewById(R.id.tv_search);
        txtTime = view.findViewById(R.id.txtTime);
        // The search bar, the time label and the status row are hidden; only tv_search gets a
        // click listener.
        txtTime.setVisibility(View.GONE);
        tv_search.setOnClickListener(new MyOnClickListener());
        et_search = view.findViewById(R.id.et_search);

        ll_status = view.findViewById(R.id.ll_status);
        ll_status.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void intDate() {
        super.intDate();
        // Needs a User cached under "user"; if none is cached, the getLevel call throws a
        // NullPointerException.
        User user = (User) CacheUtils.getObject(context, "user");
        int level = user.getLevel();
        Bundle args = getArguments();
        adapter = new DriverListAdapter(context, pageType, level,
                args != null ? args.getFloat("temp_yunfei_price", temp_yunfei_price) : temp_yunfei_price);
        adapter.setGetId(getId);
        rv_yun_dan.setAdapter(adapter);
        getWaybillList(false);
    }

    private void getWaybillList(boolean isLoadMore) {
        // For example, after page 3 a load-more requests page 4, while a refresh, an empty-view
        // tap, a search or an event requests page 1.
        page = isLoadMore ? page + 1 : 1;
        Map<String, Object> map = new HashMap<>();
        map.put("type", pageType);
        map.put("id", getId);
        map.put("page", page);
        String url;
        // A current user whose level is not 2 gets the fleet sub-bill endpoint. Level 2, or no
        // current user, gets the owner waybill endpoint; this level comes from MyApplication, not
        // from the cached user in intDate.
        if(MyApplication.CurrentUser()!=null && MyApplication.CurrentUser().getLevel()!=2){
            url = "https://api.app.example/api/fleet/getSubBillList";
        }else{
            url = "https://api.app.example/api/owner/getWayBill";
        }
        HttpUtils.doGET(url, map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // A load-more's page is appended to the rows; any other load replaces them.
                waybillLists = ObjectTransUtils.toList(response.getList(), OwnerDriverList.class);
                if (isLoadMore) {
                    adapter.more(waybillLists);
                } else {
                    adapter.refresh(waybillLists);
                }
                // The adapter's total count is checked, so a load-more that returns no rows keeps
                // an existing list visible.
                if (adapter.getItemCount() > 0) {
                    rlEmpty.setVisibility(View.GONE);
                } else {
                    rlEmpty.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // A failed load-more asks for the same page next time.
                if (isLoadMore) {
                    // For example, if the request for page 4 fails, page goes back to 3 and the
                    // next load-more asks for 4 again; a failed fresh load leaves page at 1.
                    page--;
                }
            }
        });
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_search:
                    // Input made only of whitespace counts as empty and shows a toast instead of
                    // reloading.
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        getWaybillList(false);
                    } else {
                        UIUtils.toast("输入值不为空", false);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
