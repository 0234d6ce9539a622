/*
 * Fleet management hub with entries for members, invitations and applications, and a "join fleet"
 * header action. initView binds the views, attaches a badge to tvApply, then calls initData and
 * initListener itself. initData sets the texts and fetches the driver list; the success callback
 * counts entries with type 1 and status 1 and shows that count on the badge. Tapping the
 * application entry hides the badge before opening DriverCaptionApplyActivity.
 */
package com.beltara.driver.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.CaptionInviteBean;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverCaptainActivity extends BaseActivity {
    @BindView(R.id.ll_all_member)
    LinearLayout ll_all_member;
    @BindView(R.id.ll_invite_member)
    LinearLayout ll_invite_member;
    @BindView(R.id.ll_apply_member)
    LinearLayout ll_apply_member;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_operate)
    TextView tv_operate;
    @BindView(R.id.tvApply)
    TextView tvApply;
    private Context context;
    /**
     * Count badge on tvApply; showTip fills it in and dismissTip hides it.
     */
    BadgeView badgeView;

    @Override
    protected void initView() {
        context = this;
        setContentView(R.layout.activity_driver_caption);
        ButterKnife.bind(this);
        // Must come after bind, so that tvApply is set, and before initData, whose callback uses
        // the badge.
        badgeView = new BadgeView(context, tvApply);
        initData();
        initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("车队管理");
        tv_operate.setText("加入车队");
        // The header action starts out hidden, although initListener still gives it a listener.
        tv_operate.setVisibility(View.GONE);
        getCarGroupData();
    }

    @Override
    protected void initListener() {
        super.initListener();

        //返回
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //车队加入成员
        ll_all_member.setVisibility(View.GONE);
        ll_all_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DriverCaptionAllMembersActivity.class);
                context.startActivity(intent);
            }
        });
        //邀请成员
        ll_invite_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DriverCaptionInviteActivity.class);
                context.startActivity(intent);
            }
        });
        //申请管理
        ll_apply_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge is cleared before leaving; within this class only initData refetches
                // and can show it again.
                dismissTip();
                Intent intent = new Intent(context, DriverCaptionApplyActivity.class);
                context.startActivity(intent);
            }
        });
        //加入车队
        tv_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DriverAddCarGroupActivity.class);
                startActivity(intent);
            }
        });
    }

    public void getCarGroupData(){
        // Blocking dialog with an empty message; each callback dismisses it.
        DialogUtil.showDialog(this,"");
        Map<String, Object> map = new HashMap<>();
        HttpUtils.doGET("https://api.freight.example/api/driver/driverList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<CaptionInviteBean> captionInviteBeanList = ObjectTransUtils.toList(response.getList(), CaptionInviteBean.class);
                if (!captionInviteBeanList.isEmpty()){
                    List<CaptionInviteBean> list = new ArrayList<>();
                    if (!captionInviteBeanList.isEmpty()){
                        for (CaptionInviteBean captionInviteBean : captionInviteBeanList){
                            // Only entries with type 1 and status 1 count. For example, 5 entries
                            // with 2 matches give a badge of "2"; with no matches showTip is not
                            // called, so an existing badge is left as it was.
                            if (captionInviteBean.getType() == 1 && captionInviteBean.getStatus() == 1){
                                list.add(captionInviteBean);
                            }
                        }
                    }
                    if (!list.isEmpty()){
                        showTip(list.size());
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void showTip(int number){
        // Badge text size 12, placed at the centre of tvApply, showing the count.
        badgeView.setTextSize(12);
        badgeView.setBadgePosition(BadgeView.POSITION_CENTER);
        badgeView.setText(String.valueOf(number));
        badgeView.show();
    }

    private void dismissTip(){
        // Hides the badge only when it is currently showing.
        if (badgeView.isShown()){
            badgeView.hide();
        }
    }

}
