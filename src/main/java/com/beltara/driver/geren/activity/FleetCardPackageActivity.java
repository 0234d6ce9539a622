/*
 * Lists the fleet's saved bank cards and lets the user reload, add, edit, delete or set a default
 * card, or, when opened with the "select" extra, return one card to the caller. Every change is a
 * server request followed by getCardList, which fetches the whole list, puts cards with status 1
 * first and passes the result to the adapter. The list also reloads on each onResume, on
 * pull-to-refresh and when FleetAddBankCardActivity returns result 20 to request 19. The adapter
 * sends row actions back through the OnThreeClick methods implemented here.
 */
package com.beltara.driver.geren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.BankCard;
import com.beltara.driver.common.adapter.FleetCardPackageAdapter;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车队卡包
 */
public class FleetCardPackageActivity extends BaseActivity implements FleetCardPackageAdapter.OnThreeClick {

    /**
     * Holds this activity as the Context that edit passes to JumpHelper.
     */
    private FleetCardPackageActivity context = this;
    private FleetCardPackageAdapter adapter;
    private Button bt_back;
    private TextView tv_title;
    private TextView tv_addcard;
    private TextView tv_cardPackage;
    private SwipeRecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    /**
     * Read from the "select" intent extra; when true, tapping a row returns that card to the
     * caller.
     */
    boolean select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes to the front, which also covers the first load after
        // onCreate.
        getCardList();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_card_package);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        select = getIntent().getBooleanExtra("select", false);
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 上下拉控件
        refreshLayout = findViewById(R.id.refreshLayout);
        //刷新头
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        //加载脚
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        //设置下拉刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes after a fixed 2000 ms, whenever getCardList's
                // response actually arrives.
                refreshlayout.finishRefresh(2000);
                getCardList();
            }
        });
        //设置加载更多事件
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
            }
        });

        // tv_cardPackage reads the same tv_title view as tv_title, and tv_addcard reuses the title
        // bar's tv_del view as the add action, so initData sets text on these shared views.
        tv_cardPackage = findViewById(R.id.tv_title);
        tv_addcard = findViewById(R.id.tv_del);

        //加载适配器
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FleetCardPackageAdapter(this);
        recyclerView.setAdapter(adapter);

        // Row actions (delete, tap, set default, edit) are reported back to this activity.
        adapter.setOnThreeClick(this);

    }

    @Override
    public void threeClick(BankCard bankCard) {
        // Deletes by card id; the list reloads once the server confirms.
        deleteBankCard(bankCard.getId());

    }

    @Override
    public void onItemClick(BankCard bankCard) {
        if (select) {
            Intent returnIntent = new Intent();
            // Returns id, bank name, holder name and card number under these extra keys with
            // result code 62; outside select mode a tap does nothing.
            returnIntent.putExtra("bankId", bankCard.getId());
            returnIntent.putExtra("bankName", bankCard.getBank_name());
            returnIntent.putExtra("personName", bankCard.getPerson_name());
            returnIntent.putExtra("bankNumber", bankCard.getBank_number());
            setResult(62, returnIntent);
            finish();
        }
    }

    @Override
    public void setDefault(BankCard bankCard) {
        Map<String, Object> params = new HashMap<>();
        params.put("bank_id", bankCard.getId());
        DialogUtil.showDialog(this,"设置中");
        HttpUtils.doPOST("https://api.freight-app.example/api/fleet/setDefaultBank", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toast("已设置为默认银行卡", false);
                MyLogUtils.debug("此卡已设置为默认银行卡");
                // Reload so the rows reflect the statuses the server now holds.
                getCardList();
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
            }
        });


    }

    @Override
    public void edit(BankCard bankCard) {
        // Passes id, holder name, card number, bank name and status to the edit route as query
        // parameters, joined into the route string as they are.
        JumpHelper.handleJump("zh://common/bankcard/edit?bankCardId="+bankCard.getId()+"&username="+bankCard.getPerson_name()+"&bankNumber="+bankCard.getBank_number()+"&bank="+bankCard.getBank_name()+"&status="+bankCard.getStatus(),context);

    }

    @Override
    protected void initListener() {
        super.initListener();

        tv_addcard.setOnClickListener(view -> {
            Intent intent = new Intent(this, FleetAddBankCardActivity.class);
            // Request code 19 pairs with the result code 20 checked in onActivityResult.
            startActivityForResult(intent, 19);
        });
    }


    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("卡包");
        tv_cardPackage.setText("卡包");
        tv_addcard.setText("添加");

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add, result 20 from request 19, triggers this reload.
        if (requestCode == 19 && resultCode == 20) {
            getCardList();
        }

    }


    private void getCardList() {

        HttpUtils.doGET("https://api.freight-app.example/api/fleet/getFleetBankList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {

                List<BankCard> list = ObjectTransUtils.toList(response.getList(), BankCard.class);
                // An empty response shows a toast and hides the list; the adapter is not
                // refreshed, so earlier rows stay hidden rather than cleared.
                if (list.isEmpty()) {
                    UIUtils.toastShort("暂无数据");
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // 将 status 为 1 的元素放在前面
                    List<BankCard> resultList = new ArrayList<>();
                    List<BankCard> statusOneList = new ArrayList<>();
                    List<BankCard> restList = new ArrayList<>();

                    // Splits while keeping the server order within each group; e.g. statuses [0a,
                    // 1b, 0c, 1d] become [1b, 1d, 0a, 0c].
                    for (BankCard bankCard : list) {
                        if (bankCard.getStatus() == 1) {
                            statusOneList.add(bankCard);
                        } else {
                            restList.add(bankCard);
                        }
                    }

                    resultList.addAll(statusOneList);
                    resultList.addAll(restList);

                    recyclerView.setVisibility(View.VISIBLE);
                    // The list is made visible again in case an earlier empty response hid it.
                    adapter.refresh(resultList);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }


    private void deleteBankCard(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("bank_id",id);

        HttpUtils.doPOST("https://api.freight-app.example/api/fleet/deleteFleetBank", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {

                UIUtils.toastShort("删除成功");
                getCardList();
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }
}
