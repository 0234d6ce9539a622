/*
 * Shows a paged list of bills filtered by an approval status and an optional date range, and lets
 * the user open, submit or export them as a shared spreadsheet. onResume applies the status
 * position passed in through ARouter once, and most list loads then go through getSubWaybill.
 * getSubWaybill sends the shared status, page and time fields, then replaces or appends adapter
 * rows depending on page. The status and date popups, the two chained date pickers,
 * pull-to-refresh and load-more only adjust those fields and call it again. showData keeps
 * subIdList in step with the listed rows, and that list gates export and the submit screen.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.WaybillFollowBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.adapter.ShenPiWaybillAdapter;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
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
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The activity is both the DateDialog listener and the adapter's click listener, so row taps in
 * ShenPiWaybillAdapter arrive at check, apply, checkApply and see.
 */
public class ShenPiWaybillActivity extends FragmentActivity implements DateDialog.DateDialogListener, ShenPiWaybillAdapter.ClickListener {

    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.fbShenPi)
    FloatingActionButton fbShenPi;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.rl_data)
    RelativeLayout rl_data;
    @BindView(R.id.rl_exclude)
    RelativeLayout rl_exclude;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.tv_searching)
    TextView tv_searching;
    @BindView(R.id.iv_date)
    ImageView iv_date;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.ll_date)
    LinearLayout ll_date;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.ll_extra)
    LinearLayout ll_extra;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_data_total)
    TextView tv_data_total;
    @BindView(R.id.tv_data_desc)
    TextView tv_data_desc;
    @BindView(R.id.rlShenPi)
    RelativeLayout rlShenPi;


    private ShenPiWaybillAdapter adapter;
    /**
     * One-based page sent with each list request. It is reset to 1 before a fresh load,
     * incremented by load-more and lowered by one again when a later-page request fails.
     */
    int page = 1;

    /**
     * Parallel to statusCodeArray: position i labels the code at the same position, so position 1
     * shows the second label and sends code 2. statusPosition indexes both arrays.
     */
    String[] statusArray = {"待审核", "待提交", "已提交"};
    Integer[] statusCodeArray = {1, 2, 3};
    /**
     * Entries of the date popup: position 0 clears the date filter and position 1 opens the start
     * and end pickers.
     */
    String[] dateArray = {"全部", "选择时间段"};

    /**
     * The activity itself, kept for use inside anonymous listeners, the picker builders and the
     * submit dialog.
     */
    private Context context = this;
    /**
     * Holds whichever popup was built last, status or date. The ll_status and ll_date toggles both
     * check this one reference, so tapping either one closes an open popup of the other kind too.
     */
    private PopupWindow popupShowPrivacyWindow;

    /**
     * Search text read from et_search; only searchBillList sends it.
     */
    String field = "";
    /**
     * Status code sent to the list endpoint. It stays 0 until onResume or the status popup copies
     * a value from statusCodeArray.
     */
    int status = 0;


    private String timeType = "";
    private String Time_Type_Begin = "begin";
    private String Time_Type_End = "end";
    private TimePickerView pvTime;
    /**
     * Unix times of the applied range. startDateTime is set only after the end picker accepts an
     * end that is not before the pending start.
     */
    private long startDateTime;
    private long endDateTime;
    /**
     * Start date chosen in the first picker, held here until the end picker accepts. A rejected
     * end leaves the previously applied start_time and end_time unchanged.
     */
    private long pendingStartDateTime;
    private String pendingStartTime;
    /**
     * yyyy-MM-dd strings of the applied range. getSubWaybill adds the time filter only when both
     * are non-empty.
     */
    private String start_time;
    private String end_time;
    /**
     * Status position as a string from the intent, or "none" once onResume has applied it, so
     * later resumes keep the status the user picked.
     */
    @Autowired
    public String index;
    @Autowired
    public String main_id;
    /**
     * Index into statusArray for the current status; getSubWaybill uses it for the header label.
     */
    int statusPosition;


    /**
     * Sub ids of all rows currently listed, accumulated across pages. When it is empty, export and
     * the submit screen are refused.
     */
    List<String> subIdList = new ArrayList<>();
    /**
     * Start date sent as the time parameter of the export id query. It is empty after the user
     * picks the all-dates entry.
     */
    String dateStr = "";
    String endDateStr = "";
    /**
     * 主线程handler,用于处理UI的显示
     */
    public  static Handler uiHandle = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        // "none" means the intent's status was already applied, so the current status filter is
        // reused as is.
        if ("none".equals(index)) {
            getSubWaybill();
        } else {
            // First resume: index becomes a position, defaulting to "0", so "1" selects the second
            // label and status code 2. The position must be 0 to 2 for the array lookups below.
            statusPosition = TextUtil.getIntValue(TextUtil.getValue(index, "0"));
            status = statusCodeArray[statusPosition];
            tv_status.setText(statusArray[statusPosition]);
            getSubWaybill();
            // Set after the load so the next resume takes the branch above.
            index = "none";
        }
    }

    protected void initView() {
        setContentView(R.layout.activity_waybill_follow);
        ButterKnife.bind(this);
        // Injection runs after binding and before onResume reads index, filling index and main_id
        // from the intent.
        ARouter.getInstance().inject(this);
        ll_search.setVisibility(View.GONE);
        tv_title.setText("运单审批");

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);

        // Pull-to-refresh shows the material header and load-more shows the ball footer;
        // getSubWaybill finishes both on every reply.
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always restarts from page 1, which also makes showData replace
                // subIdList instead of appending to it.
                page = 1;
                getSubWaybill();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more asks for the next page. The failure path of getSubWaybill lowers page
                // again, so a retry requests the same page.
                page++;
                getSubWaybill();
            }
        });

        // The adapter reports row actions back to this activity through the ClickListener methods
        // at the end of the class.
        adapter = new ShenPiWaybillAdapter(this);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    protected void initData() {

    }

    protected void initListener() {
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Searching resets to page 1 and sends only the text and the page; the status and
                // date filters are not part of searchBillList.
                field = et_search.getText().toString();
                // Hides the soft keyboard using the search button's window token before the
                // request starts.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tv_search.getWindowToken(), 0);
                page = 1;

                searchBillList();
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShenPiWaybillActivity.this, ConsignorWaybillSearchActivity.class);
                startActivity(intent);
            }
        });

        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle: if the popup is showing, it is closed and the label goes back to the
                // normal color. Otherwise the label is highlighted and a new status popup is
                // built.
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
            public void onClick(View view) {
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
            public void onClick(View view) {
                // subIdList reflects the rows last loaded, so export is refused when the current
                // filters produced none.
                if (subIdList.isEmpty()) {
                    UIUtils.toastShort("导出失败，当前界面未查询到运单数据！");
                    return;
                }
                // Export flow: after confirmation, getSubIds fetches the ids and
                // downloadWaybillExcel downloads the file and opens the share chooser. The cancel
                // button does nothing.
                DialogUtils.showAlert(ShenPiWaybillActivity.this, "", "是否导出当前运单明细？", "导出", new DialogInterface.OnClickListener() {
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
        });

        rlShenPi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The submit screen opens only when the current list has rows.
                if (subIdList.isEmpty()) {
                    UIUtils.toastShort("当前界面未查询到运单数据！");
                    return;
                }
                Intent intent = new Intent(ShenPiWaybillActivity.this, ShenPiSelectActivity.class);
                startActivity(intent);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same confirm-and-export flow as rl_exclude.
                if (subIdList.isEmpty()) {
                    UIUtils.toastShort("导出失败，当前界面未查询到运单数据！");
                    return;
                }
                DialogUtils.showAlert(ShenPiWaybillActivity.this, "", "是否导出当前运单明细？", "导出", new DialogInterface.OnClickListener() {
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
        });

        fbShenPi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same selection screen as rlShenPi, with the same empty-list check.
                if (subIdList.isEmpty()) {
                    UIUtils.toastShort("导出失败，当前界面未查询到运单数据！");
                    return;
                }
                //页面跳转  ShenPiSelectActivity
                Intent intent = new Intent(ShenPiWaybillActivity.this, ShenPiSelectActivity.class);
                startActivity(intent);
            }
        });

    }

    private void showStatusPopSpinner() {
        // Builds a new full-width popup listing statusArray on every open. It is non-focusable and
        // not outside-touchable, which leaves closing to the ll_status toggle or an item choice.
        View view = getLayoutInflater().inflate(R.layout.spiner_list, null, true);
        popupShowPrivacyWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupShowPrivacyWindow.setFocusable(false);
        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);

        ListView lv_content = view.findViewById(R.id.lv_content);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, statusArray);
        lv_content.setAdapter(arrayAdapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a status restarts from page 1. rlShenPi is shown only for code 2, and
                // the list reloads for the new status.
                statusPosition = position;
                tv_status.setText(statusArray[position]);
                status = statusCodeArray[position];
                if (status == 5) {
                    rl_exclude.setVisibility(View.VISIBLE);
                } else {
                    rl_exclude.setVisibility(View.GONE);
                }
                //如果是待提交状态，显示提交按钮
                if (status == 2) {
                    rlShenPi.setVisibility(View.VISIBLE);
                } else {
                    rlShenPi.setVisibility(View.GONE);
                }
                popupShowPrivacyWindow.dismiss();
                page = 1;
                getSubWaybill();
            }
        });

        // On API 24 and above the popup height becomes the screen height minus v_line's bottom
        // edge. For example, 2340 - 400 = 1940 px, so the list fills the space below the line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            v_line.getGlobalVisibleRect(rect);
            int h = v_line.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupShowPrivacyWindow.setHeight(h);
        }

        // Anchored to v_line with no offset, so the popup opens directly under it.
        popupShowPrivacyWindow.showAsDropDown(v_line, 0, 0);
    }

    /**
     * 日期选择布局
     */
    private void showDateDuringPopSpinner() {
        View view = getLayoutInflater().inflate(R.layout.view_date_during, null, true);
        popupShowPrivacyWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupShowPrivacyWindow.setFocusable(false);
        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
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
        popupShowPrivacyWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Unlike the status popup, this one is focusable, so it takes input focus while shown.
        popupShowPrivacyWindow.setFocusable(true);
        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);

        ListView lv_content = view.findViewById(R.id.lv_content);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, dateArray);
        lv_content.setAdapter(arrayAdapter);
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears both range ends and the export date, then reloads page 1.
                // Position 1 only opens the start picker; the list reloads once the end picker
                // accepts.
                popupShowPrivacyWindow.dismiss();
                if (position == 0) {
                    tv_date.setText(dateArray[position]);
                    dateStr = "";

                    start_time = "";
                    end_time = "";
                    page = 1;
                    getSubWaybill();
                } else {
                    showStartTimePicker();
                }
                if (status == 5) {
                    rl_exclude.setVisibility(View.VISIBLE);
                } else {
                    rl_exclude.setVisibility(View.GONE);
                }

                //如果是待提交状态，显示提交按钮
                if (status == 2) {
                    rlShenPi.setVisibility(View.VISIBLE);
                } else {
                    rlShenPi.setVisibility(View.GONE);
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
     * Applies a single date from DateDialog: it becomes the label and the export date, and
     * end_time is cleared. getSubWaybill then sends no time filter until a full range is picked
     * again.
     */
    @Override
    public void onDialogPositiveClick(String name) {
        page = 1;
        dateStr = name;
        end_time = "";
        tv_date.setText(name);
        getSubWaybill();
    }

    @Override
    public void onDialogNegativeClick() {

    }

    /**
     * Formats a picked date as yyyy-MM-dd in the default locale and time zone. These strings feed
     * the time filter, the export date and the date label.
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void showStartTimePicker() {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 are the first and last months of the fixed
        // picker range. The initial selection is today, and setType below shows only the year,
        // month and day columns.
        start.set(2000, 0, 1);
        end.set(2099, 11, 31);

        // Picking a start date holds it until an end date is accepted and immediately opens the
        // end picker; the list is not reloaded until the range is complete.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the pending fields are written here; start_time stays as it was until
                // showEndTimePicker accepts an end.
                pendingStartDateTime = DateUtilHjd.date2UnixTime(date);
                String dateTime = getTimeYear(date);
                pendingStartTime = dateTime;

                showEndTimePicker();
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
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
                .setDate(selectedDate)
                .setRangDate(start, end)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();
        // Makes the picker container full width and anchored to the bottom, matching the window
        // gravity set below.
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
                //修改动画样式
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                //改成Bottom,底部显示
                dialogWindow.setGravity(Gravity.BOTTOM);
                //设置外部透明度
                dialogWindow.setDimAmount(0.7f);
            }
        }
        pvTime.show();
    }

    private void showEndTimePicker() {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        start.set(2000, 0, 1);
        end.set(2099, 11, 31);

        // Replaces pvTime with the end picker; by this point the start picker has already
        // delivered its date.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endDateTime = DateUtilHjd.date2UnixTime(date);
                // An end earlier than the pending start shows a toast and returns before any field
                // changes, so the range applied earlier stays in force.
                if (pendingStartDateTime > endDateTime) {
                    UIUtils.toastShort("结束时间不能早于开始时间");
                    return;
                }
                // Commits the range: the pending start becomes start_time and the export date, and
                // the label shows both ends with dots, in the form yyyy.MM.dd-yyyy.MM.dd.
                startDateTime = pendingStartDateTime;
                start_time = pendingStartTime;
                dateStr = pendingStartTime;

                String dateTime = getTimeYear(date);
                end_time = dateTime;
                tv_date.setText(start_time.replace("-", ".") + "-" + end_time.replace("-", "."));

                // A new range restarts the list from page 1.
                page = 1;
                getSubWaybill();
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")
                .setSubmitText("")
                .setTitleText("选择结束时间")
                .setContentTextSize(16)
                .setTitleSize(16)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(selectedDate)
                .setRangDate(start, end)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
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
                //修改动画样式
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                //改成Bottom,底部显示
                dialogWindow.setGravity(Gravity.BOTTOM);
                //设置外部透明度
                dialogWindow.setDimAmount(0.7f);
            }
        }
        pvTime.show();
    }

    /**
     * 根据搜索内容查询相关运单并刷新列表数据
     */
    private void searchBillList() {
        // Shows a blocking progress dialog; both callbacks dismiss it.
        DialogUtil.showDialog(this, "");

        Map<String, Object> map = new HashMap<>();
        map.put("field", field);
        map.put("page", page);

        HttpUtils.doGET("https://api.freight.example/api/owner/getWechatBillList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<WaybillFollowBean> data = ObjectTransUtils.toList(response.getList(), WaybillFollowBean.class);

                // Non-empty results replace the rows on page 1 and are appended on later pages. An
                // empty later page keeps the rows already shown.
                if (!data.isEmpty()) {
                    rl_data.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);

                    if (page > 1) {
                        adapter.more(data);
                    } else {
                        adapter.refresh(data);
                    }
                } else {
                    if (page <= 1) {
                        rl_data.setVisibility(View.GONE);
                        rl_noData.setVisibility(View.VISIBLE);
                    } else {
                        rl_data.setVisibility(View.VISIBLE);
                        rl_noData.setVisibility(View.GONE);
                    }
                }

                // showData rebuilds subIdList from these rows and sets the button visibility for
                // the current status.
                showData(data);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // On failure only the dialog is dismissed; page is not lowered on this path.
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 微信端申请记录查询
     */
    private void getSubWaybill() {
        DialogUtil.showDialog(this, "");
        Map<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("page", page);
        // The time filter is sent as "start - end" only when both ends are set; for start_time A
        // and end_time B the value is "A - B".
        if (!TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time)) {
            map.put("time", TextUtil.getValue(start_time) + " - " + TextUtil.getValue(end_time));
        }

        HttpUtils.doGET("https://api.freight.example/api/owner/getWechatBillList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // Both indicators are finished whichever one started the request, so neither is
                // left spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                List<WaybillFollowBean> data = ObjectTransUtils.toList(response.getList(), WaybillFollowBean.class);
                if (!data.isEmpty()) {
                    // The count is the number of rows in this response, so a later page reports
                    // only its own rows.
                    tv_data_total.setText(statusArray[statusPosition] + ",共" + data.size() + "单");
                    //如果不是待审核，则倒序排列
                    if (status != 1) {
                        // The reversal applies to each page on its own, so appended pages still
                        // follow the server's page order.
                        Collections.reverse(data);
                    }
                    rl_data.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    if (page > 1) {
                        adapter.more(data);
                    } else {
                        adapter.refresh(data);
                    }
                } else if (page <= 1) {
                    tv_data_total.setText(statusArray[statusPosition] + ",暂无数据");
                    rl_data.setVisibility(View.GONE);
                    rl_noData.setVisibility(View.VISIBLE);
                }
                showData(data);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Undoes the load-more increment so the next load-more asks for the same page;
                // page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void getSubIds() {
        // The progress dialog stays open through both requests and is dismissed by whichever step
        // ends the export.
        DialogUtil.showDialog(this, "正在导出");
        Map<String, Object> map = new HashMap<>();
        // Asks for exportable ids using type 5 and dateStr, the start date of the current filter,
        // which is empty for all dates.
        map.put("type", 5);
        map.put("time", dateStr);

        HttpUtils.doGET("https://api.freight.example/api/user/getBillId", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                JSONArray array = response.getList();
                // No ids means there is nothing to download, so the export stops here with a
                // toast.
                if (array.length() == 0) {
                    DialogUtil.dismissDialog();
                    UIUtils.toastShort("未查询到可导出的运单");
                    return;
                }

                try {
                    // join renders each element in JSON form, so numeric ids [12, 15] become
                    // "12,15". Any exception, including a JSONException from join, ends the export
                    // with a toast.
                    String ids = array.join(",");
                    downloadWaybillExcel(ids);
                } catch (Exception e) {
                    DialogUtil.dismissDialog();
                    UIUtils.toastShort("导出失败");
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void downloadWaybillExcel(String ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("sub_id", ids);
        // The download is named with today's date in yyyy-MM-dd form and the .xls extension.
        HttpUtils.downloadFile("https://app.freight.example/api/public/index.php/api/user/downExcel", map, "运单明细_" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".xls", new HttpUtils.DownloadListener() {
            @Override
            public void success(String file) {
                DialogUtil.dismissDialog();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("application/vnd.ms-excel");
                File image = new File(file);
                // FileProvider turns the saved path into a content URI under the app's provider
                // authority. getUriForFile throws if the path is outside the provider's configured
                // paths.
                Uri contentUri = FileProvider.getUriForFile(ShenPiWaybillActivity.this, "com.beltara.driver.provider", image);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }

            @Override
            public void fail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void showData(List<WaybillFollowBean> data) {
        // Sub ids of this response, collected before subIdList is touched so page 1 can clear the
        // list first.
        List<String> dateList = new ArrayList<>();
        if (!data.isEmpty()) {
            for (WaybillFollowBean follow : data) {
                dateList.add(String.valueOf(follow.getSub_id()));
            }
        }

        if (page == 1) {
            //如果没有数据，隐藏提交按钮
            if (data.size() == 0) {
                rl_exclude.setVisibility(View.GONE);
                rlShenPi.setVisibility(View.GONE);
            } else {
                if (status == 5) {
                    rl_exclude.setVisibility(View.VISIBLE);
                } else {
                    rl_exclude.setVisibility(View.GONE);
                }
                //如果是待提交状态，显示提交按钮
                if (status == 2) {
                    rlShenPi.setVisibility(View.VISIBLE);
                } else {
                    rlShenPi.setVisibility(View.GONE);
                }
            }
            // Cleared after the ids were gathered into dateList, so the addAll below leaves
            // exactly this page's ids.
            subIdList.clear();
        } else {
            // Later pages set visibility from status alone, since earlier pages already put rows
            // on screen.
            if (status == 5) {
                rl_exclude.setVisibility(View.VISIBLE);
            } else {
                rl_exclude.setVisibility(View.GONE);
            }
            //如果是待提交状态，显示提交按钮
            if (status == 2) {
                rlShenPi.setVisibility(View.VISIBLE);
            } else {
                rlShenPi.setVisibility(View.GONE);
            }
        }
        // On later pages this appends, so subIdList covers every loaded page until the next page-1
        // load.
        subIdList.addAll(dateList);
    }

    /**
     * Opens the detail route with the row's add_id passed as main_id, plus its sub_id.
     */
    @Override
    public void check(WaybillFollowBean ticketDetailBean) {
        JumpHelper.handleJump("zh://waybill/apply?main_id=" + ticketDetailBean.getAdd_id() + "&sub_id=" + ticketDetailBean.getSub_id(), this);
    }


    /**
     * Shows a confirm popup with the row's bill money and price. On confirm it posts the current
     * user's name, the row id and the bill money as both money and bill_money, then reloads page 1
     * after success.
     */
    @Override
    public void apply(WaybillFollowBean ticketDetailBean) {
        PopViewUtils.showWaybillApplyOption(this, "核实审批信息", "提交审批", "返回修改",
                ticketDetailBean.getMoney_bill(), ticketDetailBean.getPrice(), ticketDetailBean, new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        DialogUtil.showDialog(context, "提交中");
                        Map<String, Object> map = new HashMap<>();
                        map.put("company", MyApplication.CurrentUser().getUserName());
                        map.put("yund_id", ticketDetailBean.getId());
                        map.put("money", ticketDetailBean.getMoney_bill());
                        map.put("bill_money", ticketDetailBean.getMoney_bill());

                        // A failed submit only dismisses the dialog, leaving the list and page as
                        // they were.
                        HttpUtils.doPOST("https://api.freight.example/api/owner/batchSubmitApplicationBill", map, new HttpUtils.RequestCallback() {
                            @Override
                            public void success(HttpUtils.XTHttpResponse response) {
                                DialogUtil.dismissDialog();
                                UIUtils.toast("提交成功", false);
                                page = 1;
                                getSubWaybill();
                            }

                            @Override
                            public void fail(HttpUtils.HttpError error) {
                                DialogUtil.dismissDialog();
                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    @Override
    public void checkApply(WaybillFollowBean followBean) {

    }

    /**
     * URL-encodes the row's apply_url so it travels as one query value in the web route; the
     * one-argument encode uses the platform's default encoding.
     */
    @Override
    public void see(WaybillFollowBean followBean) {
        JumpHelper.handleJump("zh://web/open?url=" + URLEncoder.encode(followBean.getApply_url()), context);
    }


}
