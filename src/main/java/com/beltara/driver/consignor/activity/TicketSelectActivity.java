/*
 * Lets the user pick waybills for a new invoice application from a paged list, and keeps running
 * totals of their price and weight. TicketSelectAdapter reports checks through insert and remove,
 * which update selectedData, money, moneyText and weight and then redraw the footer through
 * refreshSelectedData. Submitting passes the totals and joined ids to TicketSelectDetailActivity
 * and shares selectedData through MyApplication.selectedTicketList. When that screen returns
 * result 64, this one passes the "redirect" extra back with the same code and closes.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.TicketDetailBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.adapter.TicketSelectAdapter;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.StringUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TicketSelectActivity extends BaseActivity implements TicketSelectAdapter.ClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    TicketSelectAdapter adapter;

    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.tv_null)
    TextView tv_null;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    int status = 1;
    int searchStartPage = 1;
    int page = 1;

    private Context context = this;

    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {{
        put("全部", 0);
        put("申请中", 1);
        put("已开票", 2);
    }};

    /**
     * Checked waybills in check order; the same list object is stored in
     * MyApplication.selectedTicketList, so a change made through either reference shows in both.
     */
    List<TicketDetailBean> selectedData = new ArrayList<>();
    /**
     * Kept as BigDecimal so that repeated adds and subtracts of prices carry no binary rounding;
     * moneyText is its two-decimal string, sent to the detail screen.
     */
    BigDecimal money = BigDecimal.ZERO;
    String moneyText = "0.00";
    float weight = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_ticket);
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                // Reloads only while nothing is selected; with any waybill checked, pulling only
                // closes the indicator and leaves the rows and totals as they are.
                if (selectedData.isEmpty()) {
                    page = searchStartPage;
                    getData();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // Same paging rule as TicketManageActivity: the page advances first and getData's
                // fail callback steps it back.
                page++;
                getData();
            }
        });
        adapter = new TicketSelectAdapter(context);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        tv_title.setText("选择开票运单");
        tv_money.setText("¥0.00");
        tv_submit.setText("去开票(0)");

        // Shares this screen's list from the start, before any waybill is checked.
        MyApplication.selectedTicketList = selectedData;
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
        // Paints the footer with zero totals: ¥0.00, a count of 0 and the gray style.
        refreshSelectedData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        tv_submit.setOnClickListener(v -> {
            // Submitting requires at least one selection; turnToTaxTicketDetail reads
            // selectedData.get(0).
            if (!selectedData.isEmpty()) {
                turnToTaxTicketDetail();
            } else {
                UIUtils.toastShort("请选择至少1条需开票的运单");
            }

        });
    }

    private void turnToTaxTicketDetail() {
        // Points the shared field back at this screen's list; TicketManageActivity.accept also
        // assigns this field.
        MyApplication.selectedTicketList = selectedData;
        List<String> ids = new ArrayList<>();
        for (TicketDetailBean item : selectedData) {
            ids.add(item.getId());
        }
        String idStr = StringUtil.idStrFromList(ids);

        Intent intent = new Intent(this, TicketSelectDetailActivity.class);
        intent.putExtra("money", moneyText);
        // The tax number and title come from the first selected waybill only.
        intent.putExtra("number", selectedData.get(0).getShxydm());
        intent.putExtra("taxTitle", selectedData.get(0).getCompany_name());
        intent.putExtra("weight", weight);
        intent.putExtra("ids", idStr);
        // Request code 63 is not checked on return; onActivityResult looks only at the result
        // code.
        startActivityForResult(intent, 63);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 64:
                // Forwards the "redirect" extra unchanged to the caller with result 64, which
                // makes TicketManageActivity reload its first page, then closes this screen.
                String redirect = data.getStringExtra("redirect");
                Intent intent = new Intent();
                intent.putExtra("redirect", redirect);
                setResult(64, intent);
                finish();
                break;
        }
    }

    @Override
    protected void goback() {
        super.goback();
    }

    /**
     * 获取数据
     */
    private void getData() {
        DialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        // The status filter is fixed at 1 for this request.
        params.put("status", 1);
        params.put("page", page);
        String url = "https://api.shipper-service.example/api/shipper/invoicesList";
        HttpUtils.doGET(url, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<TicketDetailBean> resultsBean = ObjectTransUtils.toList(response.getList(), TicketDetailBean.class);
                if (!resultsBean.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);

                    if (page > searchStartPage) {
                        adapter.more(resultsBean);
                    } else {
                        adapter.refresh(resultsBean);
                    }
                } else {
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
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                // Undoes the page increment of a failed load-more, so retrying asks for the same
                // page.
                if (page > searchStartPage) {
                    page--;
                }
            }
        });
    }

    @Override
    public void insert(TicketDetailBean ticketDetailBean) {
        selectedData.add(ticketDetailBean);
        // The price goes through float and then Float.toString into a BigDecimal, e.g. "12.50"
        // becomes 12.5f, then "12.5", then 12.5.
        money = money.add(new BigDecimal(Float.toString(TextUtil.getFloatValue(ticketDetailBean.getPrice()))));
        // Rounds HALF_UP to two places without changing money, e.g. 12.5 + 7.255 = 19.755 gives
        // "19.76".
        moneyText = money.setScale(2, RoundingMode.HALF_UP).toString();
        weight += TextUtil.getFloatValue(ticketDetailBean.getKg());

        refreshSelectedData();
    }

    @Override
    public void remove(TicketDetailBean ticketDetailBean) {
        // List.remove drops the first element equal to the bean; the totals then subtract the same
        // price and weight that insert added.
        selectedData.remove(ticketDetailBean);
        money = money.subtract(new BigDecimal(Float.toString(TextUtil.getFloatValue(ticketDetailBean.getPrice()))));
        moneyText = money.setScale(2, RoundingMode.HALF_UP).toString();
        weight -= TextUtil.getFloatValue(ticketDetailBean.getKg());

        refreshSelectedData();
    }

    private void refreshSelectedData() {
        // The footer shows the two-decimal total and the count; with nothing selected the button
        // and amount turn gray, otherwise they switch to the red style.
        tv_money.setText("¥" + money.setScale(2, RoundingMode.HALF_UP).toString());
        tv_submit.setText("去开票(" + selectedData.size() + ")");
        if (selectedData.isEmpty()) {
            tv_submit.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_padding));
            tv_money.setTextColor(getResources().getColor(R.color.gray));
        } else {
            tv_submit.setBackground(getResources().getDrawable(R.drawable.bg_red_radius_padding));
            tv_money.setTextColor(getResources().getColor(R.color.fail));
        }
    }
}
