/*
 * Shows the fleet's saved bank cards in a pull-to-refresh list and lets the user add, delete, make
 * one the default, or, when opened with the boolean extra "select" set, pick one and hand it back
 * to the caller. getCardList is the single path that fills the list: it fetches the cards,
 * converts them to BankCard objects and either hides the list or passes the cards to the adapter.
 * The adapter reports row actions through the OnThreeClick callbacks implemented here. Deleting a
 * card, setting a default and returning from AddBankCardActivity with the expected codes each end
 * by calling getCardList again, so the screen is always rebuilt from the server rather than edited
 * in place.
 */
package com.beltara.driver.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.BankCard;
import com.beltara.driver.common.adapter.FleetCardPackageAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FleetCardPackageActivity extends BaseActivity implements FleetCardPackageAdapter.OnThreeClick {
    private Button bt_back;
    private SwipeRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private TextView tv_cardPackage, tv_addcard, tv_title;
    /**
     * Read once in initView; when true, tapping a row returns that card to the calling screen, and
     * when false a tap does nothing here.
     */
    boolean select;
    private FleetCardPackageAdapter adapter;
    private FleetCardPackageActivity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_card_package);
        StatusBarUtils.setColor(this, this.getResources().getColor(R.color.colorWhite));
        // Defaults to false when the launching intent carries no "select" extra.
        select = getIntent().getBooleanExtra("select", false);
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("卡包");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The header is closed after a fixed 2000 ms delay whatever happens to the
                // request; the rows change only when getCardList's callback arrives.
                refreshLayout.finishRefresh(2000);
                getCardList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
            }
        });

        tv_cardPackage = findViewById(R.id.tv_title);
        // This view acts as the "add" action; MyOnClickListener recognises it by the same
        // R.id.tv_del.
        tv_addcard = findViewById(R.id.tv_del);
        tv_cardPackage.setText("卡包");
        tv_addcard.setText("添加");
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FleetCardPackageAdapter(FleetCardPackageActivity.this);
        recyclerView.setAdapter(adapter);
        // The adapter calls threeClick, onItemClick and setDefault on this activity with row
        // positions or card ids.
        adapter.setOnThreeClick( this);
    }

    @Override
    public void threeClick(int posion) {
        // posion indexes adapter.mList, so it must refer to the list the adapter currently shows;
        // a successful delete reloads the whole list instead of removing that row.
        deleteBamkCard(adapter.mList.get(posion).getId(), posion);
    }

    @Override
    public void onItemClick(int posion) {
        if (select) {
            Intent intent = new Intent();
            // The card's id, bank name, holder name and number travel back as separate string
            // extras under these four keys.
            intent.putExtra("bankId", adapter.mList.get(posion).getId());
            intent.putExtra("bankName", adapter.mList.get(posion).getBank_name());
            intent.putExtra("personName", adapter.mList.get(posion).getPerson_name());
            intent.putExtra("bankNumber", adapter.mList.get(posion).getBank_number());
            // The caller has to check for result code 62 to read these extras.
            setResult(62, intent);
            finish();
        }
    }

    /**
     * Posts the card id as bank_id behind a blocking dialog; the dialog is dismissed in both
     * callbacks so it never stays open, and only success reloads the list to show the new default.
     */
    @Override
    public void setDefault(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("bank_id", id);
        DialogUtil.showDialog(this, "设置中");
        HttpUtils.doPOST("https://api.freight.example/api/fleet/setDefaultBank", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toast("已设置为默认银行卡", false);
                MyLogUtils.debug("此卡已设置为默认银行卡");
                getCardList();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();
        // tv_addcard is assigned in initView, so this must run after initView or the listener is
        // set on null.
        tv_addcard.setOnClickListener( new MyOnClickListener() );

    }

    @Override
    protected void initData() {
        super.initData();
        // First load of the list once the views and adapter exist.
        getCardList();
    }

    /**
     * 添加银行卡返回后刷新列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reloads only when the request code is 19, the one MyOnClickListener uses, and the result
        // code is 20; any other result, such as backing out of the add screen, leaves the list as
        // it is.
        if (requestCode == 19 && resultCode == 20) {
            getCardList();

        }
    }

    private void getCardList() {
        // A GET with no parameters; an error response reaches fail, which leaves the current rows
        // on screen.
        HttpUtils.doGET("https://api.freight.example/api/fleet/getFleetBankList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<BankCard> bankCards = ObjectTransUtils.toList(response.getList(),
                        BankCard.class);
                if (bankCards.isEmpty()) {
                    UIUtils.toastShort("暂无数据");
                    // On an empty result the adapter keeps its old rows but the list is hidden;
                    // for example, deleting the last card reloads an empty list, which hides the
                    // view and shows a toast.
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.refresh(bankCards);
                }
            }
            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    /**
     * Unlike setDefault, this posts through the raw AsyncHttpClient and parses the reply itself;
     * only a JSON "status" of 1 counts as success, and any other status shows nothing and does not
     * reload.
     */
    private void deleteBamkCard(String id, int position) {
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("bank_id", id);
        client.post("https://api.freight.example/api/fleet/deleteFleetBank", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.optInt("status");
                    //执行成功
                    if (status == 1) {
                        UIUtils.toastShort("删除成功");
                        getCardList();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is recorded as an error event and the list is
                    // left unchanged.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode,error);
                // The body can be null when the request fails before any response arrives, hence
                // the check before building a String.
                if (responseBody != null) {
                    MyLogUtils.debug(new String(responseBody));
                }
            }
        });

    }


    /**
     * An inner class so it can start the add screen from this activity.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int resId = v.getId();
            if (resId == R.id.tv_del) {
                // 添加银行卡。
                Intent intent = new Intent(FleetCardPackageActivity.this, AddBankCardActivity.class);
                // Request code 19 must match the check in onActivityResult for the list to reload
                // on return.
                startActivityForResult(intent, 19);
            }
        }
    }
}
