/*
 * Shows a paged list of waybills for the user id and plate number passed in the intent, filtered
 * by a status chosen from five radio buttons. initData reads the extras and checks the first
 * button, and that check fires the group listener, which resets the page and fetches page 0.
 * Pull-to-refresh also refetches page 0, while load-more asks for the next page. Each response
 * either replaces or extends the rows in both the adapter and captionWaybillBeanList, and getClick
 * reads that list by position to open the detail screen. page and type are shared by every fetch,
 * so the selected status sets the type of every later refresh and load-more.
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
import com.beltara.driver.bean.CaptionWaybillBean;
import com.beltara.driver.consignor.activity.ConsignorGetSubWaybillActivity;
import com.beltara.driver.geren.adapter.PersonCaptionWaybillAdapter;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonCaptionWaybillActivity extends BaseActivity implements PersonCaptionWaybillAdapter.OnThreeClick {

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_operate)
    TextView tv_operate;
    @BindView(R.id.rg_waybill_status)
    RadioGroup rg_waybill_status;
    @BindView(R.id.rb_dth)
    RadioButton rb_dth;
    @BindView(R.id.rb_ysz)
    RadioButton rb_ysz;
    @BindView(R.id.rb_dsh)
    RadioButton rb_dsh;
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

    /**
     * Used for the refresh header, the footer, the layout manager and the adapter, and as the
     * context for starting the detail screen.
     */
    private Context context;

    private PersonCaptionWaybillAdapter adapter;
    /**
     * Holds the rows the adapter shows, in the same order, so a clicked position can be looked up
     * here; the adapter is built with its own separate empty list.
     */
    private List<CaptionWaybillBean> captionWaybillBeanList = new ArrayList<>();

    String captionWaybillUserId;
    String captionWaybillCph;//车牌号
    /**
     * page is the zero-based page last requested and type is the status code sent with every
     * request; the listeners change both and getWaybillList reads them, so after choosing the
     * second button type is 3 and page is 0.
     */
    int page = 0,type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the field is already set for any view setup the base
        // class runs during creation.
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_caption_waybill_list);
        ButterKnife.bind(this);
        tv_title.setText("运单列表");
        tv_operate.setVisibility(View.GONE);
        rb_dth.setText("待提货");
        rb_dth.setVisibility(View.VISIBLE);
        rb_ysz.setText("运输中");
        rb_ysz.setVisibility(View.VISIBLE);
        rb_dsh.setText("待审核");
        rb_dsh.setVisibility(View.VISIBLE);
        rb_djs.setText("待结算");
        rb_djs.setVisibility(View.VISIBLE);
        rb_yjs.setText("已结算");
        rb_yjs.setVisibility(View.VISIBLE);

        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh header after 2000 ms, whether or not the request has returned
                // by then.
                refreshLayout.finishRefresh(2000);
                // Back to the first page, whose results replace the adapter contents.
                page = 0;
                getWaybillList(false,type);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Also ends the footer animation after a fixed 2000 ms; getWaybillList(true, ...)
                // advances page itself.
                refreshLayout.finishLoadMore(2000);
                getWaybillList(true,type);
            }
        });
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // Any scroll hides the "no more data" text that an empty load-more may have shown.
                tv_noData.setVisibility(View.GONE);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PersonCaptionWaybillAdapter(context, new ArrayList<CaptionWaybillBean>());
        // Routes the adapter's row callbacks to the four OnThreeClick methods below.
        adapter.setOnThreeClick(this);
        recyclerView.setAdapter(adapter);

        //切换运单状态，刷新数据
        rg_waybill_status.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                captionWaybillBeanList.clear();
                // Each branch resets page to 0, sets a type code and fetches a fresh first page;
                // in order the buttons map to 0, 3, 4, 5 and 6.
                switch (i){
                    case R.id.rb_dth://待提货
                        page = 0;
                        type = 0;
                        getWaybillList(false,type);
                        break;
                    case R.id.rb_ysz://运输中
                        page = 0;
                        type = 3;
                        getWaybillList(false,type);
                        break;
                    case R.id.rb_dsh://待审核
                        page = 0;
                        type = 4;
                        getWaybillList(false,type);
                        break;
                    case R.id.rb_djs://待结算
                        page = 0;
                        type = 5;
                        getWaybillList(false,type);
                        break;
                    case R.id.rb_yjs://已结算
                        page = 0;
                        type = 6;
                        getWaybillList(false,type);
                        break;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        captionWaybillUserId = getIntent().getStringExtra("user_id");
        captionWaybillCph = getIntent().getStringExtra("cph");
        // Must run after both extras are read: checking the button fires the group listener, which
        // sends the first request with these values.
        rb_dth.setChecked(true);
    }

    //获取运单列表
    private void getWaybillList(boolean isPage,int type){
        // Builds the query from the stored user id and plate and the current page and type, then
        // fetches asynchronously; isPage true first advances page, so a load-more from page 1
        // requests page 2, while false sends the page the caller set.
        Map<String, Object> captionMap = new HashMap<>();
        if (isPage) page++;
        captionMap.put("user_id",captionWaybillUserId);
        captionMap.put("cph",captionWaybillCph);
        captionMap.put("page",page);
        captionMap.put("type",type);
        HttpUtils.doGET("https://api.freight.example/api/Captain/getBillList", captionMap, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // ObjectTransUtils converts the raw response list into beans, and the branches
                // below decide whether they replace or extend the current rows.
                List<CaptionWaybillBean> list = ObjectTransUtils.toList(response.getList(), CaptionWaybillBean.class);
                // An empty result on page 0 clears the rows and shows the empty view. On later pages
                // it shows only the "no more data" text, and the existing rows stay.
                if (list.isEmpty()){
                    if (page == 0) {
                        llEmpty.setVisibility(View.VISIBLE);
                        captionWaybillBeanList.clear();
                        adapter.refresh(list);
                    } else {
                        tv_noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    llEmpty.setVisibility(View.GONE);
                    tv_noData.setVisibility(View.GONE);
                    // keep the click list in step with what the adapter shows
                    if (!isPage) captionWaybillBeanList.clear();
                    captionWaybillBeanList.addAll(list);
                    if (isPage){
                        // more appends to the adapter's rows and refresh replaces them, matching
                        // the addAll, or clear then addAll, above.
                        adapter.more(list);
                    } else {
                        adapter.refresh(list);
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // Undoes the increment made for a failed load-more so the next attempt asks for
                // the same page again, e.g. page 2 goes to 3 and back to 2 on failure; a failed
                // page-0 fetch leaves page at 0.
                if (isPage && page > 0) page--;
            }
        });
    }

    //查看运单详情
    @Override
    public void getClick(int position) {
        // Relies on captionWaybillBeanList holding, at this position, the same row the adapter
        // shows.
        String yunId = captionWaybillBeanList.get(position).getYun_id();
        // The split happens at the first hyphen: "12-3" gives mainId "12" and subId "3", and
        // "12-3-4" gives "12" and "3-4".
        String subYunId = yunId.substring(0, yunId.indexOf("-"));//连字符前为主单id
        String subYunid1 = yunId.substring(yunId.indexOf("-")+1);//连字符后为子单id
        Intent intent = new Intent(context, ConsignorGetSubWaybillActivity.class);
        intent.putExtra("mainId",subYunId);
        intent.putExtra("subId",subYunid1);
        context.startActivity(intent);
    }

    @Override
    public void rejectClick(int position) {

    }

    @Override
    public void agreeClick(int position) {

    }

    @Override
    public void addClick(int position) {

    }

}
