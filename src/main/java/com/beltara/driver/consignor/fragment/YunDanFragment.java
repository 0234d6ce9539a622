/*
 * Shows the consignor's waybills in a pull-to-refresh list, fetched page by page from two HTTP
 * endpoints: one lists bills by status type, the other searches by waybill number. Tab clicks,
 * pull-down, taps on the empty view and a CheckPayEvent all start a reload through getWaybillList.
 * The search button starts one through searchWaybillList, and load-more continues whichever query
 * last set searchKey. Both loaders share the fields page, searchKey and loadSeq: page is the last
 * page requested, searchKey marks an active search, and loadSeq lets each reply check that no
 * newer reload has started. A reply for page 0 replaces the adapter's rows, and a reply for a
 * later page appends to them.
 */
package com.beltara.driver.consignor.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

/**
 * 功能描述: 货主 —— 运单
 */
public class YunDanFragment extends BaseFragment {

    private LinearLayout ll_status;
    private RelativeLayout rlEmpty;
    private RefreshLayout refreshLayout;

    private RecyclerView rv_yun_dan;
    /**
     * The five s_ tabs act as a radio group in MyOnClickListener: the selected one gets white text
     * on red1, and the others get txt_color_88 on line_f6.
     */
    private TextView tv_search, txtTime, s_dth, s_ysz, s_dsh, s_djs, s_yjs;
    private EditText et_search;

    private ConsignorOrdersListAdapter adapter;

    /**
     * Index of the last page requested. A reload sets it to 0, a load-more increments it before
     * sending, and a failed load-more steps it back so the next try asks for the same page again.
     */
    private int page;
    /**
     * Sent as the "type" parameter only when it is above 0. It is set by the constructor and
     * replaced by each tab click.
     */
    private int mType;

    /**
     * Overwritten by every successful reply with just that reply's page, not the accumulated list.
     */
    private List<WaybillList> waybillLists;

    /**
     * Non-null while a search is active. searchWaybillList sets it on a reload and getWaybillList
     * clears it on a reload, and load-more checks it to choose which loader to call.
     */
    private String searchKey;
    /**
     * Generation counter that every reload increments. A load-more reuses the current value, so
     * any reply carrying an older value is ignored in onSuccess.
     */
    private int loadSeq;

    /**
     * Leaves mType at 0, so no "type" parameter is sent until a tab is clicked.
     */
    public YunDanFragment(){
    }

