/*
 * Lists the entries fetched from the driver list endpoint, keeps only those whose type is 1, and
 * lets the user filter them or accept or reject one. getCarGroupData fills captionInviteBeanList
 * and localData and pushes the type-1 rows into the adapter, which is built on shownList.
 * Searching reads localData; clearing the search reads captionInviteBeanList. Accept and reject
 * post the row picked from shownList by position and, on a 200 code, fetch the whole list again.
 * Each fetch or filter switches between the swipe layout and the no-data view.
 */
package com.beltara.driver.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.CaptionInviteBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.adapter.DriverCaptionInviteRecyclerViewAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * agreeClick and rejectClick use the adapter's int argument as a row position in shownList;
 * addClick and getClick ignore it and only refetch.
 */
public class DriverCaptionApplyActivity extends BaseActivity implements DriverCaptionInviteRecyclerViewAdapter.OnThreeClick {

    private Context context;
    private DriverCaptionInviteRecyclerViewAdapter driverCaptionInviteRecyclerViewAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Holds every entry of the last successful fetch, of all types. It starts empty, so clearing
     * the search before the first response shows the no-data view.
     */
    List<CaptionInviteBean> captionInviteBeanList = new ArrayList<>();
    // The adapter's own rows, which refresh and more change in place; the clicks index into it.
    List<CaptionInviteBean> shownList = new ArrayList<>();
    /**
     * Holds the type-1 entries, keyed by user_name, user_tel and cph joined with no separator; for
     * example "ab", "123" and "X9" give "ab123X9". Of entries with equal keys only the last one
     * survives, and a null field adds the text "null" to the key.
     */
    Map<String, CaptionInviteBean> localData = new HashMap<>();

