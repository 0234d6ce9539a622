/*
 * Shows the current user's cargo listings in a pull-to-refresh list, filtered by a listing state
 * chosen in a spinner, next to a balance and an account name and number passed in by the launching
 * screen. Every list load goes through getHuoYuan, which keeps the page number in a field and
 * either replaces or extends the adapter's rows. Spinner changes, the month picker, pull-down,
 * pull-up and refresh() all lead into it. The fields zt, page and getTime are shared by these
 * paths, so each caller reads the current filter from them. The balance label starts from the
 * intent and is fetched again by getMoney on every onResume.
 */
package com.beltara.driver.geren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.CardPackageActivity;
import com.beltara.driver.consignor.activity.ReleaseCargoActivity;
import com.beltara.driver.consignor.activity.TxActivity;
import com.beltara.driver.driver.activity.WithdrawActivity;
import com.beltara.driver.geren.adapter.HuoYuanAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.model.HuoYuan;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UserUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ListHuoYuanActivity01 extends BaseActivity implements HuoYuanAdapter.OnThreeClick {


    private Button bt_back;
    private TextView tv_del;
    private TextView tv_title;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private TextView txtMoney;
    private TextView txtEmpty;


    TextView tv_bank_name;
    String money;
    private HuoYuanAdapter adapter;
    /**
     * Holds this activity so anonymous listeners can use it; it is set at the start of initView.
     */
    private ListHuoYuanActivity01 context = null;
    private int user_id;

    private TextView tv_zh_name, tv_zh_hao;

    /**
     * Page of the last listing request; when a success arrives with page 1 the list is replaced,
     * and with a higher page the rows are appended.
     */
    private int page = 1;  //初始页

    /**
     * Listing state filter sent as zt: the spinner maps 已上架 to 0 and 已下架 to 1.
     */
    private Integer zt = 0;

    private Spinner sp_zt;
    private TextView tv_zt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        context = this;
        setContentView(R.layout.list_huoyuan);
        sp_zt = findViewById(R.id.sp_zt);
        tv_zt = findViewById(R.id.tv_zt);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        // ButterKnife.bind looks up rl_tx in the window's decor view, so it has to run after
        // setContentView or the required view lookup fails.
        ButterKnife.bind(this);

        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("货源管理");
        recyclerView = findViewById(R.id.recyclerView);
        txtEmpty = findViewById(R.id.txtEmpty);
        txtMoney = findViewById(R.id.txtMoney);
        tv_zh_name = findViewById(R.id.tv_zh_name);
        tv_zh_hao = findViewById(R.id.tv_zh_hao);
        tv_bank_name = findViewById(R.id.tv_bank_name);


        money = getIntent().getStringExtra("money");
        // Shown until getMoney's response replaces it; a missing or empty extra shows 0.00.
        txtMoney.setText("¥" + (TextUtils.isEmpty(money) ? "0.00" : money));

        String account = getIntent().getStringExtra("cloudAcc");
        String accName = getIntent().getStringExtra("cloudName");
        // The account number and name come only from the intent and are never fetched again on
        // this screen.
        tv_zh_hao.setText(account);
        tv_zh_name.setText(accName);


        tv_del = findViewById(R.id.tv_del);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HuoYuanAdapter(this);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                refreshLayout.finishRefresh(2000);
                // finishRefresh(2000) only schedules the header to close after 2000 ms and does
                // not wait for this request, which reloads page 1 with the current state and
                // month.
                getHuoYuan(zt, false, getTime);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载
                refreshLayout.finishLoadMore(2000);
                // Asks for the next page; if the request fails, getHuoYuan's failure handler steps
                // page back again.
                getHuoYuan(zt, true, getTime);
            }
        });

        adapter.setOnThreeClick(this);

        // The entries come from a resource array, and the listener below matches them by their
        // text, not by their position.
        String[] lists = getResources().getStringArray(R.array.spingarr);
        // 加载适配器
        ArrayAdapter<String> _Adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, lists);
        sp_zt.setAdapter(_Adapter);
        // First load uses zt = 0, the spinner's first entry 已上架, and whatever getTime holds at
        // this point, which is its field default unless initData has already run.
        getHuoYuan(zt, false, getTime);

        sp_zt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the chosen text rather than position i, so the branches depend on the
                // exact strings 已上架 and 已下架.
                String str = (String) sp_zt.getSelectedItem();
                tv_zt.setText(str);
                if ("已上架".equals(str)) {
                    // A request goes out only when the state actually changes, so reselecting the
                    // active entry, including a callback for entry 0 while zt is already 0, sends
                    // nothing.
                    if (zt != 0) {
                        zt = 0;
                        page = 1;
                        getHuoYuan(zt, false, getTime);
                    }
                } else if ("已下架".equals(str)) {
                    tv_zt.setText(str);
                    if (zt != 1) {
                        zt = 1;
                        page = 1;
                        getHuoYuan(zt, false, getTime);
                    }
                } else {
                    // Any other entry sets the label back to 已上架 and requests state 0 from page 1.
                    page = 1;
                    tv_zt.setText("已上架");
                    getHuoYuan(0, false, getTime);
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });
    }

    /**
     * Bound to the rl_tx view through the generated ViewBinding; opens TxActivity.
     */
    @OnClick(R.id.rl_tx)
    public void onTxClick() {
        Intent intent = new Intent(this, TxActivity.class);
        startActivity(intent);
    }


    @Override
    protected void initListener() {
        super.initListener();
        //点击事件
        bt_back.setOnClickListener(new MyOnClickListener());
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布货源
                Intent intent = new Intent(context, ReleaseCargoActivity.class);
                intent.putExtra("pageType", "add");
                context.startActivity(intent);
            }
        });

    }

    /**
     * Chooses by the clicked view's id; an id without a case does nothing.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
                case R.id.tv_cardpack:
                    Intent intent = new Intent(ListHuoYuanActivity01.this, CardPackageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_withdraw:
                    Intent intent1 = new Intent(ListHuoYuanActivity01.this, WithdrawActivity.class);
                    startActivity(intent1);
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // tv_del serves as the header action that opens ReleaseCargoActivity.
        tv_del.setVisibility(View.VISIBLE);
        tv_del.setText("发布货源");

        //时间筛选
        showTimePicker();
        tv_zt = findViewById(R.id.tv_zt);
        // Sets the month filter to the current month in yyyy-MM form, the same form the picker
        // produces.
        String format = new SimpleDateFormat("yyyy-MM").format(new Date());
        getTime = format;
        MyLogUtils.debug("TAG", "--------------getTime: " + getTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the balance again each time the screen comes back to the foreground, so changes
        // made on other screens show up here.
        getMoney();
    }

    @Override
    public void refresh() {
        // Reloads from page 1 with the current state and month filter.
        getHuoYuan(zt, false, getTime);
    }

    private boolean isFirstQuery = true;
    private String getTime = "";

    /**
     * 获取货源列表
     * (zt为上下架状态，月份未用)
     *
     * @param isLoadmore
     */
    private void getHuoYuan(final int zt, boolean isLoadmore, String getTime) {
        // The zt and getTime parameters shadow the fields of the same names, and callers pass the
        // field values. The loading dialog shown here is dismissed in both callbacks.
        DialogUtil.showDialog(this, "加载中");
        Map<String, Object> params = new HashMap<>();
        // Identifies the user by MyApplication.USERID, while getMoney reads the id from UserUtil.
        params.put("user_id", MyApplication.USERID);
        params.put("zt", zt);
        // page is advanced before the request is sent, and any other load starts again from page
        // 1. The success handler relies on this: it replaces the list when page is 1 and appends
        // otherwise. Example: two load-mores from page 1 ask for pages 2 and 3, and both are
        // appended.
        if (isLoadmore) {
            page++;
            params.put("page", page);
        } else {
            page = 1;
            params.put("page", page);
        }
        // Sends user_id, zt and page as GET parameters. The callbacks run after the request
        // finishes and read page as it stands at that moment.
        HttpUtils.doGET("https://api.app.example/api/owner/getSource", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                // Converts the response's list into HuoYuan rows.
                List<HuoYuan> list = ObjectTransUtils.toList(response.getList(), HuoYuan.class);
                // The empty hint shows only when the first page comes back with no rows.
                txtEmpty.setVisibility(page == 1 && list.isEmpty() ? View.VISIBLE : View.GONE);
                if (page == 1) {
                    adapter.refresh(list);
                } else {
                    adapter.more(list);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                // Only a failed load-more is rolled back, so the next pull-up asks for the same
                // page again. Example: page is 2 after the increment, the request fails, page
                // returns to 1, and the next load-more asks for 2 again.
                if (isLoadmore && page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Fetches the balance by POST with the logged-in user's id and writes it to txtMoney.
     */
    public void getMoney() {
        AsyncHttpClient client = HttpUtils.getAsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", UserUtil.getUser(this).getUser_id());
        client.post("https://api.app.example/api/owner/getMoney", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String jsonStr = new String(responseBody);
                MyLogUtils.debug("TAG", "-------------------json: " + jsonStr);
                Log.d("56465456123", "onSuccess: " + jsonStr);
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    int code = jsonObject.optInt("code");
                    // Code 1 means the money field holds the balance; any other code shows 0.00.
                    // Both labels here put a space after ¥, unlike the label set from the intent
                    // in initView.
                    if (code == 1) {
                        money = jsonObject.optString("money");
                        txtMoney.setText("¥ " + money);
                    } else {
                        txtMoney.setText("¥ " + "0.00");
                    }
                } catch (JSONException e) {
                    // A body that is not JSON leaves the label as it was and only records the
                    // error.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network or HTTP failures only record the error; the label keeps its previous
                // value.
                EventRecordHelper.enterError(statusCode, error);
            }
        });
    }

    //-------------------------------------------------------------------------------------
    private TimePickerView pvTime; //时间选择器


    /**
     * Builds a year-and-month picker styled as a bottom dialog and stores it in pvTime; picking a
     * month stores it in getTime and reloads page 1 for the current state.
     */
    private void showTimePicker() {
        // selectedCalendar stays at the current time, so the picker opens on the present month.
        Calendar selectedCalendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 11 is December.
        startCalendar.set(2000, 0, 1);
        endCalendar.set(2099, 11, 31);
        // 控制时间范围
        pvTime = new TimePickerBuilder(ListHuoYuanActivity01.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formatting through getTimeYear keeps getTime in the same yyyy-MM form that
                // initData sets.
                getTime = getTimeYear(date);
                getHuoYuan(zt, false, getTime);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setCancelText("")//取消按钮文字
                .setSubmitText("")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(16)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(this, R.color.txt_color_33))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.txt_color_33))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.txt_color_33))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedCalendar)// 如果不设置的话，默认是系统时间
                .setRangDate(startCalendar, endCalendar)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .setTextColorCenter(ContextCompat.getColor(this, R.color.txt_color_33))//设置选中项的颜色
                .setTextColorOut(ContextCompat.getColor(this, R.color.txt_color_66))//设置没有被选中项的颜色
                .build();

        // getDialog is checked for null before styling; the layout and window changes below apply
        // only in dialog mode, which isDialog(true) requests.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            // Makes the picker content span the full width and sit at the bottom of its container.
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                //修改动画样式
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                //改成Bottom,底部显示
                dialogWindow.setGravity(Gravity.BOTTOM);
                //设置背景的透明度
                dialogWindow.setDimAmount(0.7f);
            }
        }
    }

    /**
     * Formats the picked date as a four-digit year, a dash and a two-digit month, so month 3 gives
     * 03 after the dash. The day and time of the date are dropped.
     */
    private String getTimeYear(Date date) {
        MyLogUtils.debug("getTime()", "------choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }
}
