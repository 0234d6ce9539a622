/*
 * Shows the driver's paged list of balance bills and lets the user narrow it by status (all,
 * income, expense), by a single day or a start–end range, and by a search keyword. Each filter
 * change, pull-to-refresh and load-more ends in getSubWaybill. It sends the shared filter fields
 * (status, dateStr, end_time, field, page) and updates the adapter, the empty view and subIdList.
 * subIdList gates the export and approval buttons. Export then runs getSubIds to fetch ids and
 * downloadWaybillExcel to fetch a spreadsheet and offer it through a share chooser. The first load
 * happens in onResume, after ARouter has injected index.
 */
package com.beltara.driver.driver.activity;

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
import android.view.Gravity;
import android.view.LayoutInflater;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.BalanceBill;
import com.beltara.driver.consignor.activity.ConsignorWaybillSearchActivity;
import com.beltara.driver.consignor.activity.ShenPiSelectActivity;
import com.beltara.driver.driver.adapter.DriverBalanceBillAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.beltara.driver.view.DateDialog;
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

//司机端  余额明细 司机、物流
public class DriverAccountBillActivity extends BaseActivity implements DateDialog.DateDialogListener {
    /**
     * A main-looper Handler shared through the static field by every instance of this activity.
     */
    public static Handler uiHandle = new Handler(Looper.getMainLooper());
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /////////////搜索
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_searching)
    TextView tv_searching;
    ///////过滤//////////
    @BindView(R.id.ll_status)
    LinearLayout ll_status;
    @BindView(R.id.tv_status)
    TextView tv_status;//数据状态
    @BindView(R.id.iv_status)
    ImageView iv_status;//数据状态图标
    @BindView(R.id.ll_date)
    LinearLayout ll_date;//日期选择
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.iv_date)
    ImageView iv_date;
    /////////////核心数据////////
    @BindView(R.id.rl_data)
    RelativeLayout rl_data;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;
    @BindView(R.id.ll_extra)
    LinearLayout ll_extra;//专属操作
    /////////////专属 选择标签////////
    @BindView(R.id.rl_exclude)
    RelativeLayout rl_exclude;//导出
    @BindView(R.id.v_line)
    View v_line;
    /**
     * Position taken from index in onResume; the popup item listeners use their own position
     * parameter instead of this field.
     */
    int position;
    @BindView(R.id.tv_data_total)
    TextView tv_data_total;
    @BindView(R.id.tv_data_desc)
    TextView tv_data_desc;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.fbShenPi)
    FloatingActionButton fbShenPi;

    @BindView(R.id.rlShenPi)
    RelativeLayout rlShenPi;
    /////////////////
    private DriverBalanceBillAdapter adapter;//适配器
    /**
     * 1-based page number sent with each request. Refresh and every filter change reset it to 1,
     * load-more raises it, and a failed request lowers it again.
     */
    int page = 1;
    /**
     * Labels here and bill_type codes in statusCodeArray share positions, so both arrays must keep
     * the same length and order.
     */
    String[] statusArray = new String[]{"全部", "收入", "支出"};
    Integer[] statusCodeArray = new Integer[]{0, 1, 2};
    /**
     * Options of the date popup: position 0 clears the date filter, position 1 opens the
     * start-then-end picker chain.
     */
    String[] dateArray = new String[]{"全部", "选择时间段",};
    private Context context = this;
    /**
     * Search keyword sent as field; it changes only when the search button is pressed, not while
     * text is typed.
     */
    String field = "";
    /**
     * One popup reference shared by the status and date spinners. Each open replaces it, and the
     * ll_status and ll_date clicks dismiss whichever popup it holds.
     */
    private PopupWindow popupShowPrivacyWindow;

    /**
     * bill_type sent to the server; -1 until a status is picked or onResume applies index.
     */
    int status = -1;
    private TimePickerView pvTime;
    /**
     * start_time holds the picked start day while the end picker is open. end_time is sent as
     * end_time and is emptied by the all-dates option and by a single-day DateDialog pick.
     */
    private String start_time,end_time;
    /**
     * Values from DateUtilHjd.date2UnixTime for the two picked days, used only to reject an end
     * day before the start day.
     */
    private long startDateTime,endDateTime;
    private String timeType = "";
    private String Time_Type_Begin = "begin";
    private String Time_Type_End = "end";

    /**
     * Filled from type-1 bills: emptied on page 1 and extended on later pages. It only gates
     * export and approval; the ids actually exported are fetched again by getSubIds.
     */
    List<String> subIdList = new ArrayList<>();//运单id列表
    /**
     * Public so the ARouter injector can assign them from the intent extras.
     */
    public String index,main_id;
    /**
     * dateStr is sent as time: the range start, the single day from DateDialog, or empty for all
     * dates.
     */
    String dateStr = "", endDateStr = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it inflates the layout and binds the views that
        // initListener attaches to. No request is sent here; onResume performs the first load.
        initView();

        initData();

        initListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reloads the list with the current filters from page 1. An
        // incoming index is applied once, then set to "none" so later resumes keep the user's own
        // filter choice.
        if ("none".equals(index)) {
            page = 1;
            getSubWaybill();
        } else {
            // index must resolve to 0, 1 or 2. A larger number would run past the end of
            // statusCodeArray and statusArray.
            position = TextUtil.getIntValue(TextUtil.getValue(index, "0"));
            status = statusCodeArray[position];
            tv_status.setText(statusArray[position]);
            getSubWaybill();
            index = "none";
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_waybill_follow);
        ButterKnife.bind(this);//黄油刀控件绑定
        // Injection fills index and main_id from the launching intent before onResume first reads
        // index.
        ARouter.getInstance().inject(this);
        tv_title.setText("全部账单");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ////////////RecyclerView下拉加载
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Both the refresh spinner and the load-more spinner are ended in getSubWaybill's
        // callbacks, on success and on failure.
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getSubWaybill();//请求接口！！！
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, and a failed request lowers it again. For
                // example, if page 3 fails it drops back to 2, so the next load-more asks for 3
                // again.
                page = page + 1;
                getSubWaybill();//请求接口！！！，刷新页面
            }
        });
        // Hides the extra action row on this screen.
        ll_extra.setVisibility(View.GONE);

        // The adapter starts empty. getSubWaybill replaces its rows on page 1 and appends rows on
        // later pages.
        adapter = new DriverBalanceBillAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

        //搜索确定按钮
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is read only here, then the list restarts from page 1. An empty box
                // sends an empty field, which removes the keyword filter.
                field = et_search.getText().toString();
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tv_search.getWindowToken(), 0);
                page = 1;
                getSubWaybill();
            }
        });
        //跳转搜索界面
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a separate search screen; nothing is passed to it and no result is read
                // back.
                Intent intent = new Intent(DriverAccountBillActivity.this, ConsignorWaybillSearchActivity.class);
                startActivity(intent);
            }
        });

        //选择状态
        ll_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bar while a popup is showing closes it instead of stacking a second
                // one. The label colour marks whether the list is open.
                if (popupShowPrivacyWindow != null && popupShowPrivacyWindow.isShowing()) {
                    tv_status.setTextColor(getResources().getColor(R.color.txt_color_66));
                    popupShowPrivacyWindow.dismiss();
                } else {
                    tv_status.setTextColor(getResources().getColor(R.color.blue_home));
                    showStatusPopSpinner();
                }
            }
        });
        //日期选择
        ll_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as for status, on the shared popup field, so tapping here while
                // either popup is open only closes it.
                if (popupShowPrivacyWindow != null && popupShowPrivacyWindow.isShowing()) {
                    tv_date.setTextColor(getResources().getColor(R.color.txt_color_66));
                    popupShowPrivacyWindow.dismiss();
                } else {
                    tv_date.setTextColor(getResources().getColor(R.color.blue_home));
                    showDatePopSpinner();
                }
            }
        });

        //导出运单明细
        rl_exclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Export needs at least one type-1 bill loaded; confirming the dialog runs
                // getSubIds.
                if (subIdList.isEmpty()) {
                    UIUtils.toastShort("导出失败，当前界面未查询到运单数据！");
                    return;
                }
                DialogUtils.showAlert(DriverAccountBillActivity.this, "", "是否导出当前运单明细？", "导出", new DialogInterface.OnClickListener() {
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
        });

        rlShenPi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the approval selection screen only when type-1 bills are loaded; nothing
                // is passed to it.
                if (subIdList.isEmpty()) {
                    UIUtils.toastShort("当前界面未查询到运单数据！");
                    return;
                }

                Intent intent = new Intent(DriverAccountBillActivity.this, ShenPiSelectActivity.class);
                startActivity(intent);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Floating counterpart of rl_exclude, with the same empty check and confirmation.
                if (subIdList.isEmpty()) {
                    UIUtils.toastShort("导出失败，当前界面未查询到运单数据！");
                    return;
                }
                DialogUtils.showAlert(DriverAccountBillActivity.this, "", "是否导出当前运单明细？", "导出", new DialogInterface.OnClickListener() {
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
        });

        fbShenPi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Floating counterpart of rlShenPi, with the same empty check before opening the
                // approval screen.
                if (subIdList.isEmpty()) {
                    UIUtils.toastShort("导出失败，当前界面未查询到运单数据！");
                    return;
                }

                Intent intent = new Intent(DriverAccountBillActivity.this, ShenPiSelectActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Builds a fresh dropdown of statusArray under v_line on every open. A pick sets the label and
     * bill_type from the same position, then reloads from page 1.
     */
    private void showStatusPopSpinner() {
        LayoutInflater mLayoutInflater = getLayoutInflater();
        View view = mLayoutInflater.inflate(R.layout.spiner_list, null, true);
        popupShowPrivacyWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupShowPrivacyWindow.setFocusable(false);
        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);
        ListView listView = view.findViewById(R.id.lv_content);

        ArrayAdapter<String> adapterUser = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, statusArray);
        listView.setAdapter(adapterUser);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_status.setText(statusArray[position]);
                status = statusCodeArray[position];
                // The export row is shown only when the picked code is 5.
                if (status != 5) {
                    rl_exclude.setVisibility(View.GONE);
                } else {
                    rl_exclude.setVisibility(View.VISIBLE);
                }
                popupShowPrivacyWindow.dismiss();
                page = 1;
                getSubWaybill();
            }
        });


        // From Android N on, the popup height fills the space between v_line's bottom edge and the
        // bottom of the screen. For example, a 1920 px screen with v_line ending at 400 px gives
        // 1520 px. On older versions the height stays WRAP_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            v_line.getGlobalVisibleRect(rect);
            int h = v_line.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            popupShowPrivacyWindow.setHeight(h);
        }
        popupShowPrivacyWindow.showAsDropDown(v_line, 0, 0);
    }

    /**
     * Same dropdown as the status one but listing dateArray. Option 0 reloads at once, while
     * option 1 reloads only after a valid end day is picked.
     */
    private void showDatePopSpinner() {
        LayoutInflater mLayoutInflater = getLayoutInflater();
        View view = mLayoutInflater.inflate(R.layout.spiner_list, null, true);
        popupShowPrivacyWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupShowPrivacyWindow.setFocusable(true);
        popupShowPrivacyWindow.setOutsideTouchable(false);
        popupShowPrivacyWindow.setClippingEnabled(false);
        ListView listView = view.findViewById(R.id.lv_content);

        ArrayAdapter<String> adapterUser = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, dateArray);
        listView.setAdapter(adapterUser);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupShowPrivacyWindow.dismiss();
                // Emptying both dateStr and end_time sends no time bounds. start_time is left as
                // it was, but it is overwritten before its next use.
                if (position == 0) {
                    tv_date.setText(dateArray[position]);
                    dateStr="";
                    end_time="";
                    page = 1;
                    getSubWaybill();
                } else {
                    showStartTimePicker();
                }
                // Same export-row rule as in the status list, applied whichever option was picked.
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
     * DateDialog callback for a single day: the day goes into time, and end_time is emptied so no
     * range end is sent.
     */
    @Override
    public void onDialogPositiveClick(String time) {
        page = 1;
        dateStr = time;
        end_time="";
        tv_date.setText(time);
        getSubWaybill();
    }

    @Override
    public void onDialogNegativeClick() {
    }

    /**
     * Formats a picked day as yyyy-MM-dd. This is the form sent in time and end_time, and the
     * range label replaces its dashes with dots.
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 开始时间
     */
    private void showStartTimePicker() {
        // Confirming the start day chains straight to showEndTimePicker, so nothing is sent until
        // an end is picked. Cancelling either picker leaves dateStr, end_time and the label as
        // they were.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 mean January and December. The wheels span
        // from the first day of the lower year to the last day of the upper year.
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Kept for the comparison made when the end day is confirmed.
                startDateTime = DateUtilHjd.date2UnixTime(date);
                String startTime = getTimeYear(date);//格式化
                // start_time is held until an end date is accepted, then copied into dateStr,
                // which the request sends as "time".
                start_time = startTime;
                showEndTimePicker();//结束
            }
        })
                //只显示年月日
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setTitleText("选择开始时间")//标题文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setRangDate(startDate, endDate)//可选日期范围
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字
                .isDialog(true)//是否显示为对话框样式
                .setOutSideCancelable(true)//是否点击屏幕消失
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))// 选中项文字颜色
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))// 滚轮未选中文字颜色
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)//默认选中当前日期
                .build();

        // In dialog mode the picker's container is stretched to full width and pinned to the
        // bottom. Its window gets a slide animation and a 0.7 dim behind it.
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
                dialogWindow.setDimAmount(0.7F);
            }
        }
        pvTime.show();
    }

    /**
     * 结束时间
     */
    private void showEndTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);
        // A second picker is built for the end day, and pvTime now refers to it.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                endDateTime = DateUtilHjd.date2UnixTime(date);
                // An end date equal to the start is accepted; only an earlier one is rejected. On
                // rejection no request is sent and neither the label nor dateStr is updated.
                if (startDateTime > endDateTime) {
                    UIUtils.toastShort("结束时间不能早于开始时间");

                } else {
                    String endTime = getTimeYear(date);//格式化
                    end_time = endTime;
                    dateStr = start_time;
                    // The label takes the form yyyy.MM.dd-yyyy.MM.dd: each day with dots, joined
                    // by a single dash.
                    tv_date.setText(start_time.replace("-", ".")+"-" + end_time.replace("-", "."));
                    page = 1;
                    getSubWaybill();
                }
            }
        })
                //只显示年月日
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setTitleText("选择结束时间")//标题文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setRangDate(startDate, endDate)//可选日期范围
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字
                .isDialog(true)//是否显示为对话框样式
                .setOutSideCancelable(true)//是否点击屏幕消失
                .isCyclic(false)//是否循环滚动
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))// 选中项文字颜色
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))// 滚轮未选中文字颜色
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)//默认选中当前日期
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
                dialogWindow.setDimAmount(0.7F);
            }
        }
        pvTime.show();
    }

    /**
     * 接口请求
     */
    private void getSubWaybill() {
        // A loading dialog covers each request and is dismissed in both callbacks.
        DialogUtil.showDialog(DriverAccountBillActivity.this, "");
        Map<String, Object> params = new HashMap<>();
        // type is fixed at 1; every other parameter comes from the shared filter fields. Callers
        // only set those fields and page before calling.
        params.put("type", 1);
        params.put("bill_type", status);
        params.put("page", page);
        params.put("time", dateStr);
        params.put("end_time", end_time);//结束时间
        params.put("field", field);
        HttpUtils.doGET("https://api.freight-app.example/api/driver/balanceDetails", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();//上面弹窗消失
                refreshLayout.finishRefresh(); //刷新数据
                refreshLayout.finishLoadMore();
                // The list in the response is converted into BalanceBill beans for the adapter and
                // for collecting ids.
                List<BalanceBill> dataBeans = ObjectTransUtils.toList(response.getList(), BalanceBill.class);
                // The waybill ids of the bills shown (type 1, 交易账单) gate export and approval.
                if (page == 1) {
                    subIdList.clear();
                }
                for (BalanceBill bill : dataBeans) {
                    if (bill.getType() == 1) {
                        subIdList.add(bill.getYund_id());
                    }
                }
                // An empty later page means the end was reached, so the loaded rows stay visible.
                // Only an empty first page shows the no-data view.
                if (!dataBeans.isEmpty()) {
                    rl_data.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    if (page > 1) {
                        adapter.more(dataBeans); //适配器更新
                    } else {
                        adapter.refresh(dataBeans); //适配器更新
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

            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();//上面弹窗消失
                // Undoes the load-more increment so the same page is asked for again; page 1 stays
                // 1.
                if (page > 1) {
                    page = page - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Asks the server for the ids to export, sending only type 5 and the current dateStr. The ids
     * do not come from the loaded list.
     */
    private void getSubIds() {
        DialogUtil.showDialog(DriverAccountBillActivity.this, "正在导出");
        Map<String, Object> params = new HashMap<>();
        params.put("type", 5);
        params.put("time", dateStr);//查询时间段
        HttpUtils.doGET("https://api.freight-app.example/api/user/getBillId", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                JSONArray dataBeans = response.getList();
                // An empty id list ends the export with a toast. The loading dialog is closed here
                // because downloadWaybillExcel is never reached.
                if (dataBeans.length() == 0) {
                    DialogUtil.dismissDialog();
                    UIUtils.toastShort("未查询到可导出的运单");
                    return;
                }
                try {
                    // join puts commas between the entries to form sub_id. A JSONException from
                    // it, or anything thrown while starting the download, closes the dialog and
                    // shows a failure toast.
                    String waybillIds = dataBeans.join(",");
                    downloadWaybillExcel(waybillIds);
                } catch (Exception e) {
                    DialogUtil.dismissDialog();
                    UIUtils.toastShort("导出失败");
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // A failed id request only closes the dialog, with no toast.
                DialogUtil.dismissDialog();//上面弹窗消失
            }
        });
    }


    /**
     * Downloads the spreadsheet for the comma-joined ids under a name holding today's yyyy-MM-dd,
     * then offers it through a share chooser. The loading dialog opened in getSubIds stays up
     * until this download ends.
     */
    private void downloadWaybillExcel(String waybillIds) {
        String url = "https://app.freight-app.example/api/public/index.php/api/user/downExcel";
        Map<String, Object> params = new HashMap<>();
        params.put("sub_id", waybillIds);//运单id列表
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());
        String fileName = "运单明细_" + date + ".xls";
        HttpUtils.downloadFile(url, params, fileName, new HttpUtils.DownloadListener() {
            @Override
            public void success(String filePath) {
                DialogUtil.dismissDialog();//上面弹窗消失
                Intent intentShareFile = new Intent(Intent.ACTION_SEND);

                intentShareFile.setType("application/vnd.ms-excel");
                File fileWithinMyDir = new File(filePath);

                // A content URI from the app's FileProvider authority is used instead of a file
                // path, since Android N and later reject file URIs passed to other apps.
                Uri fileUri = FileProvider.getUriForFile(DriverAccountBillActivity.this, "com.beltara.driver.provider", fileWithinMyDir);

                intentShareFile.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(intentShareFile, "Share using"));
            }

            @Override
            public void fail() {
                // A failed download only closes the dialog, with no toast.
                DialogUtil.dismissDialog();//上面弹窗消失

            }
        });
    }
}
