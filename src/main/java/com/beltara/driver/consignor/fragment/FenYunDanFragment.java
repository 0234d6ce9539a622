/*
 * Shows a paged list of waybills for the type given to the constructor, fetched from the owner
 * bill search endpoint and drawn by ConsignorOrdersListAdapter. initView builds the
 * pull-to-refresh list, search box and empty placeholder and registers with EventBus; intDate then
 * creates the adapter and loads page 0. Pull-to-refresh, a tap on the empty placeholder and a
 * CheckPayEvent each reload page 0 with no search key, load-more asks for the next page with the
 * stored searchKey, and the search button sends the typed text. The page counter and searchKey are
 * shared by every request, so a response replaces or appends according to the value page holds
 * when it arrives.
 */
package com.beltara.driver.consignor.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.User;
import com.beltara.driver.bean.WaybillList;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.adapter.ConsignorOrdersListAdapter;
import com.beltara.driver.event.CheckPayEvent;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FenYunDanFragment extends BaseFragment {
    private RecyclerView rv_yun_dan;
    private ConsignorOrdersListAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Zero-based index of the last page requested: reset to 0 for a fresh load, raised before a
     * load-more request, and lowered again by getWaybillList when that request fails so the next
     * load-more asks for the same page.
     */
    private int page;
    /**
     * Holds only the most recently parsed page; each successful response overwrites it.
     */
    private List<WaybillList> waybillLists;
    /**
     * Sent as the type parameter only when greater than zero; the no-argument constructor leaves
     * it 0, so such an instance sends no type.
     */
    private int mType;
    private RelativeLayout rlEmpty;
    private TextView tv_search, txtTime;
    private EditText et_search;
    /**
     * Set by every page-0 request to that request's key and reused by load-more, so further pages
     * follow whichever fresh load ran last; a refresh passes an empty key and so clears it.
     */
    private String searchKey = "";

    public FenYunDanFragment() {
    }

    public FenYunDanFragment(int type) {
        this.mType = type;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so EventBus stops delivering CheckPayEvent to
        // this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkPayEvent(CheckPayEvent evnet) {
        // Any CheckPayEvent reloads page 0 without a search key, replacing whatever list or search
        // result is showing.
        getWaybillList(mType, "", false);
    }

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_yundan, null);
        EventBus.getDefault().register(this);
        rlEmpty = view.findViewById(R.id.rlEmpty);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(2000) closes the header after a fixed 2000 ms delay, independent
                // of when the request below completes.
                refreshLayout.finishRefresh(2000);
                getWaybillList(mType, "", false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // Keeps the current searchKey so the next page matches the list already shown;
                // getWaybillList raises page before sending.
                getWaybillList(mType, searchKey, true);
            }
        });
        rlEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWaybillList(mType, "", false);
            }
        });
        rv_yun_dan = (RecyclerView) view.findViewById(R.id.rv_yun_dan);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv_yun_dan.setLayoutManager(manager);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        txtTime = (TextView) view.findViewById(R.id.txtTime);
        txtTime.setVisibility(View.GONE);
        tv_search.setOnClickListener(new MyOnClickListener());
        et_search = (EditText) view.findViewById(R.id.et_search);
        et_search.setHint("请输入车牌号");
        return view;
    }

    /**
     * Relies on initView having run, since rv_yun_dan is used here; the adapter must exist before
     * the first response, because the success handler calls adapter.refresh or adapter.more.
     */
    @Override
    protected void intDate() {
        super.intDate();
        // Expects a cached user under the key "user"; a missing entry would make getLevel throw.
        User user = (User) CacheUtils.getObject(context, "user");
        int level = user.getLevel();
        adapter = new ConsignorOrdersListAdapter(context, mType);
        rv_yun_dan.setAdapter(adapter);
        getWaybillList(mType, "", false);
    }

    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_search:
                    // The trimmed text must be non-empty; otherwise only a toast is shown and no
                    // request is sent.
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        searchWaybillList(mType, et_search.getText().toString().trim(), false);
                    } else {
                        UIUtils.toast("运单号不能为空", false);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the query and fetches one page. With isLodmore false, page becomes 0 and searchKey
     * takes the given key; with isLodmore true, page is raised first, e.g. from 2 to 3, and then
     * sent. On success page 0 replaces the adapter contents and toggles the placeholder while a
     * later page is appended; on a non-200 code, malformed JSON or an HTTP failure a load-more
     * page is lowered again, e.g. from 3 back to 2.
     */
    private void getWaybillList(int type, String yundan, boolean isLodmore) {
        RequestParams params = new RequestParams();
        if (type > 0) {
            params.put("type", type);
        }
        if (yundan != "") {
            params.put("yundan", yundan);
        }
        if (isLodmore) {
            page++;
            params.put("page", page);
        } else {
            page = 0;
            params.put("page", page);
            searchKey = yundan;
        }
        // The client is built from these params and the current user id; the same params object is
        // then passed to get.
        AsyncHttpClient asyncHttpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        asyncHttpClient.get("https://api.freight.example/api/owner/searchBill", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // new String(bytes) decodes with the platform default charset.
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        String data = jsonObject.optString("data");
                        Gson gson = new Gson();
                        // data is expected to be a JSON array; Gson maps it to a List of
                        // WaybillList through the TypeToken.
                        waybillLists = gson.fromJson(data, new TypeToken<List<WaybillList>>() {
                        }.getType());
                        if (page == 0) {
                            adapter.refresh(waybillLists);
                            if (waybillLists.size() > 0) {
                                rlEmpty.setVisibility(View.GONE);
                            } else {
                                rlEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            adapter.more(waybillLists);
                        }
                    } else {
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
                        // A refused first page shows the placeholder, which can be tapped to
                        // retry; a refused later page rolls the counter back instead.
                        if (page == 0) {
                            rlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    // The page > 0 check keeps the counter from going negative when the first page
                    // fails to parse.
                    if (page > 0) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toastShort("请求失败");
                if (page > 0) {
                    page--;
                }
            }
        });
    }

    /**
     * Sends the same request and applies results the same way as getWaybillList. It is called only
     * from the search button with isLodmore false, so page is reset to 0 and searchKey becomes the
     * typed text; later load-more calls go through getWaybillList with that key.
     */
    private void searchWaybillList(int type, String yundan, boolean isLodmore) {
        RequestParams params = new RequestParams();
        if (type > 0) {
            params.put("type", type);
        }
        if (yundan != "") {
            params.put("yundan", yundan);
        }
        if (isLodmore) {
            page++;
            params.put("page", page);
        } else {
            page = 0;
            params.put("page", page);
            searchKey = yundan;
        }
        AsyncHttpClient asyncHttpClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        asyncHttpClient.get("https://api.freight.example/api/owner/searchBill", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        String data = jsonObject.optString("data");
                        Gson gson = new Gson();
                        waybillLists = gson.fromJson(data, new TypeToken<List<WaybillList>>() {
                        }.getType());
                        if (page == 0) {
                            adapter.refresh(waybillLists);
                            if (waybillLists.size() > 0) {
                                rlEmpty.setVisibility(View.GONE);
                            } else {
                                rlEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            adapter.more(waybillLists);
                        }
                    } else {
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
                        // Only page 0 shows the placeholder on a non-200 code; page is left as it
                        // is here.
                        if (page == 0) {
                            rlEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                UIUtils.toastShort("请求失败");
            }
        });
    }
}
