package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.beltara.driver.R;
import com.beltara.driver.account.Account;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.activity.LoginByCodeActivity;
import com.beltara.driver.consignor.adapter.HzFdFragmentAdapter;
import com.beltara.driver.consignor.fragment.YunDanFragment;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The consignor's waybill history, one YunDanFragment page per status. It opens after a waybill is
 * published, and it is the home screen of level-5 accounts (receiving/auditing only): those get
 * three tabs and a sign-out action in place of the back button, every other level gets the five
 * status tabs.
 */
public class ConsignorWaybillHistoryHzFdShActivity extends FragmentActivity {

    private TabLayout tl_choose;
    private ViewPager vp_choose;
    private List<Fragment> mFragments;
    private List<String> mTitles;
    private HzFdFragmentAdapter adapter;
    private TextView tv_title;
    private Button bt_back;
    private TextView tv_del;
    private int levle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The level and the YunDanFragment pages read the cached user, so the login is kept first (this is the
        // level-5 home); onResume's saveUserToLocal adds the name the server has, as the other homes do.
        Account.save(MyApplication.CurrentUser());
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Account.saveUserToLocal(MyApplication.CurrentUser());
    }

    private void initView() {
        setContentView(R.layout.activity_waybill_history_hz_fd_sh);
        tl_choose = findViewById(R.id.tl_choose);
        vp_choose = findViewById(R.id.vp_choose);
        tv_title = findViewById(R.id.tv_title);
        bt_back = findViewById(R.id.bt_back);
        tv_del = findViewById(R.id.tv_del);
        vp_choose.setOffscreenPageLimit(10);

        tv_title.setText("运单列表");
        tv_del.setText("");
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        User user = (User) CacheUtils.getObject(this, "user");
        levle = user.getLevel();
        MyLogUtils.debug("TAG", "--------------levle: " + levle);
        // Must come after levle is set, because the pages depend on it.
        initFragment();
        // Titles pair with the pages by index: 3 for level 5, 5 otherwise.
        mTitles = new ArrayList<>();
        if (levle == 5) {
            mTitles.add("运输中");
            mTitles.add("待审核");
            mTitles.add("已收货");
            bt_back.setVisibility(View.GONE);
            tv_del.setText("退出");
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signOut();
                }
            });
        } else {
            mTitles.add("未接单");
            mTitles.add("待提货");
            mTitles.add("已提货");
            mTitles.add("已完成");
            mTitles.add("已结算");
        }
        adapter = new HzFdFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        vp_choose.setAdapter(adapter);
        tl_choose.setupWithViewPager(vp_choose);
    }

    /**
     * The list order is the tab order; each argument is the status its YunDanFragment lists.
     */
    private void initFragment() {
        mFragments = new ArrayList<>();
        if (levle == 5) {
            mFragments.add(new YunDanFragment(3));
            mFragments.add(new YunDanFragment(4));
            mFragments.add(new YunDanFragment(4));
        } else {
            mFragments.add(new YunDanFragment(0));
            mFragments.add(new YunDanFragment(2));
            mFragments.add(new YunDanFragment(3));
            mFragments.add(new YunDanFragment(4));
            mFragments.add(new YunDanFragment(5));
        }
    }

    /**
     * Clears the "freight" preferences and opens login as the only screen of a new task.
     */
    private void signOut() {
        SharedPreferences sp = getSharedPreferences("freight", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
        Intent intent = new Intent(this, LoginByCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        UIUtils.toast("退出成功", false);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // As a level-5 home screen, back asks twice and then leaves to the launcher instead of
        // closing the only screen of the task.
        if (keyCode == KeyEvent.KEYCODE_BACK && levle == 5) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isExit = false;

    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };

    private void exit() {
        if (!isExit) {
            isExit = true;
            UIUtils.toastShort(getResources().getString(R.string.continue_to_exit));
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent exit = new Intent(Intent.ACTION_MAIN);
            exit.addCategory(Intent.CATEGORY_HOME);
            startActivity(exit);
        }
    }
}
