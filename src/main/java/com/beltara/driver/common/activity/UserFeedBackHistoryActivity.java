/*
 * Shows the user's feedback submissions as a paged list filtered by status tabs, and opens a
 * detail screen when a row is tapped. initView sets up the pull-to-refresh and load-more
 * callbacks, the adapter and the tabs, and initData makes the first request. The refresh,
 * load-more and tab callbacks share the fields status and page: each adjusts them and then calls
 * getData. getData's callback fills or extends the adapter and switches between the list and the
 * empty view.
 */
package com.beltara.driver.common.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.FeedbackBean;
import com.beltara.driver.common.adapter.FeedbackRecordAdapter;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 反馈记录
 */
public class UserFeedBackHistoryActivity extends BaseActivity implements FeedbackRecordAdapter.ClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.tv_null)
    TextView tv_null;

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tab_pic)
    TabLayout tab_pic;

    /**
     * status is the filter sent to the server and holds a tag value from listTabMap. page counts
     * up from searchStartPage, which marks the first page.
     */
    int status = 0;
    int searchStartPage = 1;
    int page = searchStartPage;


    FeedbackRecordAdapter adapter;
    private Context context = this;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_feedback_history);
        ButterKnife.bind(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The pull animation ends after a fixed 2000 ms delay, not when data arrives.
                // Resetting page makes the response replace the list.
                refreshLayout.finishRefresh(2000);
                page = searchStartPage;
                getData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // page is advanced before the request so the response is appended. If the request
                // fails, the fail callback steps it back.
                page++;
                getData();
            }
        });
        adapter = new FeedbackRecordAdapter(context);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        tv_title.setText("提交记录");

        // Tabs are built after the adapter exists, because selecting a tab calls getData.
        initTableLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
    }

    @Override
    protected void goback() {
        super.goback();
    }

    private void getData() {
        DialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("page", page);
        // requestPage keeps the page this request asked for, so fail can tell whether page has
        // moved on since.
        final int requestPage = page;
        HttpUtils.doGET("https://api.freight.example/api/user/feedBackList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse data) {
                DialogUtil.dismissDialog();
                List<FeedbackBean> list = ObjectTransUtils.toList(data.getList(), FeedbackBean.class);
                // The branch reads the page field as it is when the response arrives. A non-empty
                // later page goes to adapter.more and a first page to adapter.refresh. An empty
                // later page keeps the current list showing, while an empty first page shows
                // rl_noData.
                if (!list.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    if (page > searchStartPage) {
                        adapter.more(list);
                    } else {
                        adapter.refresh(list);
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
                // On failure the dialog is closed and a failed later page is stepped back so it is
                // requested again; the list and visibility stay as they are.
                DialogUtil.dismissDialog();
                // Example: page 3 fails while page is still 3, so page becomes 2 and the next
                // load-more asks for 3 again. If a tab switch has reset page to 1 in the meantime,
                // nothing changes.
                if (page == requestPage && page > searchStartPage) {
                    page--;
                }
            }
        });

    }

    //    全部status	int	状态:0全部 1处理中 2已处理
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {
        {
            put("全部", 0);
            put("处理中", 1);
            put("已处理", 2);
        }
    };

    private void initTableLayout() {
        for (String label : listTabMap.keySet()) {
            TabLayout.Tab tab = tab_pic.newTab();
            tab.setText(label);
            tab.setTag(listTabMap.get(label));
            tab_pic.addTab(tab);
        }
        // The listener is added after the tabs, so adding the first tab does not fire it; the
        // first load comes from initData with status 0.
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast unboxes the Integer tag, and switching tabs restarts paging at the
                // first page.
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

    @Override
    public void click(FeedbackBean feedbackBean) {
        // Opens the route /user/feedback/detail through ARouter, passing the whole bean as a
        // serializable extra under feedbackDetail.
        ARouter.getInstance().build("/user/feedback/detail")
                .withSerializable("feedbackDetail", feedbackBean)
                .navigation();
    }
}
