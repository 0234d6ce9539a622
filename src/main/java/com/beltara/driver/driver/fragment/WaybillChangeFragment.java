/*
 * Shows one paged list of driver orders for a fixed order type. The list is fetched from the
 * order-list endpoint and drawn by SubWaybillAdapter in a RecyclerView inside a pull-to-refresh
 * layout. The type comes in through the constructor and is sent as the request's "type". The
 * shared page field decides whether a response replaces the adapter rows or is appended to them.
 * Pull-down, intDate, onResume, the adapter callbacks, activity results and two broadcasts reload
 * from page 0, while pull-up asks for the next page. getWaybill's callbacks use the adapter and
 * llEmpty that initView creates.
 */
package com.beltara.driver.driver.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.adapter.SubWaybillAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.OpenApiUtil;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WaybillChangeFragment extends BaseFragment implements SubWaybillAdapter.OnThreeClick {

    private int userId = -1;
    /**
     * Page counter, sent as "page": 0 means a fresh load. Each load-more adds one before its
     * request, and a refresh resets it to 0. It decides whether a result replaces the rows or is
     * appended, and whether an empty result shows llEmpty.
     */
    private int page;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SubWaybillAdapter adapter;
    /**
     * Holds only the rows of the latest code-200 response, not everything on screen; each such
     * response overwrites it with that page's rows alone.
     */
    private List<ProductDriverBean> driverManifestBeanList;
    private LinearLayout llEmpty;
    /**
     * Order type sent on this fragment's own reloads, and 0 when the no-arg constructor was used.
     * The broadcast receiver compares it with 0 and 3 to decide whether this instance reloads.
     */
    private int pageType;

        public WaybillChangeFragment(){

        }

        /**
         * The type is kept only in this field, not in an arguments bundle.
         */
        public WaybillChangeFragment(int pageType){
            this.pageType = pageType;
        }

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_list, null);

        User user = (User) CacheUtils.getObject(context, "user");
        userId = user.getUser_id();

        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("driver_ti_huo");
        filter.addAction("driver_receiving_orders");
        // Registered on the hosting activity, and onDestroy unregisters on the same activity, so
        // getActivity() must still return it at that point.
        getActivity().registerReceiver(receiver,filter);

        refreshLayout = (RefreshLayout)view.findViewById(R.id.refreshLayout);
        MaterialHeader header = new MaterialHeader(context);
        refreshLayout.setRefreshHeader(header);
        BallPulseFooter footer = new BallPulseFooter(context);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The header animation closes after 2000 ms whatever the request does; the rows
                // change only when the response callback runs.
                refreshLayout.finishRefresh(2000);
                getWaybill(pageType, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Passing true advances page. With page at 2, this request sends page 3.
                refreshLayout.finishLoadMore(2000);
                getWaybill(pageType, true);
            }
        });

        llEmpty = (LinearLayout) view.findViewById(R.id.llEmpty);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The fragment is handed to the adapter as its OnThreeClick listener here and again
        // through setOnThreeClick below.
        adapter = new SubWaybillAdapter(getActivity(),this);
        recyclerView.setAdapter(adapter);
        adapter.setOnThreeClick(this);
        return view;
    }

    //刷新数据
    @Override
    public void threeClick(int Position) {
        MyLogUtils.debug("TAG", "------------刷新");
        getWaybill(pageType, false);
    }

    @Override
    public void refuseClick(ProductDriverBean driverManifestBean) {
        getWaybill(pageType, false);
    }

    @Override
    public void changeVehicleHistory(ProductDriverBean driverManifestBean) {

    }

    @Override
    public void onResume() {
        super.onResume();
        getWaybill(pageType, false);
    }

    @Override
    protected void intDate() {
        super.intDate();
        getWaybill(pageType, false);
    }

    /**
     * isMore true advances page and false resets it to 0, before the request is sent. Response
     * code 200 replaces the adapter contents on page 0 and appends to them on later pages. Code
     * 300 fails silently, and any other code shows a toast. A failed load-more steps page back.
     */
    private void getWaybill(int type, boolean isMore){
        RequestParams params = new RequestParams();
        params.put("type", type);
        // page changes before the request is built, but the callbacks read the field only when the
        // response arrives. Overlapping requests therefore share and change the same counter.
        if (isMore){
            page++;
        } else {
            page = 0;
        }
        params.put("page", page);
        String url = "https://api.freight-service.example/api/driver/orderList";
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params,MyApplication.USERID);
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                MyLogUtils.debug("TAG","-------------------json: " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt gives 0 when "code" is missing, which falls into the non-200 branch
                    // and shows a toast.
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    if (code == 200) {
                        String data = jsonObject.optString("data");
                        Gson gson = new Gson();

                        // "data" is taken as a string and parsed a second time by Gson into
                        // ProductDriverBean objects.
                        driverManifestBeanList =  gson.fromJson(data, new TypeToken<List<ProductDriverBean>>() {
                        }.getType());

                        if (page == 0) {
                            adapter.refresh(driverManifestBeanList);
                        } else {
                            adapter.more(driverManifestBeanList);
                        }

                        // Only an empty first page shows llEmpty. An empty later page keeps the
                        // current rows and hides llEmpty.
                        if (page==0 && driverManifestBeanList.size()<=0){
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            // Each row with status 3 passes its area to OpenApiUtil.saveArea. With
                            // several such rows, the last one in response order is saved last.
                            for (ProductDriverBean item:driverManifestBeanList) {
                                if (item.getStatus() == 3) {
                                    int area = item.getArea();
                                    OpenApiUtil.saveArea(area);
                                }
                            }
                        }
                    } else {
                        if (code != 300)
                            UIUtils.toastShort(code,msg);

                        // Error codes on the first page show the empty view. On later pages the
                        // current list stays visible and the page is asked for again next time.
                        if (page == 0)
                            llEmpty.setVisibility(View.VISIBLE);
                        else
                            page--;
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON leaves the rows and llEmpty as they were; only
                    // a load-more page is stepped back.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    if (page > 0) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network or HTTP failure. A failed load-more asks for the same page next time.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("获取失败", false);
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks are independent. A result with request code 1 and result code 46 sends
        // two requests, and whichever response arrives last decides the rows.
        if (requestCode == 1){
            getWaybill(pageType, false);
        }

        if (resultCode == 46 && "OK".equals(data.getStringExtra("selectResult"))){
            // Loads page 0 of type 5 into this fragment's adapter while pageType stays unchanged,
            // so the next pull, resume or click goes back to pageType.
            getWaybill(5, false);
        }
    }


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // "driver_receiving_orders" reloads only an instance with type 0, and "driver_ti_huo"
            // only one with type 3. Any other instance ignores the broadcast.
            if (action.equals("driver_receiving_orders")) {
                if (pageType == 0) {
                    getWaybill(pageType, false);
                }
            } else if (action.equals("driver_ti_huo")) {
                if (pageType == 3) {
                    getWaybill(pageType, false);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }
}
