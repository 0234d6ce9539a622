/*
 * A screen that lists a fleet's sub-waybills page by page, filtered by status, shipping date and
 * an optional main_id, or by a typed keyword. The filter state lives in the fields status,
 * dateStr, field and page. Each filter change resets page to searchStartPage and reloads.
 * Pull-to-refresh and load-more call searchBillList while field is non-empty, and getData
 * otherwise. Both loaders fill the adapter and pass their rows to showData, which tracks loaded
 * ids in subIdList to decide whether export is offered. Export asks the server for the ids to
 * export, downloads an Excel file for them and offers it through a share chooser.
 */
package com.beltara.driver.geren.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.WaybillFollowBean;
import com.beltara.driver.common.adapter.WaybillFollowAdapter;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DateDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DateDialogListener so the date picker opened from the date popup can report the
 * chosen date back to onDialogPositiveClick.
 */
public class FleetWaybillFollowActivity extends FragmentActivity implements DateDialog.DateDialogListener{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.rl_exclude)
    RelativeLayout rl_exclude;
    /**
     * First page number. Refresh, every filter change and the failure rollback all use it, and
     * load-more never goes below it.
     */
    int searchStartPage = 1;
    /**
     * Current page. A value above 1 makes a successful load append rows instead of replacing them.
     */
    int page = 1;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.rl_data)
    RelativeLayout rl_data;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;
    @BindView(R.id.tv_data_desc)
    TextView tv_data_desc;
    @BindView(R.id.tv_data_total)
    TextView tv_data_total;


    @BindView(R.id.img_search)
    ImageView img_search;

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.ll_extra)
    LinearLayout ll_extra;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    /**
     * The status labels line up index by index with statusCodeArray, so a list position picks both
     * the label and the code sent as "type".
     */
    String[] statusArray;
    /**
     * Shared by the status and date popups. Showing either one overwrites this reference, so each
     * header click checks whichever popup was opened last.
     */
    private PopupWindow popupShowPrivacyWindow;
    String[] dateArray;
    Integer[] statusCodeArray;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.iv_date)
    ImageView iv_date;
    @BindView(R.id.tv_date)
    TextView tv_date;


    @BindView(R.id.tv_searching)
    TextView tv_searching;//正在查询
    private WaybillFollowAdapter adapter;
    private Context context = this;
    /**
     * The keyword from the search box. While it is non-empty, refresh and load-more go to
     * searchBillList, and getData empties it.
     */
    String field = "";
    int status=-1;//状态，-1全部
    /**
     * Filled by ARouter.inject in initView before the first onResume load. It is sent as "main_id"
     * only when non-empty.
     */
    @Autowired
    public String main_id;
    /**
     * String ids of every row loaded since the last first-page load. The export handlers only
     * check whether it is empty.
     */
    List<String> subIdList;

    /**
     * The shipping-date filter, sent as "time". An empty string means all dates.
     */
    String dateStr = "";

    public FleetWaybillFollowActivity() {
        // Position 0 maps to -1 (all statuses). For example, position 4 maps to code 5, the only
        // code that shows the export row.
        statusArray = new String[]{"全部","待运输", "运输中", "待审核", "待结算", "已结算"};
        statusCodeArray = new Integer[]{-1,0, 3, 4, 5, 6};

        // Position 0 clears the date filter, and position 1 opens the date picker.
        dateArray = new String[]{"全部","选择时间"};

        subIdList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because it sets the layout and binds the views that
        // initListener attaches handlers to.
        initView();
        initListener();
    }

    /**
     * Runs on the first start and on every return to the foreground, requesting the first page
     * with the current filters.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // getData clears field, so coming back to this screen after a keyword search shows the
        // filtered list again, not the search results.
        page = searchStartPage;
        getData();
    }

    protected void initView() {

        setContentView(R.layout.activity_waybill_follow);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);

        // Fills main_id from the Intent before onResume calls getData, so the first request
        // already carries it.
        ARouter.getInstance().inject(this);

        tv_title.setText("运单跟踪");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the first page of whichever source is active: the keyword search
                // or the filtered list.
                page = searchStartPage;
                if (!TextUtils.isEmpty(field)) {
                    searchBillList();
                } else {
                    getData();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // If this page fails, the fail callbacks roll page back, so the next load-more
                // asks for the same page again.
                page++;
                if (!TextUtils.isEmpty(field)) {
                    searchBillList();
                } else {
                    getData();
                }
            }
        });

        // The adapter's refresh replaces its rows and more appends them, depending on page in the
        // success callbacks.
        adapter = new WaybillFollowAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    protected void initData() {
    }

    protected void initListener() {

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is read only on this tap. Text typed later has no effect until the
                // search button is pressed again.
                field = et_search.getText().toString();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard before the results arrive.
                imm.hideSoftInputFromWindow(tv_search.getWindowToken(), 0);
                page = searchStartPage;
                searchBillList();

            }
        });


        // Tapping the search row opens a separate search screen. It does not use the inline search
        // box.
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FleetWaybillFollowActivity.this, FleetSearchSubWaybillActivity.class);
                startActivity(intent);
            }
        });

        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the header while a popup is showing closes it and greys the label
                // again, so the header acts as a toggle.
                if (popupShowPrivacyWindow != null && popupShowPrivacyWindow.isShowing()) {
                    tv_status.setTextColor(getResources().getColor(R.color.txt_color_66));
                    popupShowPrivacyWindow.dismiss();
                } else {
                    tv_status.setTextColor(getResources().getColor(R.color.blue_home));
                    showStatusPopSpinner();
                }
            }
        });

        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the popup field is shared, this also closes an open status popup and
                // greys tv_date instead of tv_status.
                if (popupShowPrivacyWindow != null && popupShowPrivacyWindow.isShowing()) {
                    tv_date.setTextColor(getResources().getColor(R.color.txt_color_66));
                    popupShowPrivacyWindow.dismiss();
                } else {
                    tv_date.setTextColor(getResources().getColor(R.color.blue_home));
                    showDatePopSpinner();
                }
            }
        });

        rl_exclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export is offered only when the list has rows. The exported ids are fetched
                // afresh from the server in getSubIds.
                if(subIdList.isEmpty()){
                    UIUtils.toastShort("导出失败，当前界面未查询到运单数据！");
                }else {
                    DialogUtils.showAlert(FleetWaybillFollowActivity.this, "", "是否导出当前运单明细？", "导出",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    getSubIds();
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(subIdList.isEmpty()){
                    UIUtils.toastShort("导出失败，当前界面未查询到运单数据！");
                }else {
                    DialogUtils.showAlert(FleetWaybillFollowActivity.this, "", "是否导出当前运单明细？", "导出",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    getSubIds();
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                }

            }
        });

    }


    /**
     * 状态
     */
    private void showStatusPopSpinner() {
        // Builds a fresh popup on each open, listing statusArray below the v_line divider.
        View inflate = getLayoutInflater().inflate(R.layout.spiner_list, null, true);
        popupShowPrivacyWindow =
                new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置焦点
        popupShowPrivacyWindow.setFocusable(false);
        // The popup is closed by picking an item or by tapping the header again.
        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);
        ListView lvContent = inflate.findViewById(R.id.lv_content);
        lvContent.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, statusArray));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header keeps the picked label, and tv_data_desc later copies this text in
                // front of the server's summary.
                tv_status.setText("运单状态("+statusArray[position]+")");
                status = statusCodeArray[position];
                // The export row is shown only for status code 5, the same code getSubIds
                // requests.
                if(status!=5){
                    rl_exclude.setVisibility(View.GONE);
                }else {
                    rl_exclude.setVisibility(View.VISIBLE);
                }
                popupShowPrivacyWindow.dismiss();
                // A new status starts again from the first page.
                page = searchStartPage;
                getData();
            }
        });

        // 设置获取弹窗高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            v_line.getGlobalVisibleRect(rect);
            // Fills the screen below the divider. For example, with a display 2000 px tall and the
            // divider's bottom at 400 px, the popup is 1600 px tall.
            int h = v_line.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupShowPrivacyWindow.setHeight(h);
        }

        //以某个控件的x和y的偏移量位置开始显示窗口
        popupShowPrivacyWindow.showAsDropDown(v_line, 0, 0);
    }

    private void showDateDuringPopSpinner() {
        View inflate = getLayoutInflater().inflate(R.layout.view_date_during, null, true);
        popupShowPrivacyWindow =
                new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置焦点
        popupShowPrivacyWindow.setFocusable(false);
        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);
        new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, statusArray);

        // 设置获取弹窗高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            v_line.getGlobalVisibleRect(rect);
            int h = v_line.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupShowPrivacyWindow.setHeight(h);
        }

        //以某个控件的x和y的偏移量位置开始显示窗口
        popupShowPrivacyWindow.showAsDropDown(v_line, 0, 0);
    }

    //发货日期
    private void showDatePopSpinner() {
        // Same construction as the status popup, but listing dateArray, and this popup is
        // focusable.
        View inflate = getLayoutInflater().inflate(R.layout.spiner_list, null, true);
        popupShowPrivacyWindow =
                new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置焦点
        popupShowPrivacyWindow.setFocusable(true);
        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);
        ListView lvContent = inflate.findViewById(R.id.lv_content);
        lvContent.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, dateArray));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before either branch, including when the date picker
                // opens on top.
                popupShowPrivacyWindow.dismiss();
                if(position==0){//全部
                    tv_date.setText("发货日期("+dateArray[position]+")");
                    // Clearing dateStr removes the "time" filter from the next request.
                    dateStr = "";
                    page = searchStartPage;
                    getData();
                }else {
                    //选择时间
                    DateDialog dialog = new DateDialog(FleetWaybillFollowActivity.this);
                    dialog.setDateDialogListener(FleetWaybillFollowActivity.this);
                    dialog.showDatePicker(0);
                }

                // Re-applies the export row's visibility for the current status, whichever date
                // option was picked.
                if(status!=5){
                    rl_exclude.setVisibility(View.GONE);
                }else {
                    rl_exclude.setVisibility(View.VISIBLE);
                }
            }
        });

        // 设置获取弹窗高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            v_line.getGlobalVisibleRect(rect);
            int h = v_line.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupShowPrivacyWindow.setHeight(h);
        }

        //以某个控件的x和y的偏移量位置开始显示窗口
        popupShowPrivacyWindow.showAsDropDown(v_line, 0, 0);
    }

    private void searchBillList(){
        // The keyword search sends only the keyword and page. Status, date and main_id are not
        // included.
        Map<String,Object> params= new HashMap();
        params.put("field", field);
        params.put("page", page);
        HttpUtils.doGET("https://api.waybill.example/api/owner/searchBillList",params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // The rows come from the response's list and become WaybillFollowBean objects.
                List<WaybillFollowBean> billList = ObjectTransUtils.toList(data.getList(),WaybillFollowBean.class);
                // The "desc" summary from the response's extra block is shown after the current
                // status label.
                String total =  data.getExtra().optString("desc");
                tv_data_desc.setText(tv_status.getText().toString()+" "+TextUtil.getValue(total));
                if (!billList.isEmpty()) {
                    rl_data.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    // Pages after the first append, and the first page replaces the adapter's
                    // rows.
                    if (page > 1) {
                        adapter.more(billList);
                    } else {
                        adapter.refresh(billList);
                    }
                } else {
                    // An empty later page means there are no more rows, so the rows already loaded
                    // stay visible. Only an empty first page shows the no-data view.
                    if (page > 1) {
                        rl_data.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    } else {
                        rl_data.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after the views update, so that showData can record ids and set the export
                // row for this page.
                showData(billList);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Undoes the load-more increment. For example, a failed page 3 sets page back to
                // 2, and a failed first page stays at searchStartPage.
                if (page > searchStartPage) {
                    page--;
                }
            }
        });
    }

    private void getData(){
        // The status and date lists leave the keyword search.
        field = "";
        // The loading dialog is dismissed in both callbacks.
        DialogUtil.showDialog(this,"加载中");
        Map<String,Object> params= new HashMap();
        // Holds -1 for all statuses, or the code picked from statusCodeArray.
        params.put("type", status);//-1(全部)（默认）
//        0(待运输),3(运输中),4(待审核),5(待结算),6(已结算)
        params.put("page", page);
        params.put("time", dateStr);
        // Without a main_id the request is sent with no "main_id" key at all.
        if(!TextUtils.isEmpty(main_id)){
            params.put("main_id", main_id);
        }

        HttpUtils.doGET("https://api.waybill.example/api/fleet/getSubBillList",params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse data) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                DialogUtil.dismissDialog();
                // Handled the same way as in searchBillList, apart from also dismissing the
                // loading dialog.
                List<WaybillFollowBean> billList = ObjectTransUtils.toList(data.getList(),WaybillFollowBean.class);
                String total =  data.getExtra().optString("desc");
                tv_data_desc.setText(tv_status.getText().toString()+" "+ TextUtil.getValue(total));

                if (!billList.isEmpty()) {
                    rl_data.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    if (page > 1) {
                        adapter.more(billList);
                    } else {
                        adapter.refresh(billList);
                    }
                } else {
                    if (page > 1) {
                        rl_data.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    } else {
                        rl_data.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                    }
                }
                showData(billList);

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                DialogUtil.dismissDialog();
                // Same rollback as in searchBillList, so a failed load-more can be retried on the
                // same page.
                if (page > searchStartPage) {
                    page--;
                }
            }
        });
    }

    /**
     * Asks the server for the ids to export, with status fixed to 5 and the current date filter.
     * On a non-empty answer, it starts the download.
     */
    private void getSubIds(){
        Map<String,Object> params= new HashMap();
        params.put("type", 5);//5: 待结算
        params.put("time", dateStr);

        // Unlike HttpUtils.doGET, this gives back an OkHttp Call, and its response is parsed here
        // by hand.
        Call call = HttpUtils.getOkHttpClient("https://api.waybill.example/api/user/getBillId", params, "GET");
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();

                if (body != null) {
                    // Reads the whole body as a string.
                    String json = new String(body.bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.optInt("code");
                        // Any code other than 200 ends the flow here without a message.
                        if (code == 200) {
                            String data  = jsonObject.optString("data");
                            // "data" is expected to be a JSON array of integers, which Gson turns
                            // into a list of Integer.
                            List<Integer> subIds = new Gson().fromJson(data,new TypeToken<List<Integer>>() {}.getType());
                            if(subIds!=null&&!subIds.isEmpty()){
                                // OkHttp answers on its own thread; the export shows a dialog.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadWaybillExcel(subIds);
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The list must not be empty, or deleteCharAt would be asked for index -1. getSubIds calls the
     * download only with a non-empty list.
     */
    private String getSubIdStr(List<Integer> subIds){
        StringBuilder text =  new StringBuilder();
        for(Integer subId:subIds){
            text.append(subId);
            text.append(",");
        }
        // Drops the trailing comma. For example, [12, 34, 56] becomes "12,34,56".
        text.deleteCharAt(text.length()-1);
        return text.toString();
    }

    /**
     *  车队端--运单导出
     */
    private void downloadWaybillExcel(List<Integer> subIds){
        // The loading message shows how many ids are being exported.
        DialogUtil.showDialog(this,"正在导出"+subIds.size()+"条运单明细,请稍等");
        Map params = new HashMap<>();
        params.put("sub_id", getSubIdStr(subIds));
        // This local dateStr shadows the filter field. It holds today's date for the file name and
        // leaves the filter as it was.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Sends the joined ids as "sub_id" and saves the file under a name that ends in today's
        // date and ".xls".
        HttpUtils.downloadFile("https://app.waybill.example/api/public/index.php/api/user/downExcel", params, "运单明细_"+dateStr+".xls", new HttpUtils.DownloadListener() {
            @Override
            public void success(String path) {
                DialogUtil.dismissDialog();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("application/vnd.ms-excel");
                File file = new File(path);
                // Wraps the downloaded file in a content Uri from the app's FileProvider, so the
                // app that receives the share can read it.
                Uri uri = FileProvider.getUriForFile(FleetWaybillFollowActivity.this, "com.beltara.driver.provider", file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share using"));

            }

            @Override
            public void fail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Records this page's sub ids and sets the export row's visibility. It runs after each
     * successful load, whichever loader made it.
     */
    private void showData(List<WaybillFollowBean> billList ){
        List<String> ids = new ArrayList<>();
        if(!billList.isEmpty()){
            for(WaybillFollowBean bean:billList){
                ids.add(String.valueOf(bean.getSub_id()));
            }
        }
        // Page 1 begins a new list: the ids are cleared, and export shows only for status 5 with
        // at least one row.
        if(page==1){
            if(billList.size()==0){
                rl_exclude.setVisibility(View.GONE);
            }else {
                if(status==5){
                    rl_exclude.setVisibility(View.VISIBLE);
                }else {
                    rl_exclude.setVisibility(View.GONE);
                }
            }
            // Clearing before the addAll below means subIdList holds only the rows of the current
            // result set.
            subIdList.clear();
        }else {
            // Later pages keep export visible only for status 5 when earlier pages loaded rows.
            // The check runs before this page's ids are added.
            if(status==5&&subIdList.size()>0){
                rl_exclude.setVisibility(View.VISIBLE);
            }else {
                rl_exclude.setVisibility(View.GONE);
            }
        }

        subIdList.addAll(ids);
    }

    @Override
    public void onDialogPositiveClick(String date) {
        // A confirmed date replaces the filter, updates the header label and reloads from the
        // first page.
        page = searchStartPage;
        dateStr = date;
        tv_date.setText("发货日期("+dateStr+")");
        getData();
    }

    /**
     * Cancelling the picker leaves the date filter, the label and the list unchanged.
     */
    @Override
    public void onDialogNegativeClick() {

    }

}
