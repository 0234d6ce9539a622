/*
 * Shows a paged, tab-filtered list of sub-waybills for the main waybill whose id arrives in the
 * "mainId" intent extra, and turns each row action from SubWaybillAdapter into a screen, dialer,
 * popup or request. Tab selection, pull-to-refresh and load-more all change the shared status and
 * page fields and then call getData. getData sends these with the main id to the server and either
 * replaces or appends adapter rows, depending on whether page is past searchStartPage. Each
 * ClickListener callback below reads one OwnerDriverList row.
 */
package com.beltara.driver.geren.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.beltara.driver.consignor.activity.FleetCheckOrderActivity;
import com.beltara.driver.consignor.activity.PayWaybillActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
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
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the adapter's click listener, so every per-row button ends up in one of the
 * ClickListener methods here, receiving that row's data.
 */
public class FleetSubWaybillActivity extends BaseActivity implements SubWaybillAdapter.ClickListener {
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tab_pic)
    TabLayout tab_pic;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;

    SubWaybillAdapter adapter;
    private Context context = this;
    /**
     * Tab labels in display order, each mapped to the status code sent as "type"; a LinkedHashMap
     * keeps insertion order so the tabs appear as listed, and the first entry's -1 matches the
     * initial value of status.
     */
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {{
        put("全部", -1);
        put("待提货", 0);
        put("运输中", 3);
        put("待审核", 4);
        put("待结算", 5);
        put("已结算", 6);
    }};

    /**
     * Status of the selected tab, sent with every request; it starts at -1 to agree with the first
     * tab.
     */
    int status = -1;
    /**
     * Read once in initData; every list request from this screen is scoped to it.
     */
    private String mainId;

    /**
     * ButterKnife.bind looks the views up in the window, so it has to follow setContentView, and
     * every bound field is used right after it.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_fleet_waybill);
        ButterKnife.bind(this);
        iv_search.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the pull animation after two seconds whether or not the
                // response has arrived; resetting to the start page makes getData replace the list
                // instead of appending.
                refreshLayout.finishRefresh(2000);
                page = searchStartPage;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The page advances before the request, and fail() steps it back, so a failed
                // load-more retries the same page next time.
                page++;
                getData();
            }
        });

        adapter = new SubWaybillAdapter(context);
        // The activity registers itself so the adapter's row buttons call the ClickListener
        // methods below.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        tv_title.setText("运单追踪");
        initTableLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // Taken from the launching intent before the first request, since getData sends it as
        // main_id.
        mainId = getIntent().getStringExtra("mainId");
        getData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        iv_search.setOnClickListener(v -> {
            startActivity(new Intent(context, FleetSearchSubWaybillActivity.class));
        });
    }

    /**
     * First page number: a page equal to it means a fresh load that replaces the rows, and
     * anything larger means appending.
     */
    int searchStartPage = 1;
    int page = 1;

    /**
     * Sends the current status, main id and page with a fixed page size of 10, behind a loading
     * dialog that both callbacks dismiss. Example: after one load-more on the tab tagged 0, the
     * query is type 0, page 2, pageSize 10, and the returned rows are appended.
     */
    private void getData() {
        DialogUtil.showDialog(this, "加载中");
        Map<String, Object> map = new HashMap<>();
        // Unlike the fleet waybill list, type is sent here even when it is -1.
        map.put("type", status);
        map.put("main_id", mainId);
        map.put("page", page);
        map.put("pageSize", 10);

        HttpUtils.doGET("https://api.freight.example/api/fleet/getSubBillList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                List<OwnerDriverList> list = ObjectTransUtils.toList(xtHttpResponse.getList(), OwnerDriverList.class);
                if (!list.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    // Page 1 replaces the adapter's rows; any later page appends to them.
                    if (page > searchStartPage)
                        adapter.more(list);
                    else
                        adapter.refresh(list);
                } else {
                    // An empty later page only means there are no more rows, so the current list
                    // stays visible; an empty first page swaps in the no-data view.
                    if (page > searchStartPage) {
                        recyclerView.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                // On failure the list is left as it is, and a load-more's page steps back.
                DialogUtil.dismissDialog();
                if (page > searchStartPage) {
                    page--;
                }
            }
        });
    }

    /*状态栏*/
    private void initTableLayout() {
        // Each tab stores its status code as its tag, and onTabSelected reads it back.
        Set<String> keySetMap = listTabMap.keySet();
        for (String keyMap : keySetMap) {
            TabLayout.Tab tab = tab_pic.newTab();
            tab.setText(keyMap);
            tab.setTag(listTabMap.get(keyMap));
            tab_pic.addTab(tab);
        }
        // The listener is attached only after all tabs are added, because TabLayout selects the
        // first tab as it is added; attaching later stops that selection from firing a request on
        // top of the one from initData.
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast unboxes the Integer tag that the loop above set on every tab; switching
                // tabs resets paging so the new filter starts from page 1.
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

    /**
     * Opens the sub-waybill detail, passing both ids as strings by concatenating them with an
     * empty string.
     */
    @Override
    public void getDetail(OwnerDriverList list) {//运单详情
        Intent intent = new Intent(context, ConsignorGetSubWaybillActivity.class);
        intent.putExtra("mainId", list.getAdd_id() + "");
        intent.putExtra("subId", list.getId() + "");
        context.startActivity(intent);
    }

    /**
     * Passes the row's status along with the sub id to the tracking map screen.
     */
    @Override
    public void httpToLookCarTravel(OwnerDriverList list) {//追踪
        Intent intent = new Intent(context, TrackAmapActivity.class);
        intent.putExtra("status", list.getStatus());
        intent.putExtra("subId", list.getId() + "");
        context.startActivity(intent);
    }

    /**
     * Fetches a contract link with type 1 and the current user id; the link opens in WebActivity
     * only when the response code is 200.
     */
    @Override
    public void httpToLookHeTong(OwnerDriverList list) {//查看合同
        RequestParams params = new RequestParams();
        params.put("type", "1");
        AsyncHttpClient myClient = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);
        myClient.post("https://api.freight.example/api/driver/getLink", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before it is parsed as
                // JSON.
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    // Any other code shows the server's msg text as a toast; a body that is not
                    // valid JSON is logged as an error event and shows nothing.
                    if (code == 200) {
                        String url = jsonObject.optString("url");
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("getTitle", "合同");
                        intent.putExtra("getUrl", url);
                        context.startActivity(intent);
                    } else {
                        String msg = jsonObject.optString("msg");
                        ShowToast.ShowShorttoast(context, msg);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network or HTTP failures are logged with the status code, and a short toast
                // tells the user.
                EventRecordHelper.enterError(statusCode, error);
                UIUtils.toast("确认失败", false);
            }
        });
    }

    /**
     * Requests the bill code only when the row's qrcode value is non-empty and not "0"; otherwise
     * the tap does nothing.
     */
    @Override
    public void getQrCode(OwnerDriverList list) {//二维码
        if (!TextUtils.isEmpty(list.getQrcode()) && !"0".equals(list.getQrcode())) {
            MediaService.getInstance().getBillCode("" + list.getAdd_id(), null);
        }
    }

    /**
     * Shows the logistics log as a popup for the row's main and sub ids, without leaving this
     * screen.
     */
    @Override
    public void getActionLog(OwnerDriverList list) {//物流详情
        PopViewUtils.showActionLogView(context, list.getAdd_id(), list.getId());
    }

    /**
     * ACTION_DIAL only opens the dialer with the driver's number filled in, so no call permission
     * is needed.
     */
    @Override
    public void callPhone(OwnerDriverList list) {//联系司机
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + list.getMobile());
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * A user of level 2 gets the detailed review screen, with the row's price, weight and image
     * fields copied into extras. Everyone else, including the case where no user is loaded, gets
     * the fleet review screen with just the two ids.
     */
    @Override
    public void checkWaybill(OwnerDriverList list) {//审核
        if (MyApplication.CurrentUser() != null && MyApplication.CurrentUser().getLevel() == 2) {
            Intent intent = new Intent(context, CheckOrderEasyActivity.class);
            // Both ids are converted to int with TextUtil for this screen, while the "id" extra
            // carries the unconverted value.
            intent.putExtra("addId", TextUtil.getIntValue(list.getAdd_id()));
            intent.putExtra("subId", TextUtil.getIntValue(list.getId()));
            intent.putExtra("id", list.getId());
            intent.putExtra("pageType", "change");
            intent.putExtra("danjia", list.getDanjia());
            intent.putExtra("dun", list.getKg());
            intent.putExtra("price", list.getPrice());
            intent.putExtra("pic", list.getFh_pic());
            intent.putExtra("yun_price", list.getHuo_price());
            intent.putExtra("shd", list.getShd());
            intent.putExtra("xh_img", list.getXh_img());
            intent.putExtra("price_auto", list.getPrice_auto());
            // temp_yunfei_price is the same huo_price value parsed as a float, sent alongside the
            // unparsed value in yun_price.
            intent.putExtra("temp_yunfei_price", TextUtil.getFloatValue(list.getHuo_price()));
            intent.putExtra("unloading_weight", list.getUnloading_weight());
            intent.putExtra("status", list.getStatus());
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, FleetCheckOrderActivity.class);
            intent.putExtra("addId", list.getAdd_id());
            intent.putExtra("subId", list.getId());
            context.startActivity(intent);
        }
    }

    /**
     * The payment screen is keyed only by the sub-waybill id.
     */
    @Override
    public void payWaybill(OwnerDriverList list) {//付款
        Intent intent = new Intent(context, PayWaybillActivity.class);
        intent.putExtra("id", list.getId());
        startActivity(intent);
    }

    /**
     * The rating screen receives both ids as strings, the same way as the detail screen.
     */
    @Override
    public void pingJia(OwnerDriverList list) {//评价
        Intent intent = new Intent(context, PJActivity.class);
        intent.putExtra("mainId", list.getAdd_id() + "");
        intent.putExtra("subId", list.getId() + "");
        startActivity(intent);
    }

    /**
     * The complaint screen is opened in owner mode with the sub-waybill id.
     */
    @Override
    public void touSu(OwnerDriverList list) {//投诉
        Intent intent = new Intent(context, TSActyivity.class);
        intent.putExtra("pageType", "owner");
        intent.putExtra("getId", list.getId());
        startActivity(intent);
    }
}
