/*
 * Shows the waybills in one invoice request and lets the user submit the request or, once the
 * invoice is issued, preview or download it. initData reads the status, amount, weight, apply
 * time, invoice URL and id list from the launch intent. The status decides which label, time row
 * and buttons are visible, and a non-empty id list triggers a detail request. That response fills
 * in the company, tax number, count and adapter rows. The company and tax values it stores are the
 * ones applyTaxTicket later sends, and a result code of 64 from the result screen is relayed back
 * to the caller before this screen closes.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.TicketDetailBean;
import com.beltara.driver.common.activity.PDFWebActivity;
import com.beltara.driver.common.activity.SubmitResultActivity;
import com.beltara.driver.consignor.adapter.TicketSelectDetailAdapter;
import com.beltara.driver.utils.DateTimeUtil;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the adapter's click listener in initView, so the adapter's insert and remove row
 * events arrive here.
 */
public class TicketSelectDetailActivity extends BaseActivity implements TicketSelectDetailAdapter.ClickListener {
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
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_mark)
    TextView tv_mark;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_ticket_title)
    TextView tv_ticket_title;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.ll_mark)
    LinearLayout ll_mark;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;

    TicketSelectDetailAdapter adapter;
    /**
     * Stays -1 when the launch intent has no status extra, and initData treats -1 as the state
     * that shows the submit button.
     */
    int status = -1;
    /**
     * The detail response replaces the adapter rows while page is not above searchStartPage, and
     * appends them otherwise.
     */
    int searchStartPage = 1;
    int page = 1;
    private Context context = this;
    BigDecimal money = BigDecimal.ZERO;
    /**
     * Overwritten from the money extra in initData, then shown with a unit suffix and sent
     * unchanged as the request amount.
     */
    String moneyText = "0.00";
    /**
     * company and tax stay empty until the detail response arrives. A submit tapped before that
     * response sends the empty strings.
     */
    String company = "";
    String ids;
    String tax = "";
    String applyTime = "";

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, since binding looks the views up in the
        // current window.
        setContentView(R.layout.activity_ticket_detail);
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        adapter = new TicketSelectDetailAdapter(context);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);

        tv_title.setText("选择开票运单");
    }

    @Override
    protected void initData() {
        super.initData();
        // Also fills weight and ticketUrl, which are declared near the end of the class.
        status = getIntent().getIntExtra("status", -1);
        moneyText = getIntent().getStringExtra("money");
        weight = getIntent().getFloatExtra("weight", 0f);
        applyTime = getIntent().getStringExtra("applyTime");
        ticketUrl = getIntent().getStringExtra("ticketUrl");
        ids = getIntent().getStringExtra("ids");

        // The three status checks are separate ifs, so any other value, such as 0 or 3, leaves the
        // label, time row and buttons as the layout defines them.
        if (status == -1) {
            tv_mark.setText("等待开票");
            ll_time.setVisibility(View.GONE);
            tv_submit.setVisibility(View.VISIBLE);
        }
        if (status == 1) {
            tv_mark.setText("申请中");
            ll_time.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.GONE);
        }
        // Only this state relabels tv_del and makes it visible. Its click runs follow with
        // ticketUrl.
        if (status == 2) {
            tv_mark.setText("已开票");
            ll_time.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.GONE);
            tv_del.setText("下载发票");
            tv_del.setVisibility(View.VISIBLE);
        }
        tv_money.setText(moneyText + "元");
        tv_time.setText(DateTimeUtil.timeStamptoDateStr(applyTime, "yyyy-MM-dd HH:mm:ss"));

        // Without ids no detail request is made, so the count, title and tax number keep their
        // layout values and the list stays empty.
        if (!TextUtils.isEmpty(ids)) {
            getData();
        }
        refreshSelectedData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        tv_submit.setOnClickListener(v -> {
            applyTaxTicket();
        });
        tv_copy.setOnClickListener(v -> {
            SystemUtil.copyTextToClipboard(this, tv_number.getText().toString());
        });

        tv_del.setOnClickListener(v -> follow(ticketUrl));
    }

    private void applyTaxTicket() {
        // Both callbacks dismiss this dialog, so a failed request only closes it, with no message
        // shown.
        DialogUtil.showDialog(this, "正在提交");
        Map<String, Object> params = new HashMap<>();
        // The ids string from the launch intent is sent as a single id value, so the whole
        // selection goes in one request.
        params.put("id", ids);
        params.put("money", moneyText);
        params.put("number", tax);
        params.put("weight", weight);
        params.put("company", company);
        params.put("tax", tax);

        HttpUtils.doPOST("https://api.freight-platform.example/api/shipper/applicationInvoices", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("开票申请提交成功");
                // Opens the result screen with request code 63. Its answer is handled in
                // onActivityResult.
                startActivityForResult(new Intent(TicketSelectDetailActivity.this, SubmitResultActivity.class), 63);
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pass the redirect target from the result screen back to the caller
        if (resultCode == 64) {
            // Any request with result code 64 reaches here, whatever its request code. Other
            // result codes leave this screen open.
            String redirect = data.getStringExtra("redirect");
            Intent intent = new Intent();
            intent.putExtra("redirect", redirect);
            // Re-sending the same code and extra passes the redirect value one more screen back.
            setResult(64, intent);
            finish();
        }
    }

    private void getDetail(String ids) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", ids);
        HttpUtils.doPOST("https://api.freight-platform.example/api/owner/confirmInvoice", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // The company and tax number are kept in fields for a later submit as well as
                // shown on screen.
                company = response.getData().optString("company");
                tax = response.getData().optString("tax");
                tv_number.setText(tax);
                tv_ticket_title.setText(company);
                List<TicketDetailBean> beanList = ObjectTransUtils.toList(response.getList(), TicketDetailBean.class);
                // The count is the size of this response's list only, not a running total across
                // pages.
                tv_count.setText(String.valueOf(beanList.size()));
                if (!beanList.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    // Example: with page 1 and searchStartPage 1, the rows replace the adapter
                    // contents. With page 2 they would be appended.
                    if (page > searchStartPage) {
                        adapter.more(beanList);
                    } else {
                        adapter.refresh(beanList);
                    }
                } else {
                    // An empty later page keeps the rows already loaded visible. Only an empty
                    // first page shows the no-data view.
                    if (page > searchStartPage) {
                        recyclerView.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A failed detail request leaves the screen as it was.
            @Override
            public void fail(HttpUtils.HttpError e) {

            }
        });
    }

    @Override
    protected void goback() {
        super.goback();
    }


    private void getData() {
        getDetail(ids);
    }

    @Override
    public void insert(TicketDetailBean bean) {

    }

    @Override
    public void remove(TicketDetailBean bean) {

    }

    private void refreshSelectedData() {

    }

    String ticketUrl = "";

    float weight = 0f;

    /**
     * A null or empty url stops here with a toast. Otherwise a two-option selector opens: index 0
     * previews, index 1 downloads, and cancel does nothing.
     */
    public void follow(String url) {
        if (TextUtils.isEmpty(url)) {
            UIUtils.toastShort("下载地址不存在");
            return;
        }
        List<String> list = new ArrayList<>();
        list.add("预览");
        list.add("下载");

        PopViewUtils.showBigOpinionSelector(this, list, new PopViewUtils.OnOptionSelectedCallback() {
            @Override
            public void finish(int index) {

                switch (index) {
                    case 0:
                        preview(url);
                        break;
                    case 1:
                        download(url);
                        break;
                }

            }

            @Override
            public void cancel() {

            }
        });
    }

    private void preview(String url) {
        // The viewer screen receives the title and the URL under the extras getTitle and getUrl.
        Intent intent = new Intent(this, PDFWebActivity.class);
        intent.putExtra("getTitle", "发票预览");
        intent.putExtra("getUrl", url);
        startActivity(intent);
    }

    private void download(String url) {
        // The file name is the URL-decoded text after the last slash, so a URL ending in a%20b.pdf
        // gives a b.pdf. A URL made only of slashes splits into an empty array, and the current
        // time in milliseconds is used as the name instead.
        String[] names = url.split("/");
        String fileName1 = String.valueOf(System.currentTimeMillis());
        String fileName = names.length > 0 ? names[names.length - 1] : fileName1;
        fileName = URLDecoder.decode(fileName);
        DialogUtil.showDialog(this, "正在下载文件");
        HttpUtils.downloadFile(url, new HashMap<>(), fileName, new HttpUtils.DownloadListener() {
            @Override
            public void success(String path) {
                DialogUtil.dismissDialog();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("application/pdf"); // 设置共享内容的类型
                File file = new File(path);
                // getUriForFile throws unless the saved path lies in a directory configured for
                // this authority. The content URI it returns is what the chosen app reads.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(TicketSelectDetailActivity.this, "com.beltara.driver.provider", file)); // 需要共享的文件的Uri
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }

            @Override
            public void fail() {
                // A failed download only closes the progress dialog.
                DialogUtil.dismissDialog();
            }
        });
    }
}
