package com.beltara.driver.driver.activity;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.IntegralSignBean;
import com.beltara.driver.bean.UserInfo;
import com.beltara.driver.common.adapter.CalenderDayAdapter;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.view.CustomGridView;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * Activity: driver 我的积分
 */
public class DriverIntegralSignActivity extends BaseActivity implements CalenderDayAdapter.OnItemClickListener {

    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.tv_integral)
    TextView tv_integral;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_integral_bill_entry)
    LinearLayout ll_integral_bill_entry;
    @BindView(R.id.ll_integral_rule_entry)
    LinearLayout ll_integral_rule_entry;
    @BindView(R.id.ll_integral_record_entry)
    LinearLayout ll_integral_record_entry;
    @BindView(R.id.ll_calenderSign)
    LinearLayout ll_calenderSign;
    @BindView(R.id.gv_week)
    CustomGridView gv_week;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.cv_sign)
    CardView cv_sign;
    @BindView(R.id.ll_sign)
    LinearLayout ll_sign;
    @BindView(R.id.ll_myIntegral)
    LinearLayout ll_myIntegral;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private CalenderDayAdapter adapter;
    /**
     * Scale factor for the sign button pulse, running between 1 and 1.05; it is configured in
     * initData and started or stopped by showAnimator.
     */
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 1.05f);
    /**
     * Consecutive sign-in days from the last initSignDays response; it stays 0 until a response
     * arrives and is what signCalender displays.
     */
    int count;
    /**
     * Package-visible so the generated ARouter injector can set it from the "url" extra; it is the
     * base address of every points-mall link.
     */
    String url;

    private String integral;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ingetral);
        ButterKnife.bind(this);
        StatusBarUtils.setTransparent(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getIntegral();
    }

    @Override
    protected void onDestroy() {
        // The animator repeats forever and writes to ll_sign, so it is cancelled before the
        // activity is torn down.
        valueAnimator.cancel();
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        super.initListener();

        btn_back.setOnClickListener(view -> goback());

        // 进入积分商城账单界面
        ll_integral_bill_entry.setOnClickListener(view -> enterIntegralStore("bill"));

        // 进入积分商城积分记录界面
        ll_integral_record_entry.setOnClickListener(view -> enterIntegralStore("order"));

        // 进入积分商城积分规则界面
        ll_integral_rule_entry.setOnClickListener(view -> enterIntegralStore("rule"));

        // 去签到
        ll_sign.setOnClickListener(view -> sign());

        // 点击累计签到
        ll_calenderSign.setOnClickListener(view -> signCalender());

        // 跳转网页界面
        ll_myIntegral.setOnClickListener(view -> jumpWebPage());

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getIntegral();
                // The spinner is hidden right away; the requests finish later and update the views
                // in their own callbacks.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        // Must run before any jump, since jumpWebPage and enterIntegralStore read url.
        ARouter.getInstance().inject(this);
        txtTitle.setText("积分详情");

        adapter = new CalenderDayAdapter(this, this);
        gv_week.setAdapter(adapter);

        tv_sign.setText("立即签到");
        valueAnimator.setDuration(500);
        // With infinite repeats in REVERSE mode the scale goes from 1 to 1.05 over 500 ms, back to
        // 1 over the next 500 ms, and so on.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                ll_sign.setScaleX(value);
                ll_sign.setScaleY(value);
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());

    }

    @Override
    protected void goback() {
        super.goback();
    }

    @Override
    public void onItemClick(IntegralSignBean item) {

    }

    /**
     * 获取积分
     */
    private void getIntegral() {
        HttpUtils.doGET("https://api.freight.example/api/user/getUserInfo", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse httpResponse) {


                // Stores the user's point value in integral and displays it, then chains the
                // sign-in record request.
                UserInfo userInfo = ObjectTransUtils.toObject(httpResponse.getData(), UserInfo.class);

                integral = userInfo.getPoint();
                tv_integral.setText(TextUtil.getValue(integral, ""));

                initSignDays();
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    /**
     * 获取签到记录
     */
    private void initSignDays() {
        HttpUtils.doGET("https://api.freight.example/api/driver/getDriverSignDate", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse httpResponse) {

                // An empty list leaves the calendar showing whatever it last held instead of
                // clearing it.
                List<IntegralSignBean> list = ObjectTransUtils.toList(httpResponse.getList(), IntegralSignBean.class);
                if(!list.isEmpty()){
                    adapter.refresh(list);
                }

                // now_status 1 means the driver has already signed, so the button is greyed,
                // disabled and stops pulsing; any other value re-enables it and starts the pulse.
                // For example, status 1 with days 5 shows 已连续签到5天.
                int status = httpResponse.getData().optInt("now_status");
                count = httpResponse.getData().optInt("days");
                if(status == 1){
                    // 禁止签到
                    tv_sign.setBackgroundColor(getResources().getColor(R.color.gray_default));
                    tv_sign.setTextColor(getResources().getColor(R.color.txt_color_55));
                    tv_sign.setText("已连续签到"+ count +"天");
                    ll_sign.setEnabled(false);
                    showAnimator(false);
                }
                else {
                    // 可以签到
                    tv_sign.setText("立即签到");
                    ll_sign.setEnabled(true);
                    tv_sign.setBackgroundColor(getResources().getColor(R.color.color_orange));
                    tv_sign.setTextColor(getResources().getColor(R.color.white));
                    showAnimator(true);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    /**
     * 放大缩小动画
     */
    private void showAnimator(boolean isStart){
        // Stopping only cancels a running animator, so calling this with false when nothing is
        // running does nothing.
        if(isStart){
            valueAnimator.start();
        }else {
            if(valueAnimator.isRunning()){
                valueAnimator.cancel();
            }
        }
    }

    /**
     * 去签到
     */
    private void sign() {
        // Posts the sign-in. On success it shows a popup with the returned point string, whose
        // confirm opens the points mall. It then reloads the balance, which reruns initSignDays so
        // the button reflects the new signed state.
        HttpUtils.doPOST("https://api.freight.example/api/driver/driverSign", new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse httpResponse) {

                String point = httpResponse.getData().optString("point");
                PopViewUtils.showSignSuccessView(DriverIntegralSignActivity.this, point, new PopViewUtils.OnConfirmResultCallback() {
                    @Override
                    public void confirm() {
                        // 去积分商城
                        jumpWebPage();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                // 刷新一下页面
                getIntegral();
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    /**
     * 查看累计签到
     */
    private void signCalender() {
        // Passes the streak as text; for example, count 5 becomes "5", and before any sign-in data
        // has loaded it is "0".
        PopViewUtils.showSignCalenderView(DriverIntegralSignActivity.this, "" + count, new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {

            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * 去积分商城
     */
    private void jumpWebPage() {
        JumpHelper.handleJump("zh://web/open?url=" + url, new JumpHelper.JumpCallback() {
            @Override
            public void success(String prepareJumpUrl) {

            }

            @Override
            public void fail() {

            }
        }, this);
    }

    /**
     * 进入积分商城
     */
    private void enterIntegralStore(String type) {
        JumpHelper.handleJump("zh://web/open?url=" + url + "&type=" + type, new JumpHelper.JumpCallback() {
            @Override
            public void success(String prepareJumpUrl) {

            }

            @Override
            public void fail() {

            }
        }, this);
    }

}
