/*
 * Shows the waybills chosen for one approval request, lets the user submit that request, and, once
 * an invoice exists, lets them preview or share it. initView sets up the list and its adapter, and
 * initData then reads the intent extras to choose labels and actions and fills the list from the
 * application-wide selection. Submitting opens a popup, then a confirm dialog, then a POST. On
 * success the screen finishes with result code 72 and a redirect extra, and onActivityResult
 * passes the same code back up when a screen it opened returns it. The fields filled in initData
 * (status, ids, ticketUrl) are read later by the click handlers.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.beltara.driver.bean.ApplyWaybillBean;
import com.beltara.driver.bean.WaybillFollowBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.PDFWebActivity;
import com.beltara.driver.consignor.adapter.ShenPiSelectDetailAdapter;
import com.beltara.driver.popup.JustApplyWaybillPopup;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;
import com.lxj.xpopup.XPopup;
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
 * 申请开票，选择运单 界面
 */

public class ShenPiDetailActivity extends BaseActivity implements ShenPiSelectDetailAdapter.ClickListener, JustApplyWaybillPopup.PopupSelectCallBack {

    /**
     * The pull-down header and load-more footer are set in initView; paging is driven only by the
     * page and searchStartPage comparison in the fill methods.
     */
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

    /**
     * Chooses the status label, whether the time row shows, and whether the submit or the download
     * action shows in initData.
     */
    int status = -1;//1申请中，2已开票，-1待开票

    /**
     * page is compared with searchStartPage when a list arrives: a larger page appends through
     * adapter.more, otherwise adapter.refresh replaces the rows. Both start at 1 and this class
     * never changes page, so each fill replaces the rows.
     */
    int searchStartPage = 1;
    int page = 1;
    /**
     * Alias of the activity, used as the Context for the layout manager, refresh header and
     * footer, and the adapter.
     */
    private Context context = this;
    ShenPiSelectDetailAdapter adapter;

    BigDecimal money = BigDecimal.ZERO;
    /**
     * Overwritten in initData by the "money" extra, which becomes null when the extra is absent.
     */
    String moneyText = "0.00";
    /**
     * company and tax are filled from the getDetail response; tax is shown in tv_number, which the
     * copy button copies.
     */
    String company = "";//公司名
    String tax = "";
    String applyTime = "";
    /**
     * Set from the "ticketUrl" extra; follow rejects an empty or null value with a toast before
     * offering preview or download.
     */
    String ticketUrl = "";
    /**
     * Comma-free or not, this string is sent unchanged as yund_id on submit, and a non-empty value
     * makes initData load the cached selection.
     */
    String ids;
    float weight = 0;

