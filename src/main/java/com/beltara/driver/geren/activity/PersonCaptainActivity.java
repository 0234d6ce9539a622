/*
 * Shows the fleet captain menu, where three entries open the all-members, invite and apply screens
 * and a red badge beside the apply entry shows how many pending items the server returned.
 * initView sets the layout, binds the views and creates the badge on tvApply. initData sets the
 * title, hides the invite action and starts the fetch, and initListener wires the clicks. The
 * fetch result reaches the screen only through showTip, and tapping the apply entry hides the
 * badge through dismissTip.
 */
package com.beltara.driver.geren.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.CaptionInviteBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonCaptainActivity extends BaseActivity {

    private Context context;

    @BindView(R.id.ll_all_member)
    LinearLayout ll_all_member;
    @BindView(R.id.ll_invite_member)
    LinearLayout ll_invite_member;
    @BindView(R.id.ll_apply_member)
    LinearLayout ll_apply_member;
    @BindView(R.id.ivApply)
    ImageView ivApply;
    @BindView(R.id.tvApply)
    TextView tvApply;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_operate)
    TextView tv_operate;

    /**
     * Anchored to tvApply and created only in initView, so showTip and dismissTip must not run
     * before it.
     */
    BadgeView badgeView;


    @Override
    protected void initView() {
        context = this;
        setContentView(R.layout.activity_person_caption);
        ButterKnife.bind(this);
        //申请标识要显示信息的控件
        badgeView = new BadgeView(context, tvApply);//view为需要显示的控件比如TextView，这里显示的红点与需要添加消息提示的控件对齐
    }

    private void showTip(int tip) {
        badgeView.setTextSize(14);//设置字体大小
        badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);//右上角
        // Caps the text at three characters: 150 shows "99+", 99 shows "99" and 7 shows "7".
        if (tip>99){
            badgeView.setText("99+");//数字大于99则显示99+
        }else {
            badgeView.setText(tip + "");//设置文字
        }
        badgeView.show();//显示提示
    }

    /**
     * Called when the apply entry is tapped. The badge then stays hidden until getCarGroupData
     * runs again and finds matches, and this class calls getCarGroupData only from initData.
     */
    private void dismissTip() {
        if (badgeView.isShown()) {
            badgeView.hide();//没有被隐藏则隐藏图标
        }
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("我的车队");
        tv_operate.setText("邀请");
        // Hidden at start, so the invite listener set in initListener cannot be tapped unless the
        // view is made visible elsewhere.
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
        ll_all_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonCaptionAllMembersActivity.class);
                context.startActivity(intent);
            }
        });
        ll_invite_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonCaptionInviteActivity.class);
                context.startActivity(intent);
            }
        });
        ll_apply_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissTip();
                Intent intent = new Intent(context, PersonCaptionApplyActivity.class);
                context.startActivity(intent);
            }
        });
        tv_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonAddCarGroupActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a blocking dialog, requests the owner list for the current user id, and closes the
     * dialog in both callbacks. On success the response list becomes CaptionInviteBean objects,
     * and the entries with type 2 and status 1 are counted; a nonzero count goes to showTip.
     */
    public void getCarGroupData() {
        DialogUtil.showDialog(this, "");
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", MyApplication.CurrentUser().getUser_id());
        HttpUtils.doGET("https://api.logistics.example/api/Captain/ownerList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<CaptionInviteBean> captionInviteBeanList = ObjectTransUtils.toList(response.getList(), CaptionInviteBean.class);
                if (!captionInviteBeanList.isEmpty()){
                    List<CaptionInviteBean> applyList = new ArrayList<>();
                    if (!captionInviteBeanList.isEmpty()) {
                        for (CaptionInviteBean item : captionInviteBeanList) {
                            // Example: three entries with type/status 2/1, 2/0 and 1/1 give a
                            // count of 1, since only the first matches both.
                            if (item.getType() == 2 && item.getStatus() == 1) {
                                applyList.add(item);
                            }
                        }
                    }
                    // A count of zero leaves the badge as it was rather than hiding it.
                    if (!applyList.isEmpty()){
                        showTip(applyList.size());
                    }
                }
            }

            @Override
            public void fail(final HttpUtils.HttpError e) {
                // Failure shows nothing to the user, and the badge keeps whatever state it had.
                DialogUtil.dismissDialog();
            }
        });
    }

}
