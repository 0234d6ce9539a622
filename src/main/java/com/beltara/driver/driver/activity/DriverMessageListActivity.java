/*
 * Shows a paged list of invoice-request records fetched from the server, filtered by a status
 * picked from tabs, with pull-to-refresh and load-more. The status and page fields are the shared
 * query state. Tab selection, refresh, cancellation and a returning result all call getData, and
 * all but the returning result first reset page to searchStartPage; load-more increments it.
 * getData replaces the adapter contents on the first page and appends on later ones. Adapter
 * callbacks drive three actions per row: opening a detail screen with sub-invoice data, posting a
 * cancellation, and previewing or sharing the row's file.
 */
package com.beltara.driver.driver.activity;

import android.content.Context;
import android.content.Intent;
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
import com.beltara.driver.consignor.activity.TicketSelectActivity;
import com.beltara.driver.consignor.activity.TicketSelectDetailActivity;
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

/**
 * As the adapter's ClickListener, accept, refuse and follow are invoked with the TicketBean of the
 * row the user acted on.
 */
public class DriverMessageListActivity extends BaseActivity implements TicketAdapter.ClickListener{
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
    TicketAdapter adapter;

    /**
     * Sent as the status filter. It starts at 0, the tag of the first tab, and is then replaced by
     * the selected tab's tag.
     */
    int status = 0;
    /**
     * First page number; page is compared against it to choose between replacing and appending
     * rows.
     */
    int searchStartPage = 1;
    /**
     * Page to request next: load-more moves it to 2, 3, and so on, while every reset sets it back
     * to 1.
     */
    int page = 1;
    private Context context = this;
    /**
     * LinkedHashMap keeps insertion order, so tabs appear in the order put here, and each tab's
     * tag is its status value 0, 1 or 2.
     */
    private LinkedHashMap<String,Integer> listTabMap = new LinkedHashMap<String,Integer>(){
        {
            put("全部",0);
            put("处理中",1);
            put("已处理",2);
        }
    };

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, since binding looks the views up in the
        // content view.
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener () {
            @Override
            public void onRefresh (@NonNull RefreshLayout refreshLayout){
                // This only ends the header animation after 2000 ms; it does not wait for the
                // request to finish.
                refreshLayout.finishRefresh(2000);
                // A refresh restarts from the first page, so the response replaces the list rather
                // than extending it.
                page = searchStartPage;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener () {
            @Override
            public void onLoadMore (@NonNull RefreshLayout refreshLayout){
                refreshLayout.finishLoadMore(2000);
                // The page is advanced before the request, so getData sees page > searchStartPage
                // and appends.
                page = page+1;
                getData();
            }
        });
        adapter = new TicketAdapter(context);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        tv_title.setText("反馈消息");
        tv_del.setText("去开票");
        tv_del.setVisibility(View.VISIBLE);
        // Tabs are added before their listener is attached, so TabLayout's automatic selection of
        // the first added tab fires no request; initData makes the first load.
        initTableLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load uses status 0 and page 1.
        getData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(view -> goback());
        // Starts the selection screen with request code 63; onActivityResult looks only at the
        // result code.
        tv_del.setOnClickListener(view -> startActivityForResult(new Intent(this, TicketSelectActivity.class),63));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 64 triggers a reload. The request code is ignored, and status and page
        // keep their current values.
        if(resultCode == 64){
            getData();
        }
    }

    @Override
    protected void goback() {
        super.goback();
    }