    /**
     * 申请开票的UI界面
     */
    private JustApplyWaybillPopup pickWaybillPopup;
    /**
     * Stored only by setPopupSelectCallBack; the popup itself reports back through this activity's
     * JustApplyWaybillPopup.PopupSelectCallBack methods.
     */
    private PopupSelectCallBack popupSelectCallBack;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_ticket_detail);
        // Binding must follow setContentView so that the ids resolve inside the inflated layout;
        // the bound fields are used in every later step.
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));//下拉刷新
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));//上拉加载
        adapter = new ShenPiSelectDetailAdapter(context);
        // Row events from the adapter arrive at insert and remove below.
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        tv_title.setText("选择审批运单");
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra defaults to -1, so the screen then behaves as awaiting an invoice and
        // shows submit.
        status = getIntent().getIntExtra("status", -1);
        moneyText = getIntent().getStringExtra("money");
        weight = getIntent().getFloatExtra("weight", 0);
        applyTime = getIntent().getStringExtra("applyTime");
        ticketUrl = getIntent().getStringExtra("ticketUrl");
        ids = getIntent().getStringExtra("ids");

        // Three independent checks: a status other than -1, 1 or 2 matches none, and the layout's
        // own visibility and text stay in place.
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
        if (status == 2) {
            tv_mark.setText("已开票");
            ll_time.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.GONE);
            // tv_del is relabelled and reused as the download button; its click handler calls
            // follow(ticketUrl).
            tv_del.setText("下载发票");
            tv_del.setVisibility(View.VISIBLE);
        }

        // An empty or null ids skips the list fill, and the list and no-data views stay as the
        // layout declares them.
        if (!TextUtils.isEmpty(ids)) {
            getData();///假如ids存在，就从本地缓存拿数据
        }
        refreshSelectedData();
    }

    /**
     * Each call builds a new popup with an empty ApplyWaybillBean and replaces the previous
     * reference, so later refresh and dismiss calls act on the newest popup.
     */
    private void showPickPopView() {
        ApplyWaybillBean bean = new ApplyWaybillBean();
        pickWaybillPopup = new JustApplyWaybillPopup(this, bean);
        if (pickWaybillPopup.isShown()) {
            return;
        }

        // Registers this activity so the popup's selection reaches pickWaybill or applyWaybill.
        pickWaybillPopup.setPopupSelectCallBack(this);
        new XPopup.Builder(this)
                .asCustom(pickWaybillPopup)
                .show();
    }

    /**
     * Called when the user backs out of the confirm dialog. If the popup is still visible it is
     * refreshed with the amounts; otherwise a fresh, empty popup is shown and the amounts are not
     * passed to it.
     */
    private void updatePickPopView(String taxMoney, String realMoney) {
        if (pickWaybillPopup == null || !pickWaybillPopup.isShown()) {
            showPickPopView();
        } else {
            pickWaybillPopup.refresh(taxMoney, realMoney);
        }
    }

    private void dismissPickPopView() {
        // Guards the case where submit was never tapped and no popup was built.
        if (pickWaybillPopup == null) {
            return;
        }
        pickWaybillPopup.dismiss();
    }


    @Override
    public void pickWaybill(String billId, String taxMoney, String realMoney, ApplyWaybillBean bean) {
        PopViewUtils.showWaybillApplyOption(this,
                "核实审批信息",
                "确认提交",
                "返回修改", taxMoney, realMoney, new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        DialogUtil.showDialog(ShenPiDetailActivity.this, "提交中");
                        Map<String, Object> map = new HashMap<>();
                        // The company value is the current user's user name, not the company field
                        // loaded by getDetail.
                        map.put("company", MyApplication.CurrentUser().getUserName());
                        // yund_id carries ids from the intent; billId and bean are not part of the
                        // request.
                        map.put("yund_id", ids);
                        map.put("money", realMoney);
                        map.put("bill_money", taxMoney);
                        HttpUtils.doPOST("https://api.freight.example/api/owner/batchSubmitApplicationBill", map, new HttpUtils.RequestCallback() {
                            @Override
                            public void success(HttpUtils.XTHttpResponse response) {
                                DialogUtil.dismissDialog();
                                dismissPickPopView();
                                UIUtils.toast("提交成功", false);

                                Intent intent = new Intent();
                                intent.putExtra("redirect", "success");
                                // The caller receives code 72 with redirect=success, which is the
                                // same code this activity relays in onActivityResult.
                                setResult(72, intent);
                                finish();
                            }


                            @Override
                            public void fail(HttpUtils.HttpError error) {
                                DialogUtil.dismissDialog();
                            }
                        });

                    }

                    @Override
                    public void cancel() {//取消
                        updatePickPopView(taxMoney, realMoney);
                    }
                });
    }


    @Override
    public void applyWaybill(String billId, String taxMoney, String realMoney, ApplyWaybillBean bean) {
        PopViewUtils.showWaybillApplyOption(this,
                "核实审批信息",
                "确认提交",
                "返回修改", taxMoney, realMoney, new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        DialogUtil.showDialog(ShenPiDetailActivity.this, "提交中");
                        Map<String, Object> map = new HashMap<>();
                        map.put("company", MyApplication.CurrentUser().getUserName());
                        map.put("yund_id", ids);
                        map.put("money", realMoney);
                        map.put("bill_money", taxMoney);
                        HttpUtils.doPOST("https://api.freight.example/api/owner/batchSubmitApplicationBill", map, new HttpUtils.RequestCallback() {
                            @Override
                            public void success(HttpUtils.XTHttpResponse response) {
                                DialogUtil.dismissDialog();
                                dismissPickPopView();
                                UIUtils.toast("提交成功", false);

                                Intent intent = new Intent();
                                intent.putExtra("redirect", "success");
                                setResult(72, intent);
                                finish();
                            }


                            @Override
                            public void fail(HttpUtils.HttpError error) {
                                DialogUtil.dismissDialog();
                            }
                        });

                    }

                    @Override
                    public void cancel() {//取消
                        updatePickPopView(taxMoney, realMoney);
                    }
                });
    }


    /**
     * Nested callback with the pickWaybill shape; the activity implements the popup's interface,
     * not this one.
     */
    public interface PopupSelectCallBack {
        void pickWaybill(String billId, String taxMoeny, String realMoney, ApplyWaybillBean bean);
    }

    /**
     * insert and remove receive row events from ShenPiSelectDetailAdapter; their bodies are empty,
     * so row events change nothing on this screen.
     */
    @Override
    public void insert(WaybillFollowBean waybillFollowBean) {

    }

    @Override
    public void remove(WaybillFollowBean waybillFollowBean) {

    }

    public void setPopupSelectCallBack(PopupSelectCallBack popupSelectCallBack) {
        this.popupSelectCallBack = popupSelectCallBack;
    }


    @Override
    protected void initListener() {
        super.initListener();
        // The back button goes through goback, which only defers to BaseActivity.
        bt_back.setOnClickListener(v -> goback());
        tv_submit.setOnClickListener(v -> {
            showPickPopView();
        });
        tv_copy.setOnClickListener(v -> {
            // Copies whatever tv_number shows at click time, which is the tax value once getDetail
            // has filled it.
            SystemUtil.copyTextToClipboard(ShenPiDetailActivity.this, tv_number.getText().toString());
        });
        tv_del.setOnClickListener(v -> {
            follow(ticketUrl);
        });


    }

    /**
     * Offers two options whose index selects the action: 0 previews and 1 downloads. Cancelling
     * the selector does nothing.
     */
    public void follow(String ticketUrl) {
        if (TextUtils.isEmpty(ticketUrl)) {
            UIUtils.toastShort("下载地址不存在");
            return;
        }

        List<String> items = new ArrayList<>();
        items.add("预览");
        items.add("下载");

        PopViewUtils.showBigOpinionSelector(this, items, new PopViewUtils.OnOptionSelectedCallback() {
            @Override
            public void finish(int position) {
                if (position == 0) {//预览
                    preview(ticketUrl);
                } else if (position == 1) {//下载
                    download(ticketUrl);
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * PDFWebActivity receives the title and the URL under the extra keys getTitle and getUrl.
     */
    private void preview(String url) {
        Intent intent = new Intent(this, PDFWebActivity.class);
        intent.putExtra("getTitle", "发票预览");
        intent.putExtra("getUrl", url);
        startActivity(intent);
    }

    // 下载发票文件并调起分享
    private void download(String url) {

        // The file name is the last '/' segment, URL-decoded. For example, ".../files/inv%20A.pdf"
        // becomes "inv A.pdf". split drops trailing empty strings, so a URL of only slashes such
        // as "/" yields no parts and the timestamp is used instead.
        String fileName;
        String[] parts = url.split("/");
        String ts = String.valueOf(System.currentTimeMillis());
        // 提取文件名
        String lastPart = parts.length > 0 ? parts[parts.length - 1] : ts;
        // 对文件名进行解码
        fileName = URLDecoder.decode(lastPart);

        // The loading dialog is dismissed in both the success and the fail callback.
        DialogUtil.showDialog(this, "正在下载文件");
        HttpUtils.downloadFile(url, new HashMap<>(), fileName, new HttpUtils.DownloadListener() {
            @Override
            public void success(String filepath) {
                DialogUtil.dismissDialog();
                // Shares the downloaded file as a PDF. FileProvider.getUriForFile needs an
                // authority matching a manifest provider whose paths cover filepath, and it throws
                // IllegalArgumentException otherwise.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("application/pdf");
                File file = new File(filepath);
                Uri uri = FileProvider.getUriForFile(ShenPiDetailActivity.this, "com.beltara.driver.provider", file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Share using"));
            }

            @Override
            public void fail() {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("下载失败");
            }
        });
    }

    /**
     * 申请开票成功
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays code 72 and the child's redirect value upward, so a chain of screens that each
        // finish with 72 closes back to the first caller.
        if (resultCode == 72) {
            String redirectPath = data.getStringExtra("redirect");
            Intent intent = new Intent();
            intent.putExtra("redirect", redirectPath);
            setResult(72, intent);
            finish();//页面终止掉
        }
    }

    /**
     * Posts the id, then fills company and tax into the header and loads the returned waybills
     * through the same page comparison as getData. Failures are ignored, and the previous views
     * stay.
     */
    private void getDetail(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtils.doPOST("https://api.freight.example/api/owner/confirmInvoice", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                company = response.getData().optString("company");
                tax = response.getData().optString("tax");
                tv_number.setText(tax);
                tv_ticket_title.setText(company);
                List<WaybillFollowBean> list = ObjectTransUtils.toList(response.getList(), WaybillFollowBean.class);
                // The count shows the size of this response's list only, not a running total
                // across pages.
                tv_count.setText(String.valueOf(list.size()));//审批单
                if (!list.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    if (page > searchStartPage) {
                        adapter.more(list);
                    } else {
                        adapter.refresh(list);
                    }
                } else {
                    // An empty later page keeps the existing rows visible, while an empty first
                    // page swaps to the no-data view.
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

            }
        });
    }


    @Override
    protected void goback() {
        super.goback();
    }

    private void refreshSelectedData() {
    }

    /**
     * Reads MyApplication.selectedShenPiList, which is filled elsewhere. An empty list returns
     * early, so the count and visibility are then left unchanged rather than switched to the
     * no-data view.
     */
    private void getData() {

        if (MyApplication.selectedShenPiList.isEmpty()) {
            return;
        }
        List<WaybillFollowBean> list = MyApplication.selectedShenPiList;
        tv_count.setText(String.valueOf(list.size()));//审批单
        if (!list.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            rl_noData.setVisibility(View.GONE);
            if (page > searchStartPage) {
                // The adapter receives the shared application list object itself.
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

}
