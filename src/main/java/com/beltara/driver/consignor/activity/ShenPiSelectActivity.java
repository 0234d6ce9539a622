/*
 * Lets the user pick waybills from a list fetched from the server, optionally filtered by a start
 * and end date, and submit the picked ones together for approval. getData loads the list, and a
 * successful load clears the current selection. The adapter reports each checkbox change through
 * insert and remove, which keep selectedData, the BigDecimal total and its two-decimal text in
 * step, and refreshSelectedData then redraws the total and the submit button. selectedData is
 * shared through MyApplication.selectedShenPiList, and submitting shows a confirmation popup
 * before it posts the joined ids in one request.
 */
package com.beltara.driver.consignor.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.WaybillFollowBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.adapter.ShenPiSelectAdapter;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.StringUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.idst.nui.DateUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's ClickListener, so checking or unchecking a row arrives here as insert
 * or remove.
 */
public class ShenPiSelectActivity extends BaseActivity implements ShenPiSelectAdapter.ClickListener {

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
    @BindView(R.id.ll_selectAll)
    LinearLayout ll_selectAll;
    @BindView(R.id.llFiled)
    LinearLayout llFiled;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.tvSearchByTime)
    TextView tvSearchByTime;
    @BindView(R.id.cb_selectAll)
    CheckBox cb_selectAll;

    ShenPiSelectAdapter adapter;

    int status = 1;

    int searchStartPage = 1;
    int page = searchStartPage;

    private TimePickerView pvTime;
    /**
     * The activity itself, used as the context for the layout manager, refresh header and footer,
     * adapter, picker and colors.
     */
    private Context context = this;
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {
        {
            put("全部", 0);
            put("申请中", 1);
            put("已开票", 2);
        }
    };

    /**
     * Rows currently shown. Each successful fetch replaces this list outright, and insert compares
     * its size with the selection to tell when every row is picked.
     */
    List<WaybillFollowBean> data = new ArrayList<>();
    /**
     * Rows the user has picked, in pick order. cleanSelectData and selectAllData replace it with a
     * new list rather than clearing it, so a holder of the old reference keeps the old contents.
     */
    List<WaybillFollowBean> selectedData = new ArrayList<>();

    /**
     * Running sum of picked prices, kept as BigDecimal so that repeated adds and subtracts of
     * decimal prices do not drift; for example, picking 0.1 three times gives exactly 0.3.
     */
    BigDecimal money = BigDecimal.ZERO;
    /**
     * The total rounded half-up to two places, for example 12.345 becomes 12.35; the confirmation
     * popup shows this text.
     */
    String moneyText = "0.00";
    float weight = 0;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_shenpi);
        ButterKnife.bind(this);

        //设置 RecyclerView 管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        //刷新设置
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        // finishRefresh(2000) closes the header after a delay whatever the fetch does. The list is
        // reloaded only when nothing is picked, because a successful getData clears the selection
        // and would discard the user's picks.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
                if (selectedData.isEmpty()) {
                    page = searchStartPage;
                    getData();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Closes the footer after a delay without requesting more rows.
                refreshLayout.finishLoadMore(2000);
            }
        });
        adapter = new ShenPiSelectAdapter(context);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        tv_title.setText("选择审批运单");
        tv_money.setText("¥0.00");
        tv_submit.setText("发起审批(0)");

        // Publishes the selection list for other screens. It is published again before submit,
        // because the list object can be replaced in between.
        MyApplication.selectedShenPiList = selectedData;
    }

    @Override
    protected void initData() {
        super.initData();
        // getData runs asynchronously, so refreshSelectedData draws the empty-selection state
        // while the fetch is still in flight.
        getData();
        refreshSelectedData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(view -> {
            goback();
        });
        tv_submit.setOnClickListener(view -> {
            if (!selectedData.isEmpty()) {
                turnToTaxTicketDetail();
            } else {
                UIUtils.toastShort("请选择至少1条需审批的运单");
            }
        });
        tv_del.setOnClickListener(view -> {
            // Only reveals the date filter row; nothing here hides it again.
            llFiled.setVisibility(View.VISIBLE);
        });
        tvStartTime.setOnClickListener(view -> {
            selectTime(tvStartTime);
        });

        tvEndTime.setOnClickListener(view -> {
            selectTime(tvEndTime);
        });
        // Each text change, including the one the picker makes, triggers a search. Picking the
        // second date therefore runs the query without the search button; with only one date set,
        // the check just shows a toast.
        tvStartTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchWaybillByTime();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvEndTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchWaybillByTime();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSearchByTime.setOnClickListener(view -> {
            searchWaybillByTime();
        });

        // A click listener is used rather than a checked-change listener, so the setChecked calls
        // in insert, remove and getData update the box without firing selectAllData or
        // cleanSelectData.
        cb_selectAll.setOnClickListener(view -> {
            if (cb_selectAll.isChecked()) {
                selectAllData();
            } else {
                cleanSelectData();
            }
        });
    }

    /**
     * Validates both dates before fetching: each must be set, and start must not be after end.
     * Equal dates pass, because only a compareTo result above zero is refused.
     */
    private void searchWaybillByTime() {
        String start = TextUtil.getValue(tvStartTime.getText().toString());
        String end = TextUtil.getValue(tvEndTime.getText().toString());

        if (TextUtils.isEmpty(start)) {
            UIUtils.toastShort("请设置开始时间");
            return;
        }
        if (TextUtils.isEmpty(end)) {
            UIUtils.toastShort("请设置结束时间");
            return;
        }
        // Both strings are written by the picker in the same yyyy-MM-dd pattern, so comparing the
        // parsed dates compares days.
        Date startD = DateUtil.getDateByFormat(start, "yyyy-MM-dd");
        Date endD = DateUtil.getDateByFormat(end, "yyyy-MM-dd");
        if (startD.compareTo(endD) > 0) {
            UIUtils.toastShort("结束时间不能早于开始时间");
            return;
        }
        getData();
    }

    /**
     * Builds a year-month-day picker for the given field, opened on the field's current date or on
     * today. It writes the pick back as yyyy-MM-dd, which fires that field's text watcher.
     */
    private void selectTime(TextView tvTime) {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January and 11 is December; this bounds
        // the picker to whole years 2000 through 2099.
        startDate.set(2000, 0, 1);
        endDate.set(2099, 11, 31);


        String currTime = TextUtil.getValue(tvTime.getText().toString());
        if (!TextUtils.isEmpty(currTime)) {
            Date currD = DateUtil.getDateByFormat(currTime, "yyyy-MM-dd");
            selectedDate.setTime(currD);
        }

        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvTime.setText(DateUtil.dateFormat(date, "yyyy-MM-dd"));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setTitleText(tvTime.getHint().toString())
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(context, R.color.txt_color_33))//设置选中项的字体颜色
                .setTextColorOut(ContextCompat.getColor(context, R.color.txt_color_66))
                .build();

        // In dialog mode, the container is stretched to full width with no side margins and
        // anchored to the bottom. The window then slides in over a dimmed background.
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
                dialogWindow.setDimAmount(0.7f);//设置灰度
            }
        }

        pvTime.show();
    }

    /**
     * Collects the selected ids, asks for confirmation showing the count and rounded total, and on
     * confirm posts them in one request. The screen closes only on success; a failure just hides
     * the progress dialog and keeps the selection.
     */
    private void turnToTaxTicketDetail() {
        // Published again because cleanSelectData and selectAllData replace selectedData with a
        // new list after initView stored the first reference.
        MyApplication.selectedShenPiList = selectedData;

        List<String> ids = new ArrayList<>();
        for (WaybillFollowBean tick : selectedData) {
            ids.add(tick.getId() + "");
        }

        // finalIds is computed here when submit is tapped, so the request carries the ids selected
        // at that moment.
        String finalIds = StringUtil.idStrFromList(ids);
        Tip tip = new Tip("核实审批信息", "共" + selectedData.size() + "个运单，总金额" + moneyText + "元", "确认提交", "返回修改");
        PopViewUtils.showButtonConfirmOption(this, tip, new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                DialogUtil.showDialog(ShenPiSelectActivity.this, "提交中");
                Map<String, Object> requestMap = new HashMap<>();
                // Sends the current user's name under company, together with the joined ids.
                requestMap.put("company", MyApplication.CurrentUser().getUserName());
                requestMap.put("yund_id", finalIds);
                String url = "https://api.freight.example/api/owner/batchSubmitApplicationBill";

                HttpUtils.doPOST(url, requestMap, new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        DialogUtil.dismissDialog();
                        UIUtils.toast("提交成功", false);
                        finish();
                    }

                    @Override
                    public void fail(HttpUtils.HttpError e) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code, with a redirect extra equal to success, closes this screen as
        // well; any other result leaves it open.
        if (resultCode == 72) {
            String redirect = data.getStringExtra("redirect");
            if ("success".equals(redirect)) {
                finish();
            }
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
        Map<String, Object> requestMap = new HashMap<>();
        String start = TextUtil.getValue(tvStartTime.getText().toString());
        String end = TextUtil.getValue(tvEndTime.getText().toString());
        // The time filter is sent only when both dates are set, as start and end joined by a
        // spaced hyphen; otherwise no time key is sent.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            requestMap.put("time", start + " - " + end);
        }

        // status is always sent as 2, independent of the status field.
        requestMap.put("status", 2);

        DialogUtil.showDialog(this);
        String url = "https://api.freight.example/api/owner/getWechatBillList";
        HttpUtils.doGET(url, requestMap, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Replaces the row list with the response's list mapped to WaybillFollowBean
                // objects.
                data = ObjectTransUtils.toList(response.getList(), WaybillFollowBean.class);
                if (!data.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    adapter.refresh(data);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    rl_noData.setVisibility(View.VISIBLE);
                }

                // Each successful fetch unchecks select-all and clears the selection and totals,
                // since picked rows may be absent from the new list.
                cb_selectAll.setChecked(false);
                cleanSelectData();
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void insert(WaybillFollowBean b) {
        // Called by the adapter when a row is checked. Select-all becomes checked once every shown
        // row is picked, for example on the third pick out of three rows.
        selectedData.add(b);
        if (selectedData.size() == data.size()) {
            cb_selectAll.setChecked(true);
        }
        // The price is read as float and taken through its shortest decimal string, so 0.1 adds
        // as exactly 0.1.
        money = money.add(new BigDecimal(Float.toString(TextUtil.getFloatValue(b.getPrice()))));
        moneyText = money.setScale(2, RoundingMode.HALF_UP).toString();
        weight += TextUtil.getFloatValue(b.getKg());
        refreshSelectedData();
    }

    @Override
    public void remove(WaybillFollowBean b) {
        cb_selectAll.setChecked(false);
        // List.remove uses equals and drops the first matching entry.
        selectedData.remove(b);
        money = money.subtract(new BigDecimal(Float.toString(TextUtil.getFloatValue(b.getPrice()))));
        moneyText = money.setScale(2, RoundingMode.HALF_UP).toString();
        weight -= TextUtil.getFloatValue(b.getKg());
        refreshSelectedData();
    }

    /**
     * Unchecks every row in the adapter, starts a fresh selection list with zero totals, and draws
     * the gray empty state directly instead of going through refreshSelectedData.
     */
    private void cleanSelectData() {
        adapter.selectAll(false);
        selectedData = new ArrayList<>();
        money = BigDecimal.ZERO;
        moneyText = money.setScale(2, RoundingMode.HALF_UP).toString();
        weight = 0;

        tv_submit.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_padding));
        tv_money.setTextColor(getResources().getColor(R.color.gray));
        tv_money.setText("¥0.00");
        tv_submit.setText("发起审批(0)");
    }

    /**
     * Marks every row in the adapter and rebuilds the selection and totals from scratch over data,
     * so earlier picks are not counted twice.
     */
    private void selectAllData() {
        adapter.selectAll(true);
        selectedData = new ArrayList<>();
        // With no rows it stops after a toast, leaving the totals and labels as they were.
        if (data.isEmpty()) {
            UIUtils.toastShort("暂无数据");
            return;
        }
        money = BigDecimal.ZERO;
        weight = 0;
        for (WaybillFollowBean b : data) {
            selectedData.add(b);
            // Uses the same float-to-string conversion as insert, so the sum matches what the
            // individual picks would give.
            money = money.add(new BigDecimal(Float.toString(TextUtil.getFloatValue(b.getPrice()))));
            moneyText = money.setScale(2, RoundingMode.HALF_UP).toString();
            weight += TextUtil.getFloatValue(b.getKg());
        }
        moneyText = money.setScale(2, RoundingMode.HALF_UP).toString();

        tv_submit.setBackground(getResources().getDrawable(R.drawable.bg_red_radius_padding));
        tv_money.setTextColor(getResources().getColor(R.color.fail));
        tv_money.setText("¥" + money.setScale(2, RoundingMode.HALF_UP).toString());
        tv_submit.setText("发起审批(" + selectedData.size() + ")");
    }

    /**
     * Redraws the total and the count on the submit button, gray when nothing is picked and red
     * otherwise.
     */
    private void refreshSelectedData() {
        tv_money.setText("¥" + money.setScale(2, RoundingMode.HALF_UP).toString());
        tv_submit.setText("发起审批(" + selectedData.size() + ")");
        if (selectedData.isEmpty()) {
            tv_submit.setBackground(getResources().getDrawable(R.drawable.bg_gray_radius_padding));
            tv_money.setTextColor(getResources().getColor(R.color.gray));
        } else {
            tv_submit.setBackground(getResources().getDrawable(R.drawable.bg_red_radius_padding));
            tv_money.setTextColor(getResources().getColor(R.color.fail));
        }
    }
}
