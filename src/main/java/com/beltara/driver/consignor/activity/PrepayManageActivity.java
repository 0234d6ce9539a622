/*
 * Lists the owner's advance-payment records in a paged, pull-to-refresh list filtered by status
 * tabs. Pull-down and tab changes reset page to the first page. Load-more increments page, while
 * result code 64 and the adapter's follow callback reuse the current page. Every path then calls
 * getData, which sends the shared status and page fields to the list endpoint and converts the
 * response through Zhcore. It then replaces, appends to or keeps the adapter rows. The accept and
 * refuse callbacks open other screens with the record's two ids.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.PrepayBean;
import com.beltara.driver.common.activity.PDFWebActivity;
import com.beltara.driver.consignor.adapter.PrepayAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zhcore.Zhcore;

/**
 * 货主-预付管理
 */
public class PrepayManageActivity extends BaseActivity implements PrepayAdapter.ClickListener {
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
     * Status filter sent with every request; "-1" matches the first tab's tag, so the initial load
     * uses the same filter as the selected tab.
     */
    String status = "-1";
    PrepayAdapter adapter;
    /**
     * First page number; page is compared against it to tell a fresh load, which replaces rows,
     * from a later page, which appends rows.
     */
    int searchStartPage = 1;
    int page = searchStartPage;
    private Context context = this;

    /**
     * Insertion order is kept, so tabs appear in the order put here; each value becomes a tab's
     * tag and is sent unchanged as status, including comma-separated lists such as "0,1,2".
     */
    private LinkedHashMap<String, String> listTabMap = new LinkedHashMap<String, String>() {{
        put("全部", "-1");
        put("待审核", "3");
        put("已同意","0,1,2");
        put("未同意","4,5");
    }};


    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // the window's content.
        setContentView(R.layout.activity_ticket);
        ButterKnife.bind(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the header after 2 seconds whatever the request does; the list itself
                // changes only in getData's callbacks.
                refreshlayout.finishRefresh(2000);
                // Pulling down always reloads the first page, so the success branch replaces the
                // rows instead of appending.
                page = searchStartPage;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The footer closes after 2 seconds on its own. The page advances before the
                // request and steps back if the request fails.
                refreshlayout.finishLoadMore(2000);
                page++;
                getData();
            }
        });
        // The activity is the click listener, so accept, refuse and follow below receive the
        // adapter's row actions.
        adapter = new PrepayAdapter(context);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        tv_title.setText("预付管理");
        tv_del.setVisibility(View.GONE);
        initTableLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // First load, with status "-1" and page 1.
        getData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(view -> {
            goback();
        });
        tv_del.setOnClickListener( view -> {
            Intent intent = new Intent(this, TicketSelectActivity.class);
            startActivityForResult(intent, 63);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode, so any returning activity that sets 64
        // reloads the current status and page.
        if(resultCode == 64){
            getData();
        }
    }

    @Override
    protected void goback() {
        super.goback();
    }

    private void getData() {
        // The dialog is dismissed in both success and fail, so each request must end in one of
        // them.
        DialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("page", page);
        HttpUtils.doGET("https://api.freight.example/api/owner/advancePaymentList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse result) {
                DialogUtil.dismissDialog();
                // The list part of the response is turned into a string and passed through
                // Zhcore.dpOwnerWayBillPrePayList; the returned text is parsed as a JSON array of
                // PrepayBean.
                String param = result.getList().toString();
                MyLogUtils.debug("ZHAPP", "param = " + param);
                String json = Zhcore.dpOwnerWayBillPrePayList(param);
                MyLogUtils.debug("ZHAPP", "dpJson = " + json);

                List<PrepayBean> data = ObjectTransUtils.toList(ObjectTransUtils.getJsonArrayByStr(json), PrepayBean.class);

                // An empty later page keeps the rows already shown. An empty first page hides the
                // list and clears the adapter's old rows.
                if (!data.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    // Example: page 3 with rows appends them via more; page 1 with rows replaces
                    // the whole list via refresh.
                    if (page > searchStartPage) {
                        adapter.more(data);
                    } else {
                        adapter.refresh(data);
                    }

                } else {
                    if (page > searchStartPage) {
                        recyclerView.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    }else {
                        adapter.refresh(data);
                        recyclerView.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                    }
                }

            }
            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                // Example: a failed request for page 3 sets page back to 2, so the next load-more
                // asks for 3 again; a failed first page leaves page at 1 and the shown rows as
                // they were.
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
            // The tag carries the status code that onTabSelected reads back into status.
            tab.setTag(listTabMap.get(key));
            tab_pic.addTab(tab);
        }
        // The listener is added after all tabs, so the automatic selection of the first tab during
        // addTab does not fire onTabSelected, and initData's request is not duplicated.
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                status = (String) tab.getTag();
                // A new filter starts again from the first page, so its rows replace the previous
                // filter's rows.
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

    private void preview(String url) {
        Intent intent = new Intent(this, PDFWebActivity.class);
        // Title and URL are passed as extras named "getTitle" and "getUrl".
        intent.putExtra("getTitle", "发票预览");
        intent.putExtra("getUrl", url);
        startActivity(intent);
    }

    private void download(String url) {

        // The file name is the URL-decoded last path segment, e.g. ".../files/a%20b.pdf" gives "a
        // b.pdf"; if splitting yields no parts, as for a URL made only of slashes, the current
        // time in milliseconds is used.
        String fileName = null;
        String[] split = url.split("/");
        if (split.length > 0) {
            fileName = URLDecoder.decode(split[split.length-1]);
        } else {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        DialogUtil.showDialog(this, "正在下载文件");
        HttpUtils.downloadFile(url, new HashMap<>(), fileName, new HttpUtils.DownloadListener() {
            @Override
            public void success(String filePath) {
                DialogUtil.dismissDialog();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("application/pdf");
                File localFile = new File(filePath);
                // FileProvider turns the downloaded file into a content URI under this authority;
                // the authority must match a provider declared for the app, or getUriForFile
                // throws.
                Uri uri = FileProvider.getUriForFile(PrepayManageActivity.this, "com.beltara.driver.provider", localFile);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }

            @Override
            public void fail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void accept(PrepayBean invoice) {
        // add_id is sent as mainId and yund_id as subId; refuse below passes the same pair to a
        // different screen.
        Intent intent = new Intent(this, ConsignorPrepayActivity.class);
        intent.putExtra("mainId", invoice.getAdd_id());
        intent.putExtra("subId", invoice.getYund_id());
        startActivity(intent);
    }

    @Override
    public void refuse(PrepayBean invoice) {
        Intent intent = new Intent(this, ConsignorGetSubWaybillActivity.class);
        intent.putExtra("mainId", invoice.getAdd_id());
        intent.putExtra("subId", invoice.getYund_id());
        startActivity(intent);
    }

    @Override
    public void follow(PrepayBean invoice) {
        // Reloads with the current status and page left as they are.
        getData();
    }
}
