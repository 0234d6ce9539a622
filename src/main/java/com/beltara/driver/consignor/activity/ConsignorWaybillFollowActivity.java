/*
 * Shows the consignor's waybills as a paged, pull-to-refresh list. The user can filter by status
 * and date, search by keyword, export settlement rows as a spreadsheet, or open the approval
 * screen. Every load goes through getSubWaybill (status, date range, optional main_id) or
 * searchBillList (keyword); field picks which one refresh and load more repeat, and both share
 * page. Each successful load feeds the adapter and then showData, which rebuilds subIdList and
 * sets whether the export button shows. onCreate must bind views and inject intent extras before
 * onResume reads index and starts the first load.
 */
package com.beltara.driver.consignor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.WaybillFollowBean;
import com.beltara.driver.common.adapter.WaybillFollowAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DateDialog;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 货主端
 * 运单跟踪
 */
public class ConsignorWaybillFollowActivity extends FragmentActivity implements DateDialog.DateDialogListener {

    /**
     * Built on the main looper, so anything posted to it runs on the UI thread; it is static, so
     * every instance of the activity shares it.
     */
    public static Handler uiHandle = new Handler(Looper.getMainLooper());

    /**
     * Filled from the "index" extra. onResume parses it as a position into statusArray and
     * statusCodeArray, so it must parse to 0 through 5. The value "none" means it has already been
     * applied.
     */
    @Autowired
    public String index;
    /**
     * Filled from the "main_id" extra and sent to getBillList only when non-empty; searches never
     * include it.
     */
    @Autowired
    public String main_id;

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.iv_date)
    ImageView iv_date;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.v_line)
    View v_line;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    int position;
    /**
     * One-based page number sent with both list requests. Refresh and new filters reset it to 1,
     * load more increments it before the request, and a failed request steps it back.
     */
    int page = 1;

    /**
     * Holds whichever dropdown, status or date, was built last, so either header tap can dismiss
     * whatever popup is showing.
     */
    private PopupWindow popupShowPrivacyWindow;
    private WaybillFollowAdapter adapter;

    /**
     * Parallel arrays: label i pairs with code i. For example, position 4 gives "待结算" with code 5,
     * the only code that shows the export button. Code -1 is the "全部" entry.
     */
    String[] statusArray = {"全部", "待运输", "运输中", "待审核", "待结算", "已结算"};
    Integer[] statusCodeArray = {-1, 0, 3, 4, 5, 6};
    /**
     * Position 0 clears the date filter; position 1 opens the start-date picker, which chains to
     * the end-date picker.
     */
    String[] dateArray = {"全部", "选择时间段"};

    @BindView(R.id.rl_data)
    RelativeLayout rl_data;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;

    @BindView(R.id.tv_data_total)
    TextView tv_data_total;
    @BindView(R.id.tv_data_desc)
    TextView tv_data_desc;
    @BindView(R.id.tv_searching)
    TextView tv_searching;
    @BindView(R.id.rlShenPi)
    RelativeLayout rlShenPi;
    @BindView(R.id.rl_exclude)
    RelativeLayout rl_exclude;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.fbShenPi)
    FloatingActionButton fbShenPi;

    private TimePickerView pvTime;
    @BindView(R.id.ll_extra)
    LinearLayout ll_extra;

    /**
     * Seconds from DateUtilHjd.date2UnixTime, used only to reject an end date earlier than the
     * start date.
     */
    private long startDateTime;
    private long endDateTime;

    /**
     * Picker dates as year-month-day strings. end_time is sent as the endTime parameter and stays
     * null until the date popup or a picker assigns it.
     */
    private String start_time;
    private String end_time;

    private Context context = this;

    /**
     * Search keyword. While non-empty, refresh and load more call searchBillList. getSubWaybill
     * empties it, so any filter change leaves search mode.
     */
    String field = "";

    /**
     * Status code sent as the "type" parameter; starts at -1, the code paired with "全部".
     */
    int status = -1;

    private String timeType = "";
    private String Time_Type_Begin = "begin";
    private String Time_Type_End = "end";

    /**
     * sub_id strings of every row loaded since the last page-1 response. When empty, both export
     * buttons and both approval buttons refuse to act.
     */
    List<String> subIdList = new ArrayList<>();

    /**
     * Start date sent as "time" by both getSubWaybill and getSubIds; empty when no date filter is
     * set.
     */
    String dateStr = "";
    String endDateStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView binds the views and injects the extras, and initListener attaches handlers to
        // those bound views, so the order matters.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, including after the search or approval screens
        // close, so the list is reloaded from page 1 and replaced rather than appended.
        page = 1;
        // index is applied only once. Once applied it is set to "none", so later resumes keep
        // whatever status the user has picked since.
        if ("none".equals(index)) {
            getSubWaybill();
        } else {
            // Example: index "2" gives position 2, so the label becomes "运输中" and status becomes
            // code 3. The export button's visibility is left to showData after the load.
            position = TextUtil.getIntValue(TextUtil.getValue(index, "0"));
            status = statusCodeArray[position];
            tv_status.setText(statusArray[position]);
            getSubWaybill();
            index = "none";
        }
    }

    protected void initView() {
        setContentView(R.layout.activity_waybill_follow);
        ButterKnife.bind(this);

        // Must run before onResume, because it is what fills index and main_id from the intent.
        ARouter.getInstance().inject(this);

        tv_title.setText("运单跟踪");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConsignorWaybillFollowActivity.this.finish();
            }
        });

        //RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);

        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and repeats whichever query is active: the keyword
                // search if field is non-empty, otherwise the filtered list.
                page = 1;
                if (!TextUtils.isEmpty(field)) {
                    searchBillList();
                } else {
                    getSubWaybill();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; the fail callbacks step it back so the
                // same page is asked for again on the next attempt.
                page++;
                if (!TextUtils.isEmpty(field)) {
                    searchBillList();
                } else {
                    getSubWaybill();
                }
            }
        });

        adapter = new WaybillFollowAdapter(ConsignorWaybillFollowActivity.this);
        recyclerView.setAdapter(adapter);
    }

    protected void initData() {

    }

    protected void initListener() {
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword is captured at click time. An empty keyword still runs
                // searchBillList once, but later refreshes then go back to getSubWaybill.
                field = et_search.getText().toString();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard so it does not cover the results.
                imm.hideSoftInputFromWindow(tv_search.getWindowToken(), 0);

                page = 1;
                searchBillList();
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a separate search screen. Its results do not come back here, but onResume
                // reloads this list when the user returns.
                Intent intent = new Intent(ConsignorWaybillFollowActivity.this, ConsignorWaybillSearchActivity.class);
                startActivity(intent);
            }
        });

        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle. If a popup is showing it is dismissed and the label turns grey
                // again; otherwise the label turns blue and a new status popup is built.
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
                // Checks the same shared popup field as the status header, so this tap also closes
                // an open status popup instead of opening the date list.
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
                // The loaded ids only gate the action; getSubIds then asks the server for its own
                // id list, filtered by code 5 and dateStr.
                if (subIdList.isEmpty()) {
                    UIUtils.toastShort("导出失败，当前界面未查询到运单数据！");
                } else {
                    // The confirm button starts the export chain; the cancel listener does
                    // nothing, and the dialog closes on its own.
                    DialogUtils.showAlert(ConsignorWaybillFollowActivity.this, "", "是否导出当前运单明细？", "导出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getSubIds();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
            }
        });

        rlShenPi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires at least one loaded row before opening the approval selection screen;
                // no ids are passed to that screen.
                if (subIdList.isEmpty()) {
                    UIUtils.toastShort("当前界面未查询到运单数据！");
                } else {
                    startActivity(new Intent(ConsignorWaybillFollowActivity.this, ShenPiSelectActivity.class));
                }
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaves the same as the rl_exclude export handler: an empty list shows a toast,
                // otherwise a confirm dialog leads to getSubIds.
                if (subIdList.isEmpty()) {
                    UIUtils.toastShort("导出失败，当前界面未查询到运单数据！");
                } else {
                    DialogUtils.showAlert(ConsignorWaybillFollowActivity.this, "", "是否导出当前运单明细？", "导出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getSubIds();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
            }
        });

        fbShenPi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same approval screen as rlShenPi under the same non-empty check,
                // though its toast text is the export failure message.
                if (subIdList.isEmpty()) {
                    UIUtils.toastShort("导出失败，当前界面未查询到运单数据！");
                } else {
                    startActivity(new Intent(ConsignorWaybillFollowActivity.this, ShenPiSelectActivity.class));
                }
            }
        });
    }

    /**
     * A new popup is built on every call. It is neither focusable nor closed by outside touches,
     * so it stays open until an item is picked or the header is tapped again.
     */
    private void showStatusPopSpinner() {
        View view = getLayoutInflater().inflate(R.layout.spiner_list, null, true);
        popupShowPrivacyWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupShowPrivacyWindow.setFocusable(false);
        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);

        ListView lvContent = (ListView) view.findViewById(R.id.lv_content);
        lvContent.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, statusArray));

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_status.setText(statusArray[position]);
                // Maps the tapped row to its server code through the parallel array; for example,
                // row 5 "已结算" gives code 6.
                status = statusCodeArray[position];

                // The export button is shown only for code 5, the "待结算" row.
                if (status != 5) {
                    rl_exclude.setVisibility(View.GONE);
                } else {
                    rl_exclude.setVisibility(View.VISIBLE);
                }

                // Closing the popup and resetting to page 1 before the reload makes the new status
                // replace the list instead of appending to it.
                popupShowPrivacyWindow.dismiss();
                page = 1;
                getSubWaybill();
            }
        });

        // On API 24 and above, the popup height is set to the space between the divider and the
        // bottom of the screen, so the list covers everything below the header. Example: a screen
        // 1920 px tall with the divider ending at 300 px gives a height of 1620 px. Older versions
        // keep WRAP_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            v_line.getGlobalVisibleRect(rect);
            int h = v_line.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupShowPrivacyWindow.setHeight(h);
        }

        popupShowPrivacyWindow.showAsDropDown(v_line, 0, 0);
    }

    /**
     * Shows the view_date_during layout as a dropdown under the divider, sized the same way as the
     * other popups. It attaches no item listeners.
     */
    private void showDateDuringPopSpinner() {
        View view = getLayoutInflater().inflate(R.layout.view_date_during, null, true);
        popupShowPrivacyWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupShowPrivacyWindow.setFocusable(false);
        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);

        ArrayAdapter<String> shopTypeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, statusArray);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            v_line.getGlobalVisibleRect(rect);
            int h = v_line.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupShowPrivacyWindow.setHeight(h);
        }
        popupShowPrivacyWindow.showAsDropDown(v_line, 0, 0);
    }

    private void showDatePopSpinner() {
        View view = getLayoutInflater().inflate(R.layout.spiner_list, null, true);
        popupShowPrivacyWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Unlike the status popup, this one is focusable, so it takes key input such as Back while
        // it is showing.
        popupShowPrivacyWindow.setFocusable(true);
        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);

        ListView lvContent = (ListView) view.findViewById(R.id.lv_content);
        lvContent.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, dateArray));

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed first so the picker dialog is not shown on top of it.
                popupShowPrivacyWindow.dismiss();

                // "全部" clears both date bounds and reloads right away. The range entry reloads
                // nothing until the end-date picker accepts a valid end date.
                if (position == 0) {
                    tv_date.setText(dateArray[position]);
                    dateStr = "";
                    end_time = "";
                    page = 1;
                    getSubWaybill();
                } else {
                    showStartTimePicker();
                }
                // The export button's visibility is recomputed from the current status, since
                // choosing a date does not change the status.
                if (status != 5) {
                    rl_exclude.setVisibility(View.GONE);
                } else {
                    rl_exclude.setVisibility(View.VISIBLE);
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            v_line.getGlobalVisibleRect(rect);
            int h = v_line.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupShowPrivacyWindow.setHeight(h);
        }
        popupShowPrivacyWindow.showAsDropDown(v_line, 0, 0);
    }

    /**
     * Called by DateDialog with one chosen date. It becomes the start bound and end_time is
     * cleared, so the query has no end date.
     */
    @Override
    public void onDialogPositiveClick(String date) {
        page = 1;
        dateStr = date;
        end_time = "";
        tv_date.setText(date);
        getSubWaybill();
    }

    @Override
    public void onDialogNegativeClick() {

    }

    /**
     * Formats as a four-digit year, two-digit month and two-digit day joined by hyphens;
     * showEndTimePicker later turns the hyphens into dots for the label.
     */
    private String getTimeYear(Date date) {//可根据需要自行截取数据显示
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void showStartTimePicker() {
        //时间选择器
        Calendar mEnddate = Calendar.getInstance();
        // Calendar months count from zero, so the 0 and 11 below are January and December, and the
        // picker range runs from the first day of the first year to the last day of the second.
        // mEnddate holds the current time and is used only as the initial selection.
        Calendar mStartdate = Calendar.getInstance();
        Calendar cal3 = Calendar.getInstance();
        mStartdate.set(2000, 0, 1);
        cal3.set(2099, 11, 31);

        // The type flags show year, month and day only, so any picked time of day is ignored.
        // Cancel and submit texts are set to empty strings.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // dateStr changes and the list is reloaded only after the end date passes the
                // check in showEndTimePicker.
                startDateTime = DateUtilHjd.date2UnixTime(date);
                String time = getTimeYear(date);
                start_time = time;
                showEndTimePicker();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setTitleText("选择开始时间")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(mEnddate)
                .setRangDate(mStartdate, cal3)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true) //是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();

        // A dialog exists because isDialog(true) was set. Its container is then docked full-width
        // at the bottom, with a slide animation and a dimmed background.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.7f);//设置灰色区域透明度
            }
        }
        pvTime.show();
    }

    /**
     * @desc 显示结束时间
     */
    private void showEndTimePicker() {
        //时间选择器
        Calendar mEnddate = Calendar.getInstance();
        Calendar mStartdate = Calendar.getInstance();
        Calendar cal3 = Calendar.getInstance();
        mStartdate.set(2000, 0, 1);
        cal3.set(2099, 11, 31);

        // Uses the same range and look as the start picker; only the title and the selection
        // callback differ.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //日期判断
                endDateTime = DateUtilHjd.date2UnixTime(date);
                // Compares seconds, so an end date on the same day as the start passes. An earlier
                // end date shows a toast and leaves the filter unchanged; the start date is kept
                // but not applied.
                if (startDateTime > endDateTime) {
                    UIUtils.toastShort("结束时间不能早于开始时间");
                    return;
                }
                final String time = getTimeYear(date);
                end_time = time;
                // The start date is committed to dateStr only here, after the range is valid. Both
                // bounds are then shown as dotted dates joined by a hyphen.
                dateStr = start_time;
                tv_date.setText(start_time.replace("-", ".") + "-" + end_time.replace("-", "."));
                page = 1;
                getSubWaybill();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setTitleText("选择结束时间")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(mEnddate)
                .setRangDate(mStartdate, cal3)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true) //是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.7f);//设置灰色区域透明度
            }
        }
        pvTime.show();
    }

    //搜索订单
    private void searchBillList() {
        // Shows a blocking progress dialog that both callbacks dismiss. The request sends only the
        // keyword and page, so the status and date filters do not narrow a search.
        DialogUtil.showDialog(ConsignorWaybillFollowActivity.this, "");

        Map<String, Object> map = new HashMap();
        map.put("field", field);
        map.put("page", page);

        HttpUtils.doGET("https://api.freight.example/api/owner/searchBillList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                // Both indicators are finished because either a pull-to-refresh or a load-more may
                // have started this request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                List<WaybillFollowBean> dataList = ObjectTransUtils.toList(xtHttpResponse.getList(), WaybillFollowBean.class);
                JSONObject extraObj = xtHttpResponse.getExtra();
                // The server's "desc" extra is appended to the current status label, for example
                // "全部" followed by the summary text.
                String total = extraObj.optString("desc");
                tv_data_desc.setText(tv_status.getText().toString() + " " + TextUtil.getValue(total));

                // Page 1 replaces the adapter's rows and later pages append. An empty later page
                // keeps the existing rows visible, while an empty first page switches to the
                // no-data view.
                if (!dataList.isEmpty()) {
                    rl_data.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);

                    if (page > 1) {
                        adapter.more(dataList);
                    } else {
                        adapter.refresh(dataList);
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
                showData(dataList);
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Only pages above 1 are stepped back. Example: a failed page 3 sets page to 2, so
                // the next load more asks for page 3 again.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void getSubWaybill() {
        // Clearing the keyword here keeps later refreshes and load-mores on this filtered list
        // instead of the search.
        field = "";
        DialogUtil.showDialog(ConsignorWaybillFollowActivity.this, "");

        Map<String, Object> map = new HashMap();
        // Sends the status code as type, dateStr as time and end_time as endTime, together with
        // the current page.
        map.put("type", status);
        map.put("page", page);
        map.put("time", dateStr);
        map.put("endTime", end_time);
        if (!TextUtils.isEmpty(main_id)) {
            map.put("main_id", main_id);
        }

        HttpUtils.doGET("https://api.freight.example/api/owner/getBillList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                List<WaybillFollowBean> dataList = ObjectTransUtils.toList(xtHttpResponse.getList(), WaybillFollowBean.class);
                JSONObject extraObj = xtHttpResponse.getExtra();
                String total = extraObj.optString("desc");
                tv_data_desc.setText(tv_status.getText().toString() + " " + TextUtil.getValue(total));

                // Handles the response like the search callback: page 1 replaces the rows, later
                // pages append, and an empty first page shows the no-data view.
                if (!dataList.isEmpty()) {
                    rl_data.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);

                    if (page > 1) {
                        adapter.more(dataList);
                    } else {
                        adapter.refresh(dataList);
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
                showData(dataList);
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Same rollback as the search: a failed load more returns page to its previous
                // value so the user can retry it.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * The progress dialog stays up across this request and the download. It is dismissed on the
     * empty, error and failure paths here, or in downloadWaybillExcel's callbacks. Only code 5 and
     * the start date are sent, so end_time does not narrow the export.
     */
    private void getSubIds() {
        DialogUtil.showDialog(ConsignorWaybillFollowActivity.this, "正在导出");

        Map<String, Object> map = new HashMap();
        map.put("type", 5);
        map.put("time", dateStr);

        HttpUtils.doGET("https://api.freight.example/api/user/getBillId", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                JSONArray subIdArray = xtHttpResponse.getList();
                // No ids means nothing to download, so the chain stops here with a toast.
                if (subIdArray.length() == 0) {
                    DialogUtil.dismissDialog();
                    UIUtils.toastShort("未查询到可导出的运单");
                    return;
                }

                try {
                    // JSONArray.join can throw JSONException; the ids are joined with commas, for
                    // example 12, 15 and 20 become "12,15,20".
                    String subIds = subIdArray.join(",");
                    downloadWaybillExcel(subIds);
                } catch (Exception e) {
                    DialogUtil.dismissDialog();
                    UIUtils.toastShort("导出失败");
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Downloads the spreadsheet for the joined ids under a name carrying today's date. On success
     * it offers the file to other apps through a send chooser.
     */
    private void downloadWaybillExcel(String sub_id) {
        Map<String, Object> map = new HashMap();
        map.put("sub_id", sub_id);

        String url = "https://app.freight.example/api/public/index.php/api/user/downExcel";
        HttpUtils.downloadFile(url, map, "运单明细_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".xls", new HttpUtils.DownloadListener() {
            @Override
            public void success(String filePath) {
                DialogUtil.dismissDialog();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("application/vnd.ms-excel");

                File file = new File(filePath);
                // A content URI from the FileProvider authority is shared instead of a file path,
                // since Android 7 and later reject file URIs passed to other apps.
                Uri fileUri = FileProvider.getUriForFile(
                        ConsignorWaybillFollowActivity.this,
                        "com.beltara.driver.provider",
                        file);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }

            @Override
            public void fail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Collects the sub_id of every row in this response as strings, then updates the export button
     * and subIdList. It runs only after successful loads, so failures leave subIdList as it was.
     */
    private void showData(List<WaybillFollowBean> dataList) {
        List<String> statusList = new ArrayList<>();
        if (!dataList.isEmpty()) {
            for (WaybillFollowBean item : dataList) {
                statusList.add(String.valueOf(item.getSub_id()));
            }
        }

        // On page 1 the button shows only if rows came back and status is 5, and subIdList is
        // cleared so it starts again with this page.
        if (page == 1) {
            if(dataList.size()==0){
                rl_exclude.setVisibility(View.GONE);
            }else if (status == 5) {
                rl_exclude.setVisibility(View.VISIBLE);
            } else {
                rl_exclude.setVisibility(View.GONE);
            }
            subIdList.clear();
        } else {
            // On later pages the button shows when status is 5 and ids were already collected.
            // Example: page 1 gave 10 rows at code 5 and page 2 is empty, so the button stays
            // visible with 10 ids.
            if (status != 5 || subIdList.size() <= 0) {
                rl_exclude.setVisibility(View.GONE);
            } else {
                rl_exclude.setVisibility(View.VISIBLE);
            }
        }

        // Appended after any clear, so subIdList always holds the ids of page 1 plus every later
        // page loaded since.
        subIdList.addAll(statusList);
    }

}