    private void getData(){
        // The loading dialog is dismissed in both the success and fail callbacks.
        DialogUtil.showDialog(this);
        Map<String, Object> map = new HashMap<>();
        map.put("status",status);
        map.put("page",page);
        HttpUtils.doGET("https://api.freight-platform.example/api/shipper/invoiceDetails",map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<TicketBean> list = ObjectTransUtils.toList(response.getList(),TicketBean.class);
                if(!list.isEmpty()){
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    // Later pages append through more; the first page replaces all rows through
                    // refresh.
                    if(page > searchStartPage){
                        adapter.more(list);
                    }else{
                        adapter.refresh(list);
                    }
                }else{
                    // An empty later page keeps the existing rows visible; only an empty first
                    // page shows the no-data view. For example, if page 3 comes back empty, rows
                    // from pages 1 and 2 stay on screen.
                    if(page > searchStartPage){
                        recyclerView.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    }else{
                        recyclerView.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                    }
                }
            }
            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void initTableLayout()
    {
        for(String tabName : listTabMap.keySet()){
            TabLayout.Tab tab = tab_pic.newTab();
            tab.setText(tabName);
            tab.setTag(listTabMap.get(tabName));
            tab_pic.addTab(tab);
        }

        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag holds the Integer status set in the loop above and is unboxed here.
                status = (int) tab.getTag();
                // Switching filters restarts paging, so the new status's first page replaces the
                // old rows.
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
    public void accept(TicketBean bean) {
        // Requests the batch's sub-details by batch_number, with no loading dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("batch_number", bean.getBatch_number());
        HttpUtils.doGET("https://api.freight-platform.example/api/shipper/invoiceSubDetails", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // invoiceList supplies the detail rows. invoice is read as a string and parsed
                // separately into an InvoiceBean.
                JSONArray array = response.getData().optJSONArray("invoiceList");
                try {
                    // A failure while parsing the invoice string or converting the list lands in
                    // the catch, which shows a toast instead of opening the detail screen.
                    InvoiceBean bean = ObjectTransUtils.toObject(new JSONObject(response.getData().optString("invoice")),InvoiceBean.class);
                    List<TicketDetailBean> list = ObjectTransUtils.toList(array, TicketDetailBean.class);
                    // The detail list reaches the next screen through the static
                    // MyApplication.selectedTicketList rather than the intent, so it is set before
                    // startActivity.
                    MyApplication.selectedTicketList = list;
                    List<String> idList = new ArrayList<>();
                    for(TicketDetailBean detailBean : list){
                        idList.add(detailBean.getId());
                    }
                    // The row ids are combined by StringUtil.idStrFromList and passed as the ids
                    // extra.
                    String ids = StringUtil.idStrFromList(idList);
                    Intent intent = new Intent(DriverMessageListActivity.this, TicketSelectDetailActivity.class);
                    intent.putExtra("status",bean.getStatus());
                    intent.putExtra("money",bean.getMoney());
                    // The tax value travels under the key number, and the company under taxTitle.
                    intent.putExtra("number",bean.getTax());
                    intent.putExtra("taxTitle",bean.getCompany());
                    intent.putExtra("weight",TextUtil.getFloatValue(bean.getWeight()));
                    intent.putExtra("applyTime",bean.getAdd_time());
                    intent.putExtra("ticketUrl",bean.getUrl());
                    intent.putExtra("ids",ids);
                    startActivity(intent);
                } catch (Exception e) {
                    UIUtils.toastShort("发票信息获取失败");
                }
            }

            @Override
            public void fail(HttpUtils.HttpError e) {

            }
        });
    }

    @Override
    public void refuse(TicketBean bean) {
        // Refusing a row posts a cancellation for its batch.
        cancelApply(bean);
    }

    private void cancelApply(TicketBean bean){
        DialogUtil.showDialog(this, "正在提交");
        Map<String, Object> map = new HashMap<>();
        map.put("batch_number", bean.getBatch_number());
        HttpUtils.doPOST("https://api.freight-platform.example/api/shipper/cancelInvoices", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("请求成功");
                // After a successful cancel, the list reloads from the first page under the
                // current status.
                page = searchStartPage;
                getData();
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void follow(final TicketBean ticketBean) {
        // Without a file URL neither preview nor download can run, so the option picker is never
        // shown.
        if(TextUtils.isEmpty(ticketBean.getUrl())){
            UIUtils.toastShort("下载地址不存在");
            return;
        }
        List<String> list = new ArrayList<>();
        list.add("预览");
        list.add("下载");
        PopViewUtils.showBigOpinionSelector(this, list, new PopViewUtils.OnOptionSelectedCallback() {
            @Override
            public void finish(int i) {
                // The index follows the order of the option list: 0 previews, 1 downloads.
                switch (i){
                    case 0:
                        preview(ticketBean.getUrl());
                        break;
                    case 1:
                        download(ticketBean.getUrl());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Hands the URL and a title to PDFWebActivity through its getTitle and getUrl extras.
     */
    private void preview(String url){
        Intent intent = new Intent(this, PDFWebActivity.class);
        intent.putExtra("getTitle","发票预览");
        intent.putExtra("getUrl",url);
        startActivity(intent);
    }

    private void download(String url)
    {
        // The file name is the URL's last path segment, percent-decoded. For example, a URL ending
        // in /inv%20001.pdf gives "inv 001.pdf". The timestamp name is used only when splitting
        // yields no elements.
        String [] arr = url.split("/");
        String timeName = String.valueOf(System.currentTimeMillis());
        String fileName = URLDecoder.decode(arr.length>0 ? arr[arr.length-1] : timeName);
        DialogUtil.showDialog(this, "正在下载文件");
        HttpUtils.downloadFile(url, new HashMap<String, Object>(),fileName, new HttpUtils.DownloadListener() {
            @Override
            public void success(String path) {
                DialogUtil.dismissDialog();
                // 创建意图
                Intent intent = new Intent(Intent.ACTION_SEND);
                // 设置ContentType
                intent.setType("application/pdf");
                // 设置文件流的Uri
                File file = new File(path);
                // FileProvider turns the downloaded path into a content URI that the chosen app
                // can read. getUriForFile throws IllegalArgumentException if the file lies outside
                // the paths configured for that authority.
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(DriverMessageListActivity. this, "com.beltara.driver.provider", file));
                // 拉起系统分享界面
                startActivity(Intent.createChooser(intent, "Share using"));
            }

            @Override
            public void fail() {
                // A failed download only closes the dialog and shows no message.
                DialogUtil.dismissDialog();
            }
        });
    }
}
