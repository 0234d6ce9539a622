/*
 * Shows a searchable, paged list of sub-waybills and passes each row action from SubWaybillAdapter
 * on to another screen or request. initView binds the views with ButterKnife, sets up
 * pull-to-refresh and load-more on SmartRefreshLayout, and registers this activity as the
 * adapter's click listener. initData then runs the first search. A search, refresh or tab choice
 * resets page to searchStartPage before calling getData, while load-more raises page by one, and
 * getData uses that page to decide whether the reply replaces or extends the adapter rows. Row
 * callbacks build Intents from the clicked OwnerDriverList; the contract link is the exception,
 * and it is fetched with a POST first.
 */
package com.beltara.driver.geren.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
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
import com.beltara.driver.bean.OwnerDriverList;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.PJActivity;
import com.beltara.driver.common.activity.TSActyivity;
import com.beltara.driver.common.activity.TrackAmapActivity;
import com.beltara.driver.common.activity.WebActivity;
import com.beltara.driver.common.adapter.SubWaybillAdapter;
import com.beltara.driver.consignor.activity.CheckOrderEasyActivity;
import com.beltara.driver.consignor.activity.ConsignorGetSubWaybillActivity;
import com.beltara.driver.consignor.activity.PayWaybillActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.google.android.material.tabs.TabLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FleetSearchSubWaybillActivity extends BaseActivity implements SubWaybillAdapter.ClickListener {

    private Context context = this;
    @BindView(R.id.bt_back)       Button bt_back;
    @BindView(R.id.tv_search)     TextView tv_search;
    @BindView(R.id.et_filter)     EditText et_filter;
    @BindView(R.id.tab_pic)       TabLayout tab_pic;        //状态行
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)  RecyclerView recyclerView;
    @BindView(R.id.rl_noData)     RelativeLayout rl_noData;

    /**
     * Maps each tab label to the status code stored as that tab's tag. LinkedHashMap keeps
     * insertion order, so the tabs appear in the order listed here.
     */
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {{
        put("全部", -1);
        put("待提货",0);
        put("运输中", 3);
        put("待审核", 4);
        put("待结算", 5);
        put("已结算", 6);
    }};                                                                 //  状态行

    SubWaybillAdapter adapter;

    /**
     * status holds the tag of the last chosen tab and is -1 until one is chosen. page is compared
     * with searchStartPage (1) to tell a refresh (equal) from a load-more (greater).
     */
    int status = -1;
    int searchStartPage = 1;
    int page = 1;

    private String mainId;

    @Override protected void initView() {
        setContentView(R.layout.activity_fleet_search_waybill);
        ButterKnife.bind(this);

        // The status row starts hidden, and initTableLayout still fills it and wires its listener.
        tab_pic.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(2000) closes the header on a two-second timer, not when the reply
                // arrives. Resetting page to 1 makes getData replace the list.
                refreshLayout.finishRefresh(2000);
                page = searchStartPage;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page++ asks for the next page, for example 1 to 2. If that request fails, fail()
                // steps page back.
                refreshLayout.finishLoadMore(2000);
                page++;
                getData();
            }
        });

        // Because this activity is the ClickListener, row buttons arrive in the overridden methods
        // at the end of this class.
        adapter = new SubWaybillAdapter(context);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        et_filter.setHint("运单号/车牌号/司机姓名");

        initTableLayout();
    }

    @Override protected void initData() {
        super.initData();
        mainId = getIntent().getStringExtra("mainId");
        getData();
    }

    @Override protected void initListener() {
        super.initListener();

        bt_back.setOnClickListener(v -> goback());
        tv_search.setOnClickListener(v -> {
            // Starting again from page 1 makes the new filter text replace the rows instead of
            // being appended to them.
            SystemUtil.closeKeyBoard(this);
            page = searchStartPage;
            getData();
        });
    }

    /**
     * Sends the filter text as field, with page, in a GET, and shows a loading dialog that either
     * callback dismisses. On success the page field, read when the reply arrives, picks the
     * branch: rows on page 1 replace the list, and rows on page 2 or later are appended. An empty
     * page 1 shows the no-data view, while an empty later page keeps the current rows. On failure
     * a load-more page is rolled back, for example 3 to 2, so the next pull asks for 3 again; a
     * failed page 1 stays at 1.
     */
    private void getData() {
        DialogUtil.showDialog(this, "加载中");

        Map<String, Object> map = new HashMap<>();
        map.put("field", et_filter.getText().toString());
        map.put("page", page);
        HttpUtils.doGET("https://api.freight.example/api/fleet/searchBillList", map, new HttpUtils.RequestCallback() {
            @Override public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();

                // isEmpty below needs toList to return a non-null list.
                List<OwnerDriverList> subsList = ObjectTransUtils.toList(response.getList(), OwnerDriverList.class);
                if (!subsList.isEmpty()) {                          // 有数据

                    recyclerView.setVisibility(View.VISIBLE); rl_noData.setVisibility(View.GONE);

                    if (page > searchStartPage) {                       // 加载更多
                        adapter.more(subsList);
                    } else {                                            // 刷新
                        adapter.refresh(subsList);
                    }
                } else {
                    if (page > searchStartPage) {                       // 加载更多 无数据
                        recyclerView.setVisibility(View.VISIBLE); rl_noData.setVisibility(View.GONE);
                    } else {                                            // 刷新 无数据
                        recyclerView.setVisibility(View.GONE); rl_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
                if (page > searchStartPage) {
                    page--;
                }
            }
        });
    }

    private void initTableLayout() {

        for (String key : listTabMap.keySet()) {
            TabLayout.Tab tab = tab_pic.newTab();
            tab.setText(key);
            tab.setTag(listTabMap.get(key));
            tab_pic.addTab(tab);
        }

        // The listener is added after the tabs. TabLayout selects the first tab added to it, and
        // adding the listener afterwards keeps that selection from starting a second load.
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                // Unboxes the Integer tag set above.
                status = (int) tab.getTag();
                page = searchStartPage;
                getData();
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {}
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

                    //  adapter 点击
    @Override public void getDetail(OwnerDriverList getDetail) {    // 运输详情
        // Concatenating with "" stores both ids as String extras, whatever type the getters
        // return.
        Intent intent = new Intent(context, ConsignorGetSubWaybillActivity.class);
        intent.putExtra("mainId", ""+getDetail.getAdd_id());
        intent.putExtra("subId", ""+getDetail.getId());
        context.startActivity(intent);
    }

    @Override public void httpToLookCarTravel(OwnerDriverList httpToLookCar) {      // 查看车辆行踪
        Intent intent = new Intent(context, TrackAmapActivity.class);
        intent.putExtra("status", httpToLookCar.getStatus());
        intent.putExtra("subId", ""+httpToLookCar.getId());
        context.startActivity(intent);
    }

    /**
     * POSTs type 1 through a client that HttpUtils builds for MyApplication.USERID. A code of 200
     * opens the returned url in WebActivity, and any other code shows the server's msg as a toast.
     * A body that is not JSON is recorded through EventRecordHelper and shows nothing. A transport
     * failure is recorded with its status code and shows a toast.
     */
    @Override public void httpToLookHeTong(OwnerDriverList httpToLookHeTong) {      // 查看合同
        RequestParams params = new RequestParams();
        params.put("type", "1");
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        client.post("https://api.freight.example/api/driver/getLink", params, new AsyncHttpResponseHandler() {
            @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // new String(byte[]) decodes with the platform default charset.
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: "+ json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    if (code==200){
                        //跳转到H5界面
                        String getUrl = jsonObject.optString("url");
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("getTitle", "合同");
                        intent.putExtra("getUrl", getUrl);
                        context.startActivity(intent);
                    }else{
                        String msg = jsonObject.optString("msg");

                        ShowToast.ShowShorttoast(context, msg);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("确认失败", false);
            }
        });
    }

    @Override public void getQrCode(OwnerDriverList qrCode) {        // 获取二维码
        // A qrcode that is empty or "0" does nothing. Any other value asks MediaService for the
        // code, keyed by the row's add_id and not by its own id.
        if (TextUtils.isEmpty(qrCode.getQrcode()) || "0".equals(qrCode.getQrcode())) {

        } else {
            MediaService.getInstance().getBillCode(String.valueOf(qrCode.getAdd_id()), null);
        }
    }

    @Override public void getActionLog(OwnerDriverList actionLog) { // 查看动作轨迹
        PopViewUtils.showActionLogView(context, actionLog.getAdd_id(), actionLog.getId());
    }

    @Override public void callPhone(OwnerDriverList callPhone) {    // 联系司机
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+callPhone.getMobile()));
        startActivity(intent);
    }

    @Override public void checkWaybill(OwnerDriverList waybillCheck) {    // 运单审核
        // Opens the review screen in "change" mode. addId and subId go through
        // TextUtil.getIntValue as ints while id carries the raw value. temp_yunfei_price is the
        // float form of the same huo_price that is also sent as yun_price.
        Intent intent = new Intent(context, CheckOrderEasyActivity.class);
        intent.putExtra("addId", TextUtil.getIntValue(waybillCheck.getAdd_id()));
        intent.putExtra("subId", TextUtil.getIntValue(waybillCheck.getId()));
        intent.putExtra("id", waybillCheck.getId());
        intent.putExtra("pageType", "change");
        intent.putExtra("danjia", waybillCheck.getDanjia());
        intent.putExtra("dun", waybillCheck.getKg());
        intent.putExtra("price", waybillCheck.getPrice());
        intent.putExtra("pic", waybillCheck.getFh_pic());
        intent.putExtra("yun_price", waybillCheck.getHuo_price());
        intent.putExtra("shd", waybillCheck.getShd());
        intent.putExtra("xh_img", waybillCheck.getXh_img());
        intent.putExtra("price_auto", waybillCheck.getPrice_auto());
        intent.putExtra("temp_yunfei_price", TextUtil.getFloatValue(waybillCheck.getHuo_price()));

        intent.putExtra("unloading_weight", waybillCheck.getUnloading_weight());

        intent.putExtra("status", waybillCheck.getStatus());
        startActivity(intent);
    }

    @Override public void payWaybill(OwnerDriverList payOrder) {     // 支付
        Intent intent = new Intent(context, PayWaybillActivity.class);
        intent.putExtra("id", payOrder.getId());
        startActivity(intent);
    }

    @Override public void pingJia(OwnerDriverList pingjia) {      // 评价
        // The ids use the same String form as in getDetail.
        Intent intent = new Intent(context, PJActivity.class);
        intent.putExtra("mainId", ""+pingjia.getAdd_id());
        intent.putExtra("subId", ""+pingjia.getId());
        startActivity(intent);
    }

    @Override public void touSu(OwnerDriverList info) {         // 投诉
        // The complaint screen gets a fixed pageType of "owner" and the row id under the key
        // getId.
        Intent intent = new Intent(context, TSActyivity.class);
        intent.putExtra("pageType", "owner");
        intent.putExtra("getId", info.getId());
        startActivity(intent);
    }

}
