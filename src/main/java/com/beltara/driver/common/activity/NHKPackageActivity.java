/*
 * Shows the logged-in driver's bank card, titled 农行卡, in a swipeable list. initData reads the
 * cached "user" object, keeps its user_id and calls getNHKList. With status 1, getNHKList parses
 * the single "res" object into one NHKCardBean, refreshes the adapter and relabels the top-right
 * button. With status 0 it shows the server message in txtEmpty. Opened with the "select" extra,
 * tapping a card posts SelectCNHKEvent and closes. The add button opens AddNHKBankCardActivity
 * with request 19; result 20 then opens CardPackageActivity. Request 21 with result 22 reloads the
 * list. Swipe-dismiss and threeClick only show a notice.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.NHKCardBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.adapter.NHKPackageAdapter;
import com.beltara.driver.event.SelectCNHKEvent;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NHKPackageActivity extends BaseActivity implements NHKPackageAdapter.OnThreeClick {
    private SwipeRecyclerView recyclerView;
    private NHKPackageAdapter adapter;
    private Button bt_back;
    private TextView tv_title;
    private TextView tv_addcard;
    private TextView tv_cardPackage;
    private RefreshLayout refreshLayout;
    private TextView txtEmpty;
    private int user_id;


    /**
     * Returning false from onItemMove blocks drag reordering; onItemDismiss only shows a toast,
     * and the adapter keeps the item.
     */
    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // 此方法在Item拖拽交换位置时被调用。
            // 第一个参数是要交换为之的Item，第二个是目标位置的Item。

            //false表示不可以拖动
            return false;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            // 此方法在Item在侧滑删除时被调用。
            // 第一个参数是要删除的Item。
            srcHolder.getAdapterPosition();
            UIUtils.toastShort("接口已停止使用");
        }
    };
    private NHKPackageActivity context = this;
    /**
     * Read from the "select" extra in initView, defaulting to false; only when true does tapping
     * an item return it and close the screen.
     */
    boolean select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_card_package_nhk);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        select = getIntent().getBooleanExtra("select", false);
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("农行卡");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(NHKPackageActivity.this));
        // 上拉加载
        refreshLayout.setRefreshFooter(new BallPulseFooter(NHKPackageActivity.this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the header animation after a fixed delay, separate from
                // when the request below completes.
                refreshLayout.finishRefresh(2000);
                getNHKList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more only stops its animation; no further pages are requested, since
                // getNHKList yields at most one card.
                refreshLayout.finishLoadMore(2000);
            }
        });
        // tv_cardPackage is bound to the same tv_title view as tv_title, so both labels set the
        // same text on one widget.
        tv_cardPackage = (TextView) findViewById(R.id.tv_title);
        // The "add" button is the shared header's tv_del view, which is why MyOnClickListener
        // checks R.id.tv_del.
        tv_addcard = (TextView) findViewById(R.id.tv_del);
        tv_cardPackage.setText("农行卡");
        tv_addcard.setText("添加");
        recyclerView = (SwipeRecyclerView) findViewById(R.id.recyclerView);
        txtEmpty = (TextView) findViewById(R.id.txtEmpty);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new NHKPackageAdapter(this);

        recyclerView.setAdapter(adapter);
        adapter.setOnThreeClick(this);
    }

    @Override
    public void threeClick(int position) {
        UIUtils.toastShort("接口已停止使用");
    }

    @Override
    public void onItemClick(int position) {
        if (select) {
            // Takes the card from the adapter's list at the tapped position and hands it to the
            // EventBus subscriber, then closes.
            EventBus.getDefault().post(new SelectCNHKEvent(adapter.mList.get(position)));
            finish();
        }
    }

    @Override
    public void setDefault(int position) {
        RequestParams params = new RequestParams();
        // The adapter position is what gets sent as the "id" parameter.
        params.put("id", position);

        HttpUtils.getAsyncHttpClient(params,MyApplication.USERID).post("https://api.freight.example/api/driver/saveBank", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultStr = new String(responseBody);
                try {
                    JSONObject result = new JSONObject(resultStr);
                    int code = result.optInt("code");
                    // Only code 200 shows the toast and reloads; any other code is ignored without
                    // a message.
                    if (code == 200) {
                        UIUtils.toast("已设置为默认银行卡", false);
                        MyLogUtils.debug("此卡已设置为默认银行卡");
                        //设置完成后重新展示列表
                        getNHKList(false);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
            }
        });

    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_addcard.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
        // Assumes a "user" object is cached; its user_id is the only query parameter getNHKList
        // sends.
        User user = (User) CacheUtils.getObject(this, "user");
        user_id = user.getUser_id();
        getNHKList(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 21 with result 22 triggers a reload of the card list.
        if (requestCode == 21 && resultCode == 22) {
            getNHKList(false);
        }
        // After adding a card (request 19, result 20), the user is sent to CardPackageActivity
        // instead of reloading this list.
        if (requestCode == 19 && resultCode == 20) {
            startActivity(new Intent(this, CardPackageActivity.class));
        }

    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_del) {
                Intent intent = new Intent(NHKPackageActivity.this, AddNHKBankCardActivity.class);
                startActivityForResult(intent, 19);
            }
        }
    }

    //获取农行卡列表
    private void getNHKList(boolean isShowDialog) {
        RequestParams params = new RequestParams();
        params.put("user_id", user_id);

        HttpUtils.getAsyncHttpClient().get("https://api.freight.example/api/Api/genhk", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resultStr = new String(responseBody);
                MyLogUtils.debug("SELECTNHK", resultStr);
                try {
                    JSONObject result = new JSONObject(resultStr);
                    // getInt throws when "status" is missing; the catch below logs the error and
                    // leaves the list unchanged.
                    int status = result.getInt("status");
                    String msg = result.optString("msg");
                    if (status == 1) {
                        //文本变成更换绑定
                        tv_addcard.setText("更换绑定");
                        // "res" holds one object, not an array, so fields are copied one by one
                        // and the list always has exactly one entry.
                        String arr = result.getString("res");
                        Gson gson = new Gson();

                        List<NHKCardBean> list = new ArrayList<NHKCardBean>();
                        NHKCardBean nhkCardBean = new NHKCardBean();
                        JSONObject nhkObj = new JSONObject(arr);
                        nhkCardBean.setUser_id(nhkObj.getInt("user_id"));
                        nhkCardBean.setNhk(nhkObj.getString("nhk"));
                        nhkCardBean.setNhxm(nhkObj.getString("nhxm"));
                        nhkCardBean.setNhkhh(nhkObj.getString("nhkhh"));
                        list.add(nhkCardBean);
                        adapter.refresh(list);
                    } else if (status == 0){
                        // For status 0 the message is shown in the empty view, and the adapter
                        // contents are left as they were.
                        txtEmpty.setText(msg);
                        txtEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();

                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


                // Network failures are only recorded; nothing changes on screen.
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }

}