    @BindView(R.id.bt_back)
    Button bt_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_operate)
    TextView tv_operate;

    @BindView(R.id.et_searchContent)
    EditText et_searchContent;

    @BindView(R.id.btn_search)
    TextView btn_search;

    @BindView(R.id.srl_car_group)
    SwipeRefreshLayout srl_car_group;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate because initView passes it to the adapter and the add
        // button builds its Intent from it, so it must be set before either runs.
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the activity comes back to the front, for example after the screen
        // opened by tv_operate closes; initData fetches as well.
        getCarGroupData(false);
    }

    @Override
    protected void initView() {
        this.setContentView(R.layout.activity_car_group);
        ButterKnife.bind(this);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given shownList, so the positions its clicks report index into that same
        // list.
        driverCaptionInviteRecyclerViewAdapter = new DriverCaptionInviteRecyclerViewAdapter(context, shownList, 1);
        driverCaptionInviteRecyclerViewAdapter.setOnThreeClick(this);
        recyclerView.setAdapter(driverCaptionInviteRecyclerViewAdapter);
        tv_title.setText("邀请我的");
        tv_operate.setText("加入车队");
        et_searchContent.setHint("请输入车队长名称");
        initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        getCarGroupData(false);
    }

    /**
     * Runs on every text change. A blank query shows all type-1 rows again; otherwise every
     * localData key that contains the query as a case-sensitive substring is shown. For example,
     * "123" matches "ab123X9". Results come in HashMap order, not response order.
     */
    private void searchCaptain(){
        String searchContent = et_searchContent.getText().toString().trim();

        if (TextUtils.isEmpty(searchContent)) {
            showAllMember();
            return;
        }
        // Nothing has been fetched yet, or the last fetch had no type-1 entries, so nothing can
        // match.
        if (localData.isEmpty()){
            srl_car_group.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            return;
        }
        List<CaptionInviteBean> captionInviteBeans = new ArrayList<>();
        for (String key : localData.keySet()) {
            if (key.contains(searchContent)) {
                captionInviteBeans.add(localData.get(key));
            }
        }
        if(captionInviteBeans.isEmpty()){
            srl_car_group.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        }else{
            driverCaptionInviteRecyclerViewAdapter.refresh(captionInviteBeans);
            srl_car_group.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
        }
    }

    /**
     * Shows every fetched entry of type 1, as getCarGroupData does.
     */
    private void showAllMember(){
        List<CaptionInviteBean> temps = new ArrayList<>();
        for (CaptionInviteBean captionInviteBean : captionInviteBeanList) {
            if (captionInviteBean.getType() == 1) temps.add(captionInviteBean);
        }
        // Hides the list instead of refreshing the adapter, so the old rows remain underneath the
        // no-data view.
        if (temps.isEmpty()){
            srl_car_group.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            return;
        }
        driverCaptionInviteRecyclerViewAdapter.refresh(temps);
        srl_car_group.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
    }

    /**
     * 请求网络获取车队信息
     */
    public void getCarGroupData(boolean isMore) {
        // Both callbacks dismiss this dialog. isMore only chooses between appending (more) and
        // replacing (refresh) the adapter rows, and every call in this class passes false.
        DialogUtil.showDialog(this, "");
        HttpUtils.doGET("https://api.freight-platform.example/api/driver/driverList", null,
                new HttpUtils.RequestCallback() {

                    @Override
                    public void success(HttpUtils.XTHttpResponse result) {
                        DialogUtil.dismissDialog();
                        // Stops the swipe spinner whether or not the fetch came from a pull.
                        srl_car_group.setRefreshing(false);
                        // Replaces the field with all entries in the response.
                        captionInviteBeanList = ObjectTransUtils.toList(result.getList(), CaptionInviteBean.class);
                        if (captionInviteBeanList.isEmpty()) {
                            // Cleared so that a search now matches nothing; the adapter is not
                            // refreshed, and its old rows stay behind the no-data view.
                            localData.clear();
                            srl_car_group.setVisibility(View.GONE);
                            rlNoData.setVisibility(View.VISIBLE);
                        } else {
                            List<CaptionInviteBean> temps = new ArrayList<>();
                            if (!captionInviteBeanList.isEmpty()) {
                                if (!localData.isEmpty()) {
                                    // Rebuilt from scratch on every fetch, so keys of entries that
                                    // are no longer returned do not remain.
                                    localData.clear();
                                }
                                for (CaptionInviteBean captionInviteBean : captionInviteBeanList) {
                                    // Only type 1 reaches the list and the search index; other
                                    // types remain only in captionInviteBeanList, where
                                    // showAllMember filters them out again.
                                    if (captionInviteBean.getType() != 1) continue;
                                    temps.add(captionInviteBean);
                                    localData.put(captionInviteBean.getUser_name() + captionInviteBean.getUser_tel() + captionInviteBean.getCph(),captionInviteBean);
                                }
                            }
                            if (temps.isEmpty()) {
                                srl_car_group.setVisibility(View.GONE);
                                rlNoData.setVisibility(View.VISIBLE);
                            } else {
                                // The current search text is not applied here, so after a pull or
                                // an approval the full type-1 list shows even while a query is
                                // typed.
                                if (isMore) {
                                    driverCaptionInviteRecyclerViewAdapter.more(temps);
                                } else {
                                    driverCaptionInviteRecyclerViewAdapter.refresh(temps);
                                }
                                srl_car_group.setVisibility(View.VISIBLE);
                                rlNoData.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void fail(HttpUtils.HttpError error) {
                        // On failure only the dialog and spinner are cleared; the views keep
                        // whatever the last success left, and no message is shown.
                        DialogUtil.dismissDialog();
                        srl_car_group.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void initListener() {
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DriverAddCarGroupActivity.class);
                startActivity(intent);
            }
        });

        // The search runs after each edit, so typing alone filters the list.
        et_searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchCaptain();
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box gives a toast here, whereas emptying the box by typing shows the
                // full list through the watcher.
                if(TextUtils.isEmpty(et_searchContent.getText().toString().trim())){
                    UIUtils.toast("请输入车队长名称", false);
                    return;
                }
                searchCaptain();
            }
        });
        initPullRefreshListener();
        initLoadMoreListener();
    }


    /**
     * 初始化下拉刷新
     */
    private void initPullRefreshListener() {
        srl_car_group.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always replaces the rows with a fresh full list.
                getCarGroupData(false);
            }
        });
    }

    private void initLoadMoreListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, meaning the list has stopped moving.
                if (newState == 0) {
                    driverCaptionInviteRecyclerViewAdapter.getItemCount();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager ms = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Stores the adapter position of the last row at least partly visible after each
                // scroll; the cast relies on the LinearLayoutManager set in initView.
                lastVisibleItem = ms.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void addClick(int owner_id) {
        // Ignores its argument and refetches the full list.
        refresh(false);
    }

    @Override
    public void agreeClick(int owner_id) {
        RequestParams params = new RequestParams();
        // owner_id is a row position in shownList, not an owner id; the owner_id and cph sent come
        // from that row.
        params.put("owner_id", shownList.get(owner_id).getOwner_id());
        params.put("cph", shownList.get(owner_id).getCph());
        // 2 here against 3 in rejectClick is the only difference between the two requests.
        params.put("status", 2);
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID)
                .post("https://api.freight-platform.example/api/driver/personApprove", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                        // Decoded with the platform default charset.
                        String resultString = new String(result);
                        try {
                            JSONObject jsonObject = new JSONObject(resultString);
                            int code = jsonObject.optInt("code");
                            String mag = jsonObject.optString("msg");
                            // The code field in the JSON body decides success, not the HTTP
                            // status; on 200 the server msg is shown and the list refetched,
                            // otherwise msg is shown with a failure prefix.
                            if (code == 200) {
                                UIUtils.toast(mag, false);
                                refresh(false);
                            } else {
                                UIUtils.toast("失败：" + mag, false);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON is only logged, and the user sees no toast.
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable throwable) {
                        EventRecordHelper.enterError(statusCode, throwable);
                        // result may be null here, so it falls back to an empty string before
                        // logging.
                        String resultString = result == null ? "" : new String(result);
                        UIUtils.toast("请求失败", false);
                        MyLogUtils.debug(resultString);
                    }
                });
    }

    @Override
    public void rejectClick(int owner_id) {
        RequestParams params = new RequestParams();
        // Same position rule as agreeClick: the argument picks the row whose owner_id and cph are
        // posted.
        params.put("owner_id", shownList.get(owner_id).getOwner_id());
        params.put("cph", shownList.get(owner_id).getCph());
        params.put("status", 3);
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID)
                .post("https://api.freight-platform.example/api/driver/personApprove", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                        String resultString = new String(result);
                        try {
                            JSONObject jsonObject = new JSONObject(resultString);
                            int code = jsonObject.optInt("code");
                            String mag = jsonObject.optString("msg");
                            if (code == 200) {
                                UIUtils.toast(mag, false);
                                refresh(false);
                            } else {
                                UIUtils.toast("失败：" + mag, false);
                            }
                        } catch (JSONException e) {
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable throwable) {
                        EventRecordHelper.enterError(statusCode, throwable);
                        String resultString = result == null ? "" : new String(result);
                        UIUtils.toast("请求失败", false);
                        MyLogUtils.debug(resultString);
                    }
                });
    }

    @Override
    public void getClick(int owner_id) {
        refresh(false);
    }

    public void refresh(boolean isMore) {
        // Public entry point that forwards to getCarGroupData; true would append the fetched
        // type-1 rows instead of replacing them.
        getCarGroupData(isMore);
    }
}
