/*
 * Lets a consignor search waybills by filter text, status and shipping date, shows the pages of
 * results in a pull-to-refresh list, keeps a per-user search history in a local cache, and can
 * export the loaded waybills by their sub ids. onCreate runs initView, initData and initListener
 * in that order. Every query path first sets the shared page field and then calls searchBillList.
 * Its success callback fills the adapter and passes the page's rows to showData, which rebuilds or
 * extends subIdList and decides whether the export row shows. The export buttons join subIdList
 * into a comma list for the download request. The history list is read from, and written back to,
 * one cache key per user id.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.CacheSearchHistory;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.WaybillFollowBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.adapter.WaybillFollowAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DateDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haohaohu.cachemanage.CacheUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DateDialog.DateDialogListener so that a date picked in the dialog opened from the
 * date spinner comes back through onDialogPositiveClick.
 */
public class ConsignorWaybillSearchActivity extends FragmentActivity implements DateDialog.DateDialogListener {
    private Button btBack;

    private LinearLayout title;
    private LinearLayout llSearch;
    private EditText etFilter;
    private TextView tvSearch;
    private LinearLayout spiner;

    private LinearLayout llStatus;
    private TextView tvStatus;
    private ImageView ivStatus;
    private LinearLayout llDate;
    private TextView tvDate;
    private ImageView ivDate;
    private View vLine;
    private LinearLayout llExtra;
    private TextView tvDataTotal;
    private TextView tvDataDesc;
    private RelativeLayout rlData;
    private RelativeLayout rlExclude;
    /**
     * Starts the same guarded export as rlExclude does.
     */
    FloatingActionButton fab;

    SmartRefreshLayout refreshLayout;
    SwipeRecyclerView recyclerView;
    private RelativeLayout rlNullData;
    private RelativeLayout rlNoData;
    private TextView tvNull;

    private RelativeLayout rlSearchHistory;//搜索历史
    private TextView tvClean;
    private ListView lvSearchHistory;
    // Fields set by ConsignorWaybillSearchActivity_ViewBinding (ButterKnife.bind in initView).
    Button bt_back;
    TextView tv_title;
    TextView tv_operate;
    View v_line;
    TextView tv_status;
    TextView tv_date;
    ImageView iv_status;
    ImageView iv_date;
    LinearLayout ll_status;
    LinearLayout ll_date;
    RelativeLayout rl_exclude;
    RelativeLayout rl_data;
    RelativeLayout rl_noData;
    EditText et_search;
    TextView tv_search;
    LinearLayout ll_extra;
    TextView tv_data_total;
    TextView tv_data_desc;
    /**
     * Static handler on the main looper that editSearchHistory's timer task uses to get back onto
     * the UI thread before it rebinds the history list.
     */
    public static Handler uiHandle =new Handler(Looper.getMainLooper());