    public YunDanFragment(int type){
        mType = type;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkPayEvent(CheckPayEvent event) {
        // Reloads the current tab from page 0 with no keyword. MAIN thread mode lets the reply
        // handling touch views.
        getWaybillList(mType,"",false);
    }

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_yundan,null);
        EventBus.getDefault().register(this);
        ll_status = view.findViewById(R.id.ll_status);
        rlEmpty = view.findViewById(R.id.rlEmpty);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header animation closes after a fixed 2 seconds, whether or not the request
                // has finished by then.
                refreshlayout.finishRefresh(2000);
                getWaybillList(mType,"",false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // Load-more continues a search through searchWaybillList with its keyword; otherwise
                // it goes through getWaybillList with an empty keyword.
                if (searchKey != null) searchWaybillList(mType, searchKey, true);
                else getWaybillList(mType,"",true);
            }
        });
        // Tapping the empty placeholder retries a plain reload of the current tab.
        rlEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getWaybillList(mType,"",false);
            }
        });
        rv_yun_dan = (RecyclerView) view.findViewById(R.id.rv_yun_dan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rv_yun_dan.setLayoutManager(linearLayoutManager);

        tv_search = view.findViewById(R.id.tv_search);
        txtTime = view.findViewById(R.id.txtTime);
        txtTime.setVisibility(View.GONE);
        et_search = view.findViewById(R.id.et_search);

        ll_status.setVisibility(View.VISIBLE);
        s_dth = view.findViewById(R.id.s_dth);
        s_ysz = view.findViewById(R.id.s_ysz);
        s_dsh = view.findViewById(R.id.s_dsh);
        s_djs = view.findViewById(R.id.s_djs);
        s_yjs = view.findViewById(R.id.s_yjs);

        et_search.setHint("请输入运单号");
        tv_search.setOnClickListener(new MyOnClickListener());
        s_dth.setOnClickListener(new MyOnClickListener());
        s_ysz.setOnClickListener(new MyOnClickListener());
        s_dsh.setOnClickListener(new MyOnClickListener());
        s_djs.setOnClickListener(new MyOnClickListener());
        s_yjs.setOnClickListener(new MyOnClickListener());

        // Marks s_dth as selected at start, in the same style MyOnClickListener gives it. This
        // choice does not depend on the mType passed to the constructor.
        s_dth.setTextColor(getResources().getColor(R.color.white));
        s_dth.setBackgroundColor(getResources().getColor(R.color.red1));
        return view;
    }

    @Override
    protected void intDate() {
        super.intDate();
        User user = (User) CacheUtils.getObject(context, "user");
        int level = user.getLevel();
        // The adapter is built with the type current at this point; later tab clicks change mType
        // but do not rebuild it. It must exist before the request below, because that request's
        // callbacks write to it.
        adapter = new ConsignorOrdersListAdapter(context,mType);
        rv_yun_dan.setAdapter(adapter);
        getWaybillList(mType,"",false);
    }


    /**
     * This loads one page of the owner's waybills. A reload (pull false) resets page to 0.
     * Load-more (pull true) advances page before sending, so after a reload the next load-more
     * asks for page 1. The callbacks use the page that was sent and drop replies that a later
     * reload has overtaken.
     */
    private void getWaybillList(final int status, final String keyWord, boolean pull) {
        RequestParams params = new RequestParams();
        // Status -1 (first tab) and 0 (no-arg constructor) both skip this line, so no type
        // parameter is sent for them.
        if (status > 0) params.put("type", status);
        // An empty keyword sends no "yundan". Tab clicks pass the edit text here, so a tab reload
        // can filter by number while searchKey stays null; a later load-more then continues
        // without the keyword.
        if (!"".equals(keyWord)) params.put("yundan", keyWord);
        if (pull == true) params.put("page", ++page);
        else {
            page = 0;
            params.put("page", 0);
            // Clearing searchKey here means any reload through this method ends search mode.
            searchKey = null;
        }
        final int sentPage = page;
        // Example: a reload sets loadSeq to 4, and a load-more then sends page 1 tagged 4. If the
        // user switches tab before that reply returns, loadSeq becomes 5 and the page-1 reply is
        // dropped.
        final int seq = pull ? loadSeq : ++loadSeq;
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).get("https://api.freight.example/api/owner/getOwnerBill", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (seq != loadSeq) return;
                // Decodes the body with the platform default charset.
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject response = new JSONObject(json);
                    int code = response.optInt("code");
                    if (code == 200) {
                        String data = response.optString("data");
                        Gson gson = new Gson();
                        waybillLists = gson.fromJson(data, new TypeToken<List<WaybillList>>() {
                        }.getType());
                        // Page 0 replaces the rows and toggles the empty view. Later pages only
                        // append and leave the empty view as it is.
                        if (sentPage == 0) {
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
                        // A non-200 code shows the server's msg. On page 0 the empty view is
                        // shown, but the adapter is not cleared, so rows from before stay behind
                        // it.
                        UIUtils.toastShort(code, response.optString("msg"));
                        if (sentPage == 0) {
                            rlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            // Stepping back, for example from 3 to 2, makes the next load-more
                            // request page 3 again.
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is logged and a later page is stepped back. No
                    // toast is shown and the list stays unchanged.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    if (sentPage > 0) page--;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toastShort("请求失败");
                // Unlike onSuccess, this path has no early return, so the log entry and toast
                // appear even for stale replies. Page is stepped back only when no reload has
                // happened since, because a reload has already reset page to 0.
                if (seq == loadSeq && sentPage > 0) page--;
            }
        });
    }

    /**
     * Uses the same paging and staleness scheme as getWaybillList, but queries the search
     * endpoint. On a reload it stores keyWord in searchKey, so load-more keeps searching with that
     * keyword.
     */
    private void searchWaybillList(final int status, final String keyWord, boolean pull) {
        RequestParams params = new RequestParams();
        if (status > 0) params.put("type", status);
        if (!"".equals(keyWord)) params.put("yundan", keyWord);
        if (pull == true) params.put("page", ++page);
        else {
            page = 0;
            params.put("page", 0);
            searchKey = keyWord;
        }
        final int sentPage = page;
        final int seq = pull ? loadSeq : ++loadSeq;
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).get("https://api.freight.example/api/owner/searchBill", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Drops replies overtaken by a later reload, whichever loader started that reload.
                if (seq != loadSeq) return;
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject response = new JSONObject(json);
                    int code = response.optInt("code");
                    if (code == 200) {
                        String data = response.optString("data");
                        Gson gson = new Gson();
                        waybillLists = gson.fromJson(data, new TypeToken<List<WaybillList>>() {
                        }.getType());
                        if (sentPage == 0) {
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
                        // Same handling as the non-200 branch of getWaybillList: toast, empty view
                        // on page 0, page stepped back otherwise.
                        UIUtils.toastShort(code, response.optString("msg"));
                        if (sentPage == 0) {
                            rlEmpty.setVisibility(View.VISIBLE);
                        } else {
                            page--;
                        }
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    // As in getWaybillList, a body that is not valid JSON changes nothing on
                    // screen and only steps back a later page.
                    if (sentPage > 0) page--;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toastShort("请求失败");
                // The page is stepped back only for a load-more that is still current.
                if (seq == loadSeq && sentPage > 0) page--;
            }
        });
    }

    /**
     * One listener class serves all six clickable views and dispatches on view id. Each tab case
     * restyles all five tabs, sets mType and reloads page 0 through getWaybillList, passing the
     * current edit text as the keyword.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.s_dth:
                    s_dth.setTextColor(getResources().getColor(R.color.white));
                    s_ysz.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_dsh.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));

                    s_dth.setBackgroundColor(getResources().getColor(R.color.red1));
                    s_ysz.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_dsh.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_djs.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_yjs.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    // -1 is not above 0, so this tab sends no type parameter.
                    mType = -1;
                    getWaybillList(mType, et_search.getText().toString().trim(), false);
                    break;
                case R.id.s_ysz:
                    s_dth.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_ysz.setTextColor(getResources().getColor(R.color.white));
                    s_dsh.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));

                    s_ysz.setBackgroundColor(getResources().getColor(R.color.red1));
                    s_dth.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_dsh.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_djs.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_yjs.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    mType = 3;
                    getWaybillList(mType, et_search.getText().toString().trim(), false);
                    break;

                case R.id.s_dsh:
                    s_dth.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_ysz.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_dsh.setTextColor(getResources().getColor(R.color.white));
                    s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));

                    s_dsh.setBackgroundColor(getResources().getColor(R.color.red1));
                    s_dth.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_ysz.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_djs.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_yjs.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    mType = 4;
                    getWaybillList(mType, et_search.getText().toString().trim(), false);
                    break;

                case R.id.s_djs:
                    s_dth.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_ysz.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_dsh.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_djs.setTextColor(getResources().getColor(R.color.white));
                    s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));

                    s_djs.setBackgroundColor(getResources().getColor(R.color.red1));
                    s_dth.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_ysz.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_dsh.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_yjs.setBackgroundColor(getResources().getColor(R.color.line_f6));

                    mType = 7;
                    getWaybillList(mType, et_search.getText().toString().trim(), false);
                    break;

                case R.id.s_yjs:
                    s_dth.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_ysz.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_dsh.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_yjs.setTextColor(getResources().getColor(R.color.white));

                    s_yjs.setBackgroundColor(getResources().getColor(R.color.red1));
                    s_dth.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_ysz.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_dsh.setBackgroundColor(getResources().getColor(R.color.line_f6));
                    s_djs.setBackgroundColor(getResources().getColor(R.color.line_f6));

                    mType = 5;
                    getWaybillList(mType, et_search.getText().toString().trim(),false);
                    break;
                case R.id.tv_search:
                    // Search needs a non-empty trimmed number. Otherwise a toast is shown, no
                    // request is sent, and searchKey keeps its previous value.
                    if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
                        // Keeps the current mType, so when it is above 0 the search also sends the
                        // selected tab's type.
                        searchWaybillList(mType, et_search.getText().toString().trim(),false);
                    } else {
                        UIUtils.toast("运单号不能为空", false);
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
