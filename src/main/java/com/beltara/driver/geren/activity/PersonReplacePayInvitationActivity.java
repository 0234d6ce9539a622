/*
 * Shows a paged list of replace-pay applications fetched from the server and filtered by a status
 * type picked in a radio group. initView sets up the refresh layout, the recycler adapter and the
 * radio listener; each tab change resets the page, sets the type and reloads. initData checks the
 * first tab and loads type 1. getWaybillList fetches rows asynchronously and either replaces or
 * appends the adapter's rows, mirroring them in productDriverBeanList, which getClick indexes to
 * open the detail screen. A result coming back from that screen switches the tab, which reloads
 * the list through the radio listener.
 */
package com.beltara.driver.geren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.geren.adapter.PersonReplacePayWaybillAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonReplacePayInvitationActivity extends BaseActivity implements PersonReplacePayWaybillAdapter.OnThreeClick {

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_operate)
    TextView tv_operate;
    @BindView(R.id.rg_waybill_status)
    RadioGroup rg_waybill_status;
    @BindView(R.id.rb_dth)
    RadioButton rb_waiting;
    @BindView(R.id.rb_ysz)
    RadioButton rb_checked;
    @BindView(R.id.rb_dsh)
    RadioButton rb_unchecked;
    @BindView(R.id.rb_djs)
    RadioButton rb_djs;
    @BindView(R.id.rb_yjs)
    RadioButton rb_yjs;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_noData)
    TextView tv_noData;

    private Context context;
    /**
     * Holds the same rows, in the same order, as the adapter, so a click position from the adapter
     * indexes straight into it; it is cleared on a replacing load and appended to on a paged load.
     */
    private List<ProductDriverBean> productDriverBeanList = new ArrayList<>();
    private PersonReplacePayWaybillAdapter adapter;
    /**
     * Zero-based page number sent with each request; only a call with page_more true raises it,
     * and every tab change sets it back to 0.
     */
    int page = 0;
    /**
     * Status filter sent as "type"; only the radio listener changes it.
     */
    int type = 1; // 1 待审核, 2 已通过, 3 已拒绝


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already non-null in anything that super.onCreate
        // runs.
        context = PersonReplacePayInvitationActivity.this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_caption_waybill_list);
        // Must follow setContentView: binding looks each view up by id and fails if the layout is
        // not yet set.
        ButterKnife.bind(PersonReplacePayInvitationActivity.this);

        tv_title.setText("代付申请列表");
        tv_operate.setVisibility(View.GONE);

        rb_waiting.setText("待审核");
        rb_waiting.setVisibility(View.VISIBLE);
        rb_checked.setText("已通过");
        rb_checked.setVisibility(View.VISIBLE);
        rb_unchecked.setText("已拒绝");
        rb_unchecked.setVisibility(View.VISIBLE);


        //设置刷新头和加载尾
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header animation ends after 2000 ms whatever the request does; the reload
                // replaces the rows for the current type.
                refreshlayout.finishRefresh(2000);
                getWaybillList(false, type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
            }
        });
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // Any scroll hides the end-of-list hint that getWaybillList shows when a later
                // page comes back empty.
                tv_noData.setVisibility(View.GONE);
            }
        });

        //设置适配器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts empty; rows arrive only through refresh or more in getWaybillList.
        adapter = new PersonReplacePayWaybillAdapter(context, new ArrayList<ProductDriverBean>());
        // This activity receives the adapter's row callbacks, so getClick gets each row tap.
        adapter.setOnThreeClick(this);
        recyclerView.setAdapter(adapter);


        //RadioGroup监听器
        rg_waybill_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids map rb_dth to type 1, rb_ysz to type 2 and rb_dsh to type 3. Any other id,
                // including the -1 that clearCheck reports and the rb_djs and rb_yjs tabs, starts
                // no reload.
                productDriverBeanList.clear();
                switch (checkedId) {
                    case R.id.rb_dth:
                        page = 0;
                        type = 1;
                        getWaybillList(false, type);
                        break;
                    case R.id.rb_ysz:
                        page = 0;
                        type = 2;
                        getWaybillList(false, type);
                        break;
                    case R.id.rb_dsh:
                        page = 0;
                        type = 3;
                        getWaybillList(false, type);
                        break;
                    default:
                        break;
                }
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
    }

    String captionWaybillUserId;//用户id
    String captionWaybillCph;//车牌号

    @Override
    protected void initData() {
        super.initData();
        captionWaybillUserId = getIntent().getStringExtra("user_id");
        // Both extras are null if the launching intent lacks them.
        captionWaybillCph = getIntent().getStringExtra("cph");

        // Puts the radio group in step with the initial type 1.
        rb_waiting.setChecked(true);
        getWaybillList(false, type);
    }

    //代付申请列表
    private void getWaybillList(boolean page_more, int type) {
        // With page_more true the page advances before the request is built; otherwise the current
        // page is sent and the rows are replaced. For example, a first load returning 3 rows shows
        // 3, and a later paged load returning 2 more shows 5.
        RequestParams params = new RequestParams();
        if (page_more) {
            page += 1;
        }
        // The request uses the logged-in user's id from MyApplication, not the user_id extra read
        // in initData.
        params.put("user_id", MyApplication.USERID);
        params.put("type", type);//type 1 为待审核 2 为已通过 3 为已拒绝
        params.put("page", page);
        MyLogUtils.debug("TAG", "-----------货主端 司机 列表--params: " + params.toString());
        HttpUtils.getAsyncHttpClient().get("https://api.freight-service.example/api/broker/getInvite", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(final int i, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset.
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    MyLogUtils.e("RESPONSE_BODY", jsonObject.toString());
                    // Only status 1 counts as success; any other value, or a missing key (optInt
                    // gives 0), takes the empty-list branch below.
                    if (jsonObject.optInt("status") == 1) {
                        // optString yields "" when data is missing, and Gson turns "" into null,
                        // which the empty check below handles.
                        String data = jsonObject.optString("data");
                        Gson gson = new Gson();
                        List<ProductDriverBean> mList = gson.fromJson(data,
                                new TypeToken<List<ProductDriverBean>>() {
                                }.getType());
                        // On page 0 no rows means the whole list is empty and the adapter is
                        // cleared; on a later page it only means there are no more rows and the
                        // adapter keeps what it already shows.
                        if (mList == null || mList.isEmpty()) {
                            if (page == 0) {
                                adapter.refresh(new ArrayList<ProductDriverBean>());
                                llEmpty.setVisibility(View.VISIBLE);
                            } else {
                                tv_noData.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        llEmpty.setVisibility(View.GONE);
                        tv_noData.setVisibility(View.GONE);
                        // Clears only on a replacing load, so the list keeps matching what the
                        // adapter shows.
                        if (!page_more) productDriverBeanList.clear();
                        productDriverBeanList.addAll(mList);
                        if (page_more) {
                            adapter.more(mList);
                        } else {
                            adapter.refresh(mList);
                        }
                    } else {
                        if (page == 0) {
                            adapter.refresh(new ArrayList<ProductDriverBean>());
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            tv_noData.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is recorded and logged, and the rows and empty views stay
                    // as they were.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                // On a network failure only a toast is shown; rows and empty views are left
                // unchanged.
                UIUtils.toast("请求数据失败", false);
            }
        });
    }

    //跳转详情 p 跳转
    @Override
    public void getClick(int p) {
        // p is the adapter position, valid here only because this list mirrors the adapter's rows.
        ProductDriverBean productDriverBean = productDriverBeanList.get(p);
        Intent intent = new Intent(context, PersonReplacePayActivity.class);
        // An examine_status of 1 opens the detail screen in check mode; any other value opens it
        // in view-only detail mode.
        intent.putExtra("usage", productDriverBean.getExamine_status()==1? "REPLACE_CHECK":"REPLACE_DETAIL");
        intent.putExtra("user_id", productDriverBean.getUser_id());
        intent.putExtra("add_id", productDriverBean.getAdd_id());
        intent.putExtra("id", productDriverBean.getId());
        // Request code 49 is matched in onActivityResult.
        startActivityForResult(intent, 49);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only result code 50 for request 49. The CheckResult extra picks the tab:
        // "AcceptOK" moves to rb_ysz (type 2) and "RejectOK" moves to rb_dsh (type 3).
        if (requestCode==49 && resultCode==50){
            if("AcceptOK".equals(data.getStringExtra("CheckResult"))){
                // clearCheck comes first because check on an id that is already checked fires no
                // change, and then no reload would happen.
                rg_waybill_status.clearCheck();
                rg_waybill_status.check(R.id.rb_ysz);
            }
            if("RejectOK".equals(data.getStringExtra("CheckResult"))){
                rg_waybill_status.clearCheck();
                rg_waybill_status.check(R.id.rb_dsh);
            }

        }
    }

    @Override
    public void agreeClick(int p) {

    }

    @Override
    public void addClick(int p) {

    }

    @Override
    public void rejectClick(int p) {

    }


}
