/*
 * Builds the message screen: a two-page ViewPager and a RadioGroup kept in step with it. Page 0 is
 * a MsgListFragment created with type 0, and page 1 is the single ChatFragment held in a field.
 * Checking rb_system or rb_chat moves the pager to page 0 or 1, and selecting a page checks the
 * matching button, so either control can drive the other. initView finds the views and wires both
 * listeners, and intDate then installs the pages through initFragment. From its second call on,
 * onHiddenChanged re-reads the cached user and returns to page 0.
 */
package com.beltara.driver.consignor.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.adapter.MsgChangeAdapter;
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

/**
 * 消息
 */
public class MsgFragment extends BaseFragment {

    /**
     * Only rb_system and rb_chat take part in page switching; the other three buttons are looked
     * up, but no switch case handles their ids.
     */
    private RadioButton rb_jd, rb_jy, rb_th, rb_chat, rb_system;
    private ImageView iv_bg;
    private ViewPager driver_viewpager;
    private List<Fragment> fragments;
    /**
     * Read from CacheUtils under the key "user" in initView and read again in onHiddenChanged.
     */
    User user = null;
    private RadioGroup radioGroup;
    /**
     * Cleared by the first onHiddenChanged call, which does nothing else.
     */
    private boolean isFirstLoading = true;
    private String getUrl, getTitle;
    /**
     * Created once with the fragment, so every initFragment call puts this same instance at page 1
     * and whatever was set on it stays through a rebuild.
     */
    ChatFragment chatFragment = new ChatFragment();
    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_driver_news, null);
        driver_viewpager = (ViewPager) view.findViewById(R.id.driver_viewpager);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        rb_jd = (RadioButton) view.findViewById(R.id.rb_jd);
        rb_jy = (RadioButton) view.findViewById(R.id.rb_jy);
        rb_th = (RadioButton) view.findViewById(R.id.rb_th);
        rb_chat = (RadioButton) view.findViewById(R.id.rb_chat);//留言
        rb_system = (RadioButton) view.findViewById(R.id.rb_system);//消息
        user= (User) CacheUtils.getObject(context, "user");
        // Maps the checked button to a page: rb_system to 0 and rb_chat to 1; any other id leaves
        // the page as it is.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.rb_system://消息
                        driver_viewpager.setCurrentItem(0);
                        break;
                    case R.id.rb_chat://留言
                        driver_viewpager.setCurrentItem(1);
                        break;
                }
            }
        });
        // Mirrors the selected page back onto the buttons; checking a button that is already
        // checked reports no change, and moving to the current page selects nothing, so the two
        // listeners do not keep calling each other.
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
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!isFirstLoading){
            user= (User) CacheUtils.getObject(context, "user");
            driver_viewpager.setCurrentItem(0);
            rb_system.setChecked(true);
            rb_chat.setChecked(false);

        }
        isFirstLoading = false;
    }

    @Override
    protected void intDate() {
        super.intDate();
        driver_viewpager.setCurrentItem(1);
        rb_system.setChecked(true);
        rb_chat.setChecked(false);
        initFragment();
    }

    //获取留言地址，停用
    private void getChatData() {
        RequestParams params = new RequestParams();
        params.put("login_name", user.getUser_id() + "_" + user.getPhone());
        params.put("password",  user.getPhone());
        params.setUseJsonStreamer(true); //json 发送
        HttpUtils.getAsyncHttpClient().post("https://web.logistics.example/index.php?action=api.site.service", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                MyLogUtils.debug("TAG", "----------------修改---json: " + json);
                int code;
                String msg;
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    code = jsonObject.optInt("code");
                    msg = jsonObject.optString("msg");
                    if (code == 0) {
                        String data = jsonObject.optString("data");
                        getUrl = data;
                        chatFragment.setGetUrl(getUrl);
                        initFragment();
                        MsgChangeAdapter adapter = new MsgChangeAdapter(getFragmentManager(), fragments);
                        driver_viewpager.setAdapter(adapter);
                    } else {
                        UIUtils.toast(code + ":" + msg, false);
                        initFragment();
                        MsgChangeAdapter adapter = new MsgChangeAdapter(getFragmentManager(), fragments);
                        driver_viewpager.setAdapter(adapter);
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                    initFragment();
                    MsgChangeAdapter adapter = new MsgChangeAdapter(getFragmentManager(), fragments);
                    driver_viewpager.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                EventRecordHelper.enterError(i, throwable);
                initFragment();
                MsgChangeAdapter adapter = new MsgChangeAdapter(getFragmentManager(), fragments);
                driver_viewpager.setAdapter(adapter);
            }
        });
    }

    /**
     * Builds a fresh page list and a new adapter on each call; getChildFragmentManager is used
     * because the pages are fragments nested inside this one. The list order fixes the indexes
     * that both listeners rely on: index 0 is the message list and index 1 is the chat.
     */
    private void initFragment() {
        fragments = new ArrayList<Fragment>();
        fragments.add(new MsgListFragment(0));
        fragments.add(chatFragment);
        MsgChangeAdapter adapter = new MsgChangeAdapter(getChildFragmentManager(), fragments);
        driver_viewpager.setAdapter(adapter);
    }
}