    /**
     * One field holds whichever popup was built last, by the status spinner or the date spinner;
     * the llStatus and llDate taps dismiss it if it is showing, so a tap on either header closes
     * an open popup instead of opening a second one.
     */
    private PopupWindow popupShowPrivacyWindow;//弹出框控件
    /**
     * Page numbers start at 1; every new query sets page to 1, load-more raises it before the
     * request, and a failed request lowers it again.
     */
    int page = 1;  //第一页
    private WaybillFollowAdapter adapter;
    /**
     * statusArray and statusCodeArray are parallel: the label at index i is shown, and the code at
     * the same index is sent as type, so picking index 4 sends 5 and index 0 sends -1.
     */
    String[] statusArray = {"全部", "待提货", "运输中", "待审核", "待结算", "已结算"};
    Integer[] statusCodeArray = {-1, 0, 3, 4, 5, 6};
    String[] dateArray = {"全部", "选择日期"};
    /**
     * Starts at -1, the code paired with the first label, so the first load from initData sends no
     * status filter.
     */
    int status = -1;
    /**
     * Sub ids of every row loaded for the current query, across all pages; showData clears it on
     * page 1 and appends on later pages, and the export request sends exactly these ids.
     */
    List<String> subIdList = new ArrayList<>();
    String field = "";
    /**
     * An empty dateStr means no date filter; it is set only by the first date option (reset) or by
     * onDialogPositiveClick.
     */
    String dateStr = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData uses recyclerView and lvSearchHistory, and initListener uses the
        // found views, so initView must run first.
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
        setContentView(R.layout.activity_waybill_search);
        // ButterKnife fills the underscore fields; the camelCase fields used by the rest of the
        // class come from the findViewById calls that follow.
        ButterKnife.bind(this);
        title = (LinearLayout) findViewById(R.id.title);
        btBack = (Button) findViewById(R.id.bt_back);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        etFilter = (EditText) findViewById(R.id.et_filter);
        tvSearch = (TextView) findViewById(R.id.tv_search);
        spiner = (LinearLayout) findViewById(R.id.spiner);
        llStatus = (LinearLayout) findViewById(R.id.ll_status);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        ivStatus = (ImageView) findViewById(R.id.iv_status);
        llDate = (LinearLayout) findViewById(R.id.ll_date);
        tvDate = (TextView) findViewById(R.id.tv_date);
        ivDate = (ImageView) findViewById(R.id.iv_date);
        vLine = (View) findViewById(R.id.v_line);
        llExtra = (LinearLayout) findViewById(R.id.ll_extra);
        tvDataTotal = (TextView) findViewById(R.id.tv_data_total);
        tvDataDesc = (TextView) findViewById(R.id.tv_data_desc);
        rlData = (RelativeLayout) findViewById(R.id.rl_data);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.recyclerView);
        rlNullData = (RelativeLayout) findViewById(R.id.rl_nullData);
        rlNoData = (RelativeLayout) findViewById(R.id.rlNoData);
        tvNull = (TextView) findViewById(R.id.tv_null);
        rlExclude = (RelativeLayout) findViewById(R.id.rl_exclude);
        fab = findViewById(R.id.fab);
        rlSearchHistory = (RelativeLayout) findViewById(R.id.rl_searchHistory);
        tvClean = (TextView) findViewById(R.id.tv_clean);
        lvSearchHistory = (ListView) findViewById(R.id.lv_searchHistory);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh goes back to page 1 so that the success callback replaces the adapter
                // contents rather than appending.
                page = 1;
                searchBillList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; if it fails, the fail callback lowers it,
                // so the next load-more asks for the same page again.
                page = page + 1;
                searchBillList();
            }
        });
        // Looks up the same view id as above, then gives the list a vertical LinearLayoutManager.
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

    }

    protected void initListener() {
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the search button demands filter text; status, date, refresh and first-load
                // queries run with whatever the box holds, including nothing.
                if (TextUtils.isEmpty(TextUtil.getEditTextValue(etFilter))) {
                    UIUtils.toastShort("请输入查询条件，例如运单号");
                    return;
                } else {
                    // The keyword is saved to history before the query, and the history panel and
                    // soft keyboard are hidden so the results list is visible.
                    editSearchHistory(TextUtil.getEditTextValue(etFilter));
                    rlSearchHistory.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    imm.hideSoftInputFromWindow(tvSearch.getWindowToken(), 0);
                    page = 1;
                    searchBillList();
                }

            }
        });

        etFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The history panel is shown whenever the box holds any text and hidden when it is
                // emptied; the list itself is not filtered by that text.
                if (TextUtils.isEmpty(s.toString())) {
                    rlSearchHistory.setVisibility(View.GONE);
                    lvSearchHistory.setVisibility(View.GONE);
                } else {
                    rlSearchHistory.setVisibility(View.VISIBLE);
                    lvSearchHistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing history needs confirmation in a popup; only confirm calls cleanSearchHistory,
        // and cancel does nothing.
        tvClean.setOnClickListener(view -> PopViewUtils.showButtonConfirmOption(this, new Tip("是否清空历史数据?", "确认清空", "取消"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                cleanSearchHistory();
            }

            @Override
            public void cancel() {

            }
        }));

        llStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupShowPrivacyWindow != null && popupShowPrivacyWindow.isShowing()) {
                    popupShowPrivacyWindow.dismiss();
                } else {
                    showStatusPopSpinner();
                }
            }
        });

        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupShowPrivacyWindow != null && popupShowPrivacyWindow.isShowing()) {
                    popupShowPrivacyWindow.dismiss();
                } else {
                    showDatePopSpinner();
                }
            }
        });

        rlExclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The export needs at least one loaded sub id; this guard keeps
                // downloadWaybillExcel from getting an empty list, where deleting the trailing
                // comma from an empty builder would throw StringIndexOutOfBoundsException.
                if (subIdList.isEmpty()) {
                    UIUtils.toastShort("导出失败，当前界面未查询到运单数据！");
                } else {
                    DialogUtils.showAlert(ConsignorWaybillSearchActivity.this, "", "是否导出当前运单明细？", "导出",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downloadWaybillExcel(subIdList);
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subIdList.isEmpty()) {
                    UIUtils.toastShort("导出失败，当前界面未查询到运单数据！");
                } else {
                    DialogUtils.showAlert(ConsignorWaybillSearchActivity.this, "", "是否导出当前运单明细？", "导出",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    downloadWaybillExcel(subIdList);
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                }
            }
        });


    }

    protected void initData() {
        // The adapter must be attached before the first searchBillList, because its success
        // callback calls adapter.refresh or adapter.more.
        adapter = new WaybillFollowAdapter(this);
        recyclerView.setAdapter(adapter);

        // History is bound from the cache first, so the panel has entries as soon as the user
        // types.
        getSearchHistory();

        // First query: page 1, status -1, empty date and whatever text the box holds.
        searchBillList();
    }


    //显示弹出框的方法
    private void showStatusPopSpinner() {
        View popViewCourse = getLayoutInflater().inflate(R.layout.spiner_list, null, true);
        // A new popup is built on every open and replaces the one in popupShowPrivacyWindow; the
        // last argument makes it focusable.
        popupShowPrivacyWindow = new PopupWindow(popViewCourse, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupShowPrivacyWindow.setFocusable(true); // 获取焦点
        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);

        ListView lvContent = popViewCourse.findViewById(R.id.lv_content);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, statusArray);
        lvContent.setAdapter(arrayAdapter);

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header shows the chosen label; searchBillList later copies this header text
                // into tvDataDesc.
                tvStatus.setText("运单状态(" + statusArray[position] + ")");
                // Picks the code at the same index, for example position 2 gives status 3, which
                // is then sent as type.
                status = statusCodeArray[position];
                popupShowPrivacyWindow.dismiss();
                // A new status starts a new query from page 1 so the list and subIdList are
                // replaced.
                page = 1;
                searchBillList();
            }
        });

        //设置popupShowPrivacyWindow的大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect parentRect = new Rect();
            vLine.getGlobalVisibleRect(parentRect);
            int screenHeight = vLine.getResources().getDisplayMetrics().heightPixels;
            int popHeight = screenHeight - parentRect.bottom;
            popupShowPrivacyWindow.setHeight(popHeight);
        }

        // Anchored just under the divider line, with no offset.
        popupShowPrivacyWindow.showAsDropDown(vLine, 0, 0);
    }


    //显示弹出框的方法
    private void showDatePopSpinner() {
        View popViewCourse = getLayoutInflater().inflate(R.layout.spiner_list, null, true);

        popupShowPrivacyWindow = new PopupWindow(popViewCourse, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupShowPrivacyWindow.setFocusable(true); // 获取焦点

        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);

        ListView lvContent = popViewCourse.findViewById(R.id.lv_content);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, dateArray);
        lvContent.setAdapter(arrayAdapter);

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before either branch, so it is gone before the date
                // dialog opens.
                popupShowPrivacyWindow.dismiss();
                // "全部" clears the date and reloads. "选择日期" opens a DateDialog whose result comes
                // back through onDialogPositiveClick.
                if (position == 0) {
                    // The first option clears the date filter and shows its label in the header.
                    tvDate.setText("发货日期(" + dateArray[position] + ")");
                    dateStr = "";
                    page = 1;
                    searchBillList();
                } else {
                    // Picking a date only opens the dialog; the query runs later in
                    // onDialogPositiveClick, and cancelling leaves the old date filter in place.
                    DateDialog dialog = new DateDialog(ConsignorWaybillSearchActivity.this);
                    dialog.setDateDialogListener(ConsignorWaybillSearchActivity.this);
                    dialog.showDatePicker(0);
                }
            }
        });

        //设置popupShowPrivacyWindow的大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect parentRect = new Rect();
            vLine.getGlobalVisibleRect(parentRect);
            int screenHeight = vLine.getResources().getDisplayMetrics().heightPixels;
            int popHeight = screenHeight - parentRect.bottom;
            popupShowPrivacyWindow.setHeight(popHeight);
        }

        popupShowPrivacyWindow.showAsDropDown(vLine, 0, 0);
    }


    /**
     * Reads the filter text again on every call, so refresh, load-more and history taps all use
     * what is in the box now, with the picked status (type) and date (time). The page must already
     * be set: 1 for a new query, incremented for load-more.
     */
    private void searchBillList() {
        field = TextUtil.getEditTextValue(etFilter);
        // The loading dialog shown here is dismissed in both the success and the fail callback.
        DialogUtil.showDialog(this, "加载中");
        Map<String, Object> map = new HashMap<>();
        map.put("field", field);
        map.put("type", status);
        map.put("time", dateStr);
        map.put("page", page);
        // Sends the filter text as field, the status code as type, the date string as time and the
        // page number.
        HttpUtils.doGET("https://api.freight-app.example/api/owner/searchBillList", map, new HttpUtils.RequestCallback() {

            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // Both finishers are called on every response, since this callback cannot tell
                // whether a refresh or a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                // Rows come from the response's list part, and desc from its extra part.
                List<WaybillFollowBean> list = ObjectTransUtils.toList(response.getList(), WaybillFollowBean.class);
                String desc = response.getExtra().optString("desc");
                // The summary line is the status header text, then a space, then the desc from the
                // server.
                tvDataDesc.setText(tvStatus.getText().toString() + " " + TextUtil.getValue(desc));
                if (!list.isEmpty()) {
                    rlData.setVisibility(View.VISIBLE);
                    rlNullData.setVisibility(View.GONE);
                    // Later pages are appended to the adapter; page 1 replaces its contents.
                    if (page > 1) {
                        adapter.more(list);
                    } else {
                        adapter.refresh(list);
                    }
                } else {
                    // An empty later page keeps the rows already loaded on screen; an empty first
                    // page switches to the empty-state view.
                    if (page > 1) {
                        rlData.setVisibility(View.VISIBLE);
                        rlNullData.setVisibility(View.GONE);
                    } else {
                        rlData.setVisibility(View.GONE);
                        rlNullData.setVisibility(View.VISIBLE);
                    }
                }


                // Runs for empty pages too, so subIdList and the export row stay in step with page
                // and status.
                showData(list);

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                // Undoes the load-more increment, so a failed page 3 leaves page at 2; page 1 is
                // never lowered.
                if (page > 1) {
                    page = page - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    private void downloadWaybillExcel(List<String> subIdList) {
        // Callers must pass a non-empty list, as the guards in initListener ensure.
        DialogUtil.showDialog(ConsignorWaybillSearchActivity.this, "正在导出" + subIdList.size() + "条运单明细,请稍等");
        StringBuilder focusIds = new StringBuilder();

        for (String subId : subIdList) {
            focusIds.append(subId).append(",");
        }

        // Strips the trailing separator: ids 12 and 34 give "12,34," and then "12,34".
        focusIds.deleteCharAt(focusIds.length() - 1);
        String ids = focusIds.toString();
        RequestParams params = new RequestParams();
        params.put("userId", MyApplication.USERID);
        params.put("sub_id", ids);


        // HttpUtils builds the client from the same params and the user id.
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient(params, MyApplication.USERID);

        client.get("https://app.freight-app.example/api/public/index.php/api/user/downExcel", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                DialogUtil.dismissDialog();
                List<WaybillFollowBean> list = new ArrayList<>();
                // The response bytes are decoded with the platform default charset.
                String json = new String(bytes);


                MyLogUtils.debug("TAG", "---------------json: " + json);

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.optInt("code");
                    String data = jsonObject.optString("data");

                    // When code is not 200, the server message is shown and showData gets an empty
                    // list.
                    if (code != 200) {
                        UIUtils.toastShort(jsonObject.optString("msg"));
                        showData(list);
                        return;
                    }
                    UIUtils.toastShort(jsonObject.optString("msg"));
                    Gson gson = new Gson();
                    // The data field is parsed as a list of WaybillFollowBean and run through
                    // showData, so subIdList and the export row are recomputed from it under the
                    // current page value.
                    list = gson.fromJson(data, new TypeToken<List<WaybillFollowBean>>() {
                    }.getType());
                    showData(list);
                } catch (JSONException e) {
                    // A body that is not valid JSON is reported through EventRecordHelper; the
                    // loading dialog was already dismissed at the top of onSuccess.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);

                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Reports the HTTP status and the error, then dismisses the loading dialog;
                // nothing on screen changes.
                EventRecordHelper.enterError(i, throwable);
                DialogUtil.dismissDialog();
            }


        });

    }


    /**
     * Collects the sub ids of the given rows, clears or keeps subIdList depending on page, appends
     * the new ids, and shows the export row only when status is 5, the code paired with the fifth
     * status label.
     */
    private void showData(List<WaybillFollowBean> list) {
        List<String> subIds = new ArrayList<>();
        if (!list.isEmpty()) {
            for (WaybillFollowBean value : list) {
                subIds.add(String.valueOf(value.getSub_id()));
            }
        }
        // On page 1 the export row shows only for a non-empty result under status 5; for example 3
        // rows under status 5 show it and leave subIdList holding those 3 ids.
        if (page == 1) {
            if (list.size() == 0) {
                rlExclude.setVisibility(View.GONE);
            } else if (status == 5) {
                rlExclude.setVisibility(View.VISIBLE);
            } else {
                rlExclude.setVisibility(View.GONE);
            }
            // The clear comes after the visibility choice, and the new ids are added at the end,
            // so page 1 always leaves subIdList holding just this page's ids.
            subIdList.clear();
        } else {
            if (status == 5) {
                // On later pages the check uses the ids from earlier pages, before this page's ids
                // are added, so an empty later page still shows the row if earlier pages had rows.
                if (subIdList.size() > 0) {
                    rlExclude.setVisibility(View.VISIBLE);
                } else {
                    rlExclude.setVisibility(View.GONE);
                }
            } else {
                rlExclude.setVisibility(View.GONE);
            }
        }

        subIdList.addAll(subIds);
    }



    @Override
    public void onDialogPositiveClick(String date) {
        // The date string is stored as DateDialog formats it, sent as time and shown in the
        // header, and the query restarts from page 1.
        dateStr = date;
        tvDate.setText("发货日期(" + dateStr + ")");
        page = 1;
        searchBillList();
    }

    @Override
    public void onDialogNegativeClick() {

    }

    /**
     * Adds a keyword to the front of the current user's history, skipping duplicates and keeping
     * at most 1000 entries. It then rebinds the list one second later.
     */
    private void editSearchHistory(String keyWords) {

        // The cache key is a fixed prefix plus the current user id, so each user has separate
        // history; getSearchHistory and cleanSearchHistory use the same key.
        CacheSearchHistory cacheSearchHistory = CacheUtil.get("consignor_search_waybill" + MyApplication.CurrentUser().getUser_id(), CacheSearchHistory.class, false);
        List<String> searchHistory = cacheSearchHistory.getSearchList();
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }

        //缓存历史搜索数据不能重复
        if (searchHistory.contains(keyWords)) {
            // A keyword that is already present returns here: its position in the list stays the
            // same, nothing is written, and no rebind is scheduled.
            return;
        }

        //缓存最多1000条历史数据，达到上限时移除最后一条缓存数据
        if (searchHistory.size() >= 1000){
            // At 1000 entries the last, oldest entry is dropped before the insert, so the list
            // stays at 1000.
            searchHistory.remove(searchHistory.size()-1);
        }
        //获取到的历史数据插入在头部
        searchHistory.add(0, keyWords);

        cacheSearchHistory.setSearchList(searchHistory);

        // The changed list is written back under the same key; the ListView is not updated until
        // the timer fires.
        CacheUtil.put("consignor_search_waybill" + MyApplication.CurrentUser().getUser_id(), cacheSearchHistory, false);

        // A one-shot Timer fires after 1000 ms and cancels itself. TimerTask runs on the timer's
        // own thread, which has no Looper, so the post through uiHandle is the branch that runs
        // and the adapter is set on the main thread.
        final Timer timer=new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                if (Looper.myLooper() == Looper.getMainLooper()){
                    getSearchHistory();
                }else{
                    uiHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            getSearchHistory();
                        }
                    });
                }

            }
        },1000);


    }

    /**
     * Clears the history straight away, with no timer: it writes an empty list under the user's
     * key and binds the ListView to that same empty list; rlSearchHistory's visibility is left as
     * it is.
     */
    private void cleanSearchHistory(){
        lvSearchHistory.setVisibility(View.GONE);
        CacheSearchHistory cacheSearchHistory = CacheUtil.get("consignor_search_waybill" + MyApplication.CurrentUser().getUser_id(), CacheSearchHistory.class, false);
        List<String> searchHistory = new ArrayList<>();
        cacheSearchHistory.setSearchList(searchHistory);
        CacheUtil.put("consignor_search_waybill" + MyApplication.CurrentUser().getUser_id(), cacheSearchHistory, false);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_search_history, searchHistory);
        lvSearchHistory.setAdapter(adapter);
    }

    /**
     * Binds the cached history to the ListView through a new adapter on each call; a null list
     * becomes empty. The item-click listener is attached again each time, and it runs a page-1
     * search with the tapped keyword.
     */
    private void getSearchHistory() {
        CacheSearchHistory cacheSearchHistory = CacheUtil.get("consignor_search_waybill" + MyApplication.CurrentUser().getUser_id(), CacheSearchHistory.class, false);
        List<String> list = cacheSearchHistory.getSearchList();
        if (list == null) {
            list = new ArrayList<>();
        }


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_search_history, list);
        lvSearchHistory.setAdapter(adapter);
        lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ArrayAdapter with only a layout id uses the row view itself as the TextView, so
                // item_search_history's TextView must carry the android.R.id.text1 id for this
                // lookup to find it.
                TextView textView = view.findViewById(android.R.id.text1);
                String keywords = textView.getText().toString();
                // Setting the text fires onTextChanged, which shows the history panel again, so
                // the hide on the next line must come after this call.
                etFilter.setText(keywords);
                rlSearchHistory.setVisibility(View.GONE);
                // A search started from history does not call editSearchHistory, so the tapped
                // keyword keeps its place in the list.
                page = 1;
                searchBillList();
            }
        });

    }
}
