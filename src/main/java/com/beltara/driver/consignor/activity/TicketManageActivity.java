/*
 * Shows the shipper's invoice applications as a paged list filtered by three status tabs. From
 * each row the user can open the application's details, cancel it, or preview or download its
 * invoice file. The fields status and page are shared state: tab changes, pull-to-refresh,
 * load-more, returning from TicketSelectActivity and a successful cancel all set them and then
 * call getData. getData sends both values to the list endpoint and either replaces the adapter's
 * rows (first page) or appends to them (later pages). Row actions come back from TicketAdapter
 * through accept, refuse and follow.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.InvoiceBean;
import com.beltara.driver.bean.TicketBean;
import com.beltara.driver.bean.TicketDetailBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.PDFWebActivity;
import com.beltara.driver.consignor.adapter.TicketAdapter;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.StringUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketManageActivity extends BaseActivity implements TicketAdapter.ClickListener {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    TicketAdapter adapter;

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
     * Filter value sent as "status"; 0 at start matches the tag of the first tab, and the tab
     * listener overwrites it on each selection.
     */
    int status = 0;
    /**
     * Page number treated as the first page; getData compares page with it to choose between
     * replacing and appending, and to decide whether a failed request steps page back.
     */
    int searchStartPage = 1;
    /**
     * Page to request next; load-more increments it before fetching, and every full reload resets
     * it to searchStartPage.
     */
    int page = 1;

    private Context context = this;

    /**
     * Tab labels mapped to the status value each tab sends; insertion order is kept, so the tabs
     * appear as 全部 (0), 申请中 (1), 已开票 (2).
     */
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {{
        put("全部", 0);
        put("申请中", 1);
        put("已开票", 2);
    }};

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ticket);
        // Must follow setContentView: the @BindView fields stay null until this runs, and every
        // line below uses them.
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The indicator closes on a fixed 2000 ms delay, not when the request ends; the
                // list changes whenever the callback arrives.
                refreshLayout.finishRefresh(2000);
                // Starting again from the first page makes the success callback replace the rows
                // instead of appending them.
                page = searchStartPage;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The page is advanced before the request, and getData's fail callback undoes it,
                // e.g. page 2 becomes 3 and a failure puts it back to 2, so the next load-more
                // asks for page 3 again.
                page++;
                getData();
            }
        });
        adapter = new TicketAdapter(context);
        // Row actions from the adapter arrive at accept, refuse and follow in this activity.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        tv_title.setText("开票管理");
        tv_del.setText("去开票");
        tv_del.setVisibility(View.VISIBLE);

        initTableLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load uses status 0 and page 1, which match the first tab.
        getData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        tv_del.setOnClickListener(v -> {
            Intent selectTicketIntent = new Intent(this, TicketSelectActivity.class);
            // Request code 63 is not checked on return; onActivityResult reacts only to the result
            // code.
            startActivityForResult(selectTicketIntent, 63);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 64 is the result TicketSelectActivity returns after an application is submitted. It
        // reloads the first page with the current status.
        switch (resultCode) {
            case 64:
                page = searchStartPage;
                getData();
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
        // A loading dialog that both callbacks dismiss.
        DialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("page", page);
        String url = "https://api.shipper-service.example/api/shipper/invoiceDetails";
        HttpUtils.doGET(url, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<TicketBean> resultsBean = ObjectTransUtils.toList(response.getList(), TicketBean.class);
                if (!resultsBean.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);

                    // A page after the first comes from load-more, so its rows are appended; the
                    // first page replaces the whole list, e.g. after a tab change.
                    if (page > searchStartPage) {
                        adapter.more(resultsBean);
                    } else {
                        adapter.refresh(resultsBean);
                    }
                } else {
                    // An empty later page keeps the rows already shown, e.g. 10 rows from page 1
                    // and an empty page 2 leave those 10 visible; an empty first page hides the
                    // list and shows the no-data view.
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
                // On failure the dialog closes, a page advanced by load-more steps back, and the
                // list keeps what it had.
                DialogUtil.dismissDialog();
                if (page > searchStartPage) {
                    page--;
                }
            }
        });
    }

    /**
     * 生成TableLayout
     */
    private void initTableLayout() {
        // One tab per map entry, in map order; the tag holds the status so the listener reads it
        // straight from the tab.
        for (String item : listTabMap.keySet()) {
            TabLayout.Tab tab = tab_pic.newTab();
            tab.setText(item);
            tab.setTag(listTabMap.get(item));
            tab_pic.addTab(tab);
        }
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab by addTab fires no fetch; initData does the first load.
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Unboxes the Integer tag set above; every tab added here has one.
                int filterType = (int) tab.getTag();
                status = filterType;
                // A new filter starts from the first page, so its result replaces the rows of the
                // previous filter.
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
     * 查看发票详情
     */
    @Override
    public void accept(TicketBean ticketBean) {
        // Loads one application by batch number and opens TicketSelectDetailActivity with its
        // invoice fields and waybill ids; no loading dialog is shown for this request.
        Map<String, Object> params = new HashMap<>();
        params.put("batch_number", ticketBean.getBatch_number());
        String url = "https://api.shipper-service.example/api/shipper/invoiceSubDetails";
        HttpUtils.doGET(url, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                JSONArray invoiceList = response.getData().optJSONArray("invoiceList");
                // Any parse failure lands in the catch, so nothing opens and a message is shown.
                try {
                    // The "invoice" field is read as a string and parsed into its own JSONObject
                    // before it is mapped to InvoiceBean.
                    JSONObject invoiceObj = new JSONObject(response.getData().optString("invoice"));
                    InvoiceBean invoiceBean = ObjectTransUtils.toObject(invoiceObj, InvoiceBean.class);

                    List<TicketDetailBean> selectedData = ObjectTransUtils.toList(invoiceList, TicketDetailBean.class);
                    // The full waybill list goes into the application-wide selectedTicketList,
                    // replacing what was there; only the joined ids travel in the Intent.
                    MyApplication.selectedTicketList = selectedData;
                    List<String> ids = new ArrayList<>();
                    for (TicketDetailBean item : selectedData) {
                        ids.add(item.getId());
                    }
                    String idStr = StringUtil.idStrFromList(ids);

                    Intent intent = new Intent(TicketManageActivity.this, TicketSelectDetailActivity.class);
                    intent.putExtra("status", invoiceBean.getStatus());
                    intent.putExtra("money", invoiceBean.getMoney());
                    // "number" carries the invoice's tax field and "taxTitle" its company, under
                    // the same keys that TicketSelectActivity fills from its first selected
                    // waybill.
                    intent.putExtra("number", invoiceBean.getTax());
                    intent.putExtra("taxTitle", invoiceBean.getCompany());
                    // Weight is converted to a float here, the same type TicketSelectActivity
                    // sends under "weight".
                    intent.putExtra("weight", TextUtil.getFloatValue(invoiceBean.getWeight()));
                    intent.putExtra("applyTime", invoiceBean.getAdd_time());
                    intent.putExtra("ticketUrl", invoiceBean.getUrl());
                    intent.putExtra("ids", idStr);
                    // Started without a request code, so nothing reloads this list on return.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.toastShort("获取发票详情失败");
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    /**
     * 取消申请
     */
    @Override
    public void refuse(TicketBean ticketBean) {
        // Cancelling goes straight to the request; this method asks for no confirmation.
        cancelApply(ticketBean);
    }

    /**
     * 取消开票申请
     */
    private void cancelApply(TicketBean ticketBean) {
        // On success the first page is reloaded to show the changed status.
        DialogUtil.showDialog(this, "正在提交");
        Map<String, Object> subParams = new HashMap<>();
        // The batch number identifies the whole application to cancel.
        subParams.put("batch_number", ticketBean.getBatch_number());
        String subUrl = "https://api.shipper-service.example/api/shipper/cancelInvoices";
        HttpUtils.doPOST(subUrl, subParams, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("请求成功");
                page = searchStartPage;
                getData();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 预览或下载文件
     */
    @Override
    public void follow(TicketBean ticketBean) {
        if (TextUtils.isEmpty(ticketBean.getUrl())) {
            UIUtils.toastShort("下载地址不存在");
            return;
        }
        List<String> optionList = new ArrayList<>();
        optionList.add("预览");
        optionList.add("下载");

        PopViewUtils.showBigOpinionSelector(TicketManageActivity.this, optionList, new PopViewUtils.OnOptionSelectedCallback() {
            @Override
            public void finish(int option) {
                // Option index follows the order of optionList: 0 previews, 1 downloads.
                switch (option) {
                    case 0:
                        preview(ticketBean.getUrl());
                        break;
                    case 1:
                        download(ticketBean.getUrl());
                        break;
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 预览文件
     */
    private void preview(String originURL) {
        Intent toPDFWebIntent = new Intent(this, PDFWebActivity.class);
        // PDFWebActivity receives its title and the file URL under the keys "getTitle" and
        // "getUrl".
        toPDFWebIntent.putExtra("getTitle", "发票预览");

        toPDFWebIntent.putExtra("getUrl", originURL);
        startActivity(toPDFWebIntent);
    }

    /**
     * 下载文件
     */
    private void download(String originURL) {
        // The file name is the last path segment of the URL, URL-decoded, e.g. ".../a%20b.pdf"
        // gives "a b.pdf". split drops trailing empty parts, so a trailing slash yields the
        // segment before it. The timestamp name stays only when split returns no parts, e.g. a URL
        // made only of slashes.
        String[] originURLSplit = originURL.split("/");
        String fileName = String.valueOf(System.currentTimeMillis());
        if (originURLSplit.length > 0) {
            fileName = originURLSplit[originURLSplit.length - 1];
        }
        fileName = URLDecoder.decode(fileName);

        DialogUtil.showDialog(this, "正在下载文件");
        HttpUtils.downloadFile(originURL, new HashMap<>(), fileName, new HttpUtils.DownloadListener() {
            @Override
            public void success(String filePath) {
                DialogUtil.dismissDialog();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("application/pdf");
                File file = new File(filePath);
                // getUriForFile needs an authority that matches a FileProvider declared for the
                // app, and it throws IllegalArgumentException for a file outside that provider's
                // configured paths.
                Uri uri = FileProvider.getUriForFile(TicketManageActivity.this, "com.beltara.driver.provider", file);
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

                // Offers the downloaded file to other apps through a chooser; the MIME type is
                // always application/pdf, whatever the file holds.
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }

            @Override
            public void fail() {
                // A failed download only closes the dialog; no message is shown.
                DialogUtil.dismissDialog();
            }
        });
    }
}
