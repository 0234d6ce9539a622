/*
 * Hosts a two-tab message screen that pairs a ViewPager with a RadioGroup. The system-message list
 * sits at index 0 and the chat page at index 1. One listener moves the pager when a radio button
 * is checked, and another re-checks the buttons when a page is selected, so the two controls stay
 * in step. initFragment builds the page list around a single shared ChatFragment. getChatData can
 * log in to a chat service with the cached user and pass the returned address to that ChatFragment
 * before the pages are rebuilt. Each time the fragment's visibility changes after the first time,
 * it resets to the system tab.
 */
package com.beltara.driver.geren.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.adapter.MsgChangeAdapter;
import com.beltara.driver.consignor.fragment.MsgListFragment;
import com.beltara.driver.driver.fragment.ChatFragment;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgFragment extends BaseFragment {
    /**
     * Holds the chat address from the "data" field of a code-0 login response; it is forwarded to
     * chatFragment.
     */
    private String getUrl;
    private ViewPager driver_viewpager;
    private RadioGroup radioGroup;
    private RadioButton rb_jd;
    private RadioButton rb_jy;
    private RadioButton rb_th;
    private RadioButton rb_chat;
    private RadioButton rb_system;
    private List<Fragment> fragments;
    User user = null;

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_driver_news, null);
        driver_viewpager = view.findViewById(R.id.driver_viewpager);
        radioGroup = view.findViewById(R.id.radioGroup);
        rb_jd = view.findViewById(R.id.rb_jd);
        rb_jy = view.findViewById(R.id.rb_jy);
        rb_th = view.findViewById(R.id.rb_th);
        rb_chat = view.findViewById(R.id.rb_chat);
        rb_system = view.findViewById(R.id.rb_system);
        // Cached user whose id and phone form the chat login in getChatData.
        user = (User) CacheUtils.getObject(context,"user");
        // Only the system and chat buttons move the pager; any other checked id leaves the page
        // unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_system:
                        driver_viewpager.setCurrentItem(0);
                        break;
                    case R.id.rb_chat:
                        driver_viewpager.setCurrentItem(1);
                        break;
                }
            }
        });
        // Mirrors the selected page back onto the two radio buttons so that swiping keeps the tabs
        // correct.
        driver_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        rb_system.setChecked(true);
                        rb_chat.setChecked(false);
                        break;
                    case 1:
                        rb_system.setChecked(false);
                        rb_chat.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        return view;
    }


    /**
     * Lets the first onHiddenChanged call pass without resetting the tab.
     */
    private boolean isFirstLoading = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show after the first change: it re-reads the cached user and
        // returns to the system page.
        if (!isFirstLoading) {
            user = (User) CacheUtils.getObject(context,"user");
            driver_viewpager.setCurrentItem(0);
            rb_system.setChecked(true);
            rb_chat.setChecked(false);
        }
        isFirstLoading = false;
    }


    /**
     * A single instance is reused by every initFragment call, so a chat address set on it survives
     * page rebuilds.
     */
    ChatFragment chatFragment = new ChatFragment();
    private void getChatData() {
        RequestParams requestParams = new RequestParams();
        // The login name joins the user id and the phone with an underscore, so id 42 with phone
        // "555" gives "42_555". The password is the phone itself, and the body is sent as JSON.
        requestParams.put("login_name", user.getUser_id()+"_"+user.getPhone());
        requestParams.put("password", user.getPhone());
        requestParams.setUseJsonStreamer(true);
        HttpUtils.getAsyncHttpClient().post("https://web.freight-app.example/index.php?action=api.site.service", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String json = new String(responseBody);
                MyLogUtils.debug("TAG", "----------------修改---json: " + json);
                try {
                    JSONObject data = new JSONObject(json);
                    int code = data.optInt("code");
                    String msg = data.optString("msg");
                    // Code 0 means the login worked; "data" carries the chat address, which is
                    // stored before the pages are rebuilt.
                    if (code == 0) {
                        String people = data.optString("data");
                        getUrl = people;
                        chatFragment.setGetUrl(getUrl);
                        initFragment();
                        MsgChangeAdapter adapter = new MsgChangeAdapter(getFragmentManager(), fragments);
                        driver_viewpager.setAdapter(adapter);
                    } else {
                        // On a non-zero code the code and message are shown, for example
                        // "1:error", and the pages are still rebuilt without a new address.
                        UIUtils.toast(code + ":" + msg, false);
                        initFragment();
                        MsgChangeAdapter adapter = new MsgChangeAdapter(getFragmentManager(), fragments);
                        driver_viewpager.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    // A body that is not valid JSON is logged, and the tabs are still rebuilt so
                    // the pager is never left without pages.
                    initFragment();
                    MsgChangeAdapter adapter = new MsgChangeAdapter(getFragmentManager(), fragments);
                    driver_viewpager.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                EventRecordHelper.enterError(statusCode,error);
                // A network failure also rebuilds the pages, so the chat tab appears whatever the
                // request outcome.
                initFragment();
                MsgChangeAdapter adapter = new MsgChangeAdapter(getFragmentManager(), fragments);
                driver_viewpager.setAdapter(adapter);
            }
        });
    }

    @Override
    protected void intDate() {
        super.intDate();
        // Starts on the system tab, then initFragment supplies the pages behind it.
        driver_viewpager.setCurrentItem(0);
        rb_system.setChecked(true);
        rb_chat.setChecked(false);
        initFragment();
    }

    private void initFragment() {
        // Index order must match the radio mapping: 0 is the message list and 1 is the chat page.
        fragments = new ArrayList<Fragment>();
        fragments.add(new MsgListFragment(0));
        fragments.add(chatFragment);
        MsgChangeAdapter adapter = new MsgChangeAdapter(getChildFragmentManager(), fragments);
        driver_viewpager.setAdapter(adapter);
    }
}
