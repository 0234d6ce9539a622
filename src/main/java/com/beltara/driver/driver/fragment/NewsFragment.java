/*
 * Builds a message screen from a ViewPager and a radio group and keeps them in step in both
 * directions: checking rb_system or rb_chat moves the pager to page 0 or 1, and a page selection
 * re-checks the buttons. intDate fills the pager through initFragment with a single
 * MsgListFragment page. Whenever the fragment is shown or hidden after the first time, the cached
 * user is reloaded and the screen is reset to page 0. getChatData posts the user's login values,
 * passes the returned data string to chatFragment, and then rebuilds the pager on success, on a
 * server error, on unparsable JSON and on network failure alike. initFragment, the callbacks and
 * the listeners share the fragments list, the user and getUrl.
 */
package com.beltara.driver.driver.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.adapter.MsgChangeAdapter;
import com.beltara.driver.consignor.fragment.MsgListFragment;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends BaseFragment {

    private ViewPager driver_viewpager;
    private RadioGroup radioGroup;
    private LinearLayout iv_bg;
    private RadioButton rb_jd, rb_jy, rb_th,rb_chat,rb_system;
    /**
     * Replaced with a new list on every initFragment call; each adapter built afterwards is given
     * that list.
     */
    private List<Fragment> fragments;
    /**
     * Read from the cache under the key "user"; getChatData dereferences it, so a cached user must
     * exist before that call.
     */
    User user = null;
    /**
     * Only lets onHiddenChanged skip its reset on the first call.
     */
    private boolean isFirstLoading = true;
    /**
     * Created with the fragment; getChatData gives it the URL that the server returns.
     */
    ChatFragment chatFragment= new ChatFragment();
    private String getUrl;
    private String getTitle;

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_driver_news, null);
        driver_viewpager = (ViewPager) view.findViewById(R.id.driver_viewpager);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        iv_bg = (LinearLayout) view.findViewById(R.id.iv_bg);
        rb_jd = (RadioButton) view.findViewById(R.id.rb_jd);
        rb_jy = (RadioButton) view.findViewById(R.id.rb_jy);
        rb_th= (RadioButton) view.findViewById(R.id.rb_th);
        rb_chat=(RadioButton) view.findViewById(R.id.rb_chat);
        rb_system=(RadioButton) view.findViewById(R.id.rb_system);
        user = (User) CacheUtils.getObject(context, "user");
        // Only these two ids move the pager; checking any other button in the group leaves the
        // page unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_chat:
                        driver_viewpager.setCurrentItem(1);
                        break;
                    case R.id.rb_system:
                        driver_viewpager.setCurrentItem(0);
                        break;
                }
            }
        });
        // Reflects page changes back onto the buttons so that swiping and tapping agree.
        driver_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 2 and 3 clear both buttons, and any other position leaves them as they
                // were.
                switch (position) {
                    case 0:
                        rb_system.setChecked(true);
                        rb_chat.setChecked(false);
                        break;
                    case 1:
                        rb_system.setChecked(false);
                        rb_chat.setChecked(true);
                        break;
                    case 2:
                        rb_system.setChecked(false);
                        rb_chat.setChecked(false);
                        break;
                    case 3:
                        rb_system.setChecked(false);
                        rb_chat.setChecked(false);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //判断是否是第一次加载
        if (!isFirstLoading) {
            //刷新
            user = (User) CacheUtils.getObject(context, "user");
            // Runs on both hide and show once the first call has passed, so every later visibility
            // change resets to the first page with the system button checked.
            driver_viewpager.setCurrentItem(0);
            rb_system.setChecked(true);
            rb_chat.setChecked(false);
        }
        // The first call only clears the flag, so the reset above starts with the second call.
        isFirstLoading = false;
    }

    @Override
    protected void intDate() {
        super.intDate();
        // Checking rb_system also fires the group listener, which asks the pager for page 0 again;
        // initFragment then supplies the page fragments.
        driver_viewpager.setCurrentItem(0);
        rb_system.setChecked(true);
        rb_chat.setChecked(false);
        initFragment();
    }

    //------------------------------获取聊天数据---------------------------json格式
    private void getChatData(){
        // login_name joins user id and phone with an underscore, e.g. id 42 and phone 5550100 give
        // "42_5550100", and the phone alone is sent as password.
        RequestParams params = new RequestParams();
        params.put("login_name", user.getUser_id()+"_"+user.getPhone());
        params.put("password", user.getPhone());
        // Sends the parameters as a JSON body instead of form encoding, as the server's
        // json-format comment above expects.
        params.setUseJsonStreamer(true);

        // The post is asynchronous, so getChatData returns before either callback runs.
        AsyncHttpClient httpClient = HttpUtils.getAsyncHttpClient();
        httpClient.post("https://api.freight.example/index.php?action=api.site.service", params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Decodes the body with the platform default charset.
                        String json = new String(responseBody);
                        MyLogUtils.debug("TAG", "----------------修改---json: " + json);
                        try {
                            JSONObject jsonObject=new JSONObject(json);
                            // optInt yields 0 when "code" is absent, so a JSON body without that
                            // key takes the success branch too.
                            int code=jsonObject.optInt("code");
                            String msg=jsonObject.optString("msg");

                            if(code==0){
                                //成功
                                String data=jsonObject.optString("data");
                                // The URL is stored and handed to chatFragment before the pages
                                // are rebuilt, so the fragment already has it when the new adapter
                                // is set.
                                getUrl=data;
                                chatFragment.setGetUrl(getUrl);
                                // Each branch ends with the pager showing a fresh adapter over the
                                // list that initFragment has just built.
                                initFragment();
                                MsgChangeAdapter adapter = new MsgChangeAdapter(getChildFragmentManager(), fragments);
                                driver_viewpager.setAdapter(adapter);
                            }else{ //错误
                                // Shows the server code and message together, e.g. code 3 with msg
                                // "fail" appears as "3:fail".
                                UIUtils.toast(code+":"+msg,false);
                                initFragment();
                                MsgChangeAdapter adapter = new MsgChangeAdapter(getChildFragmentManager(), fragments);
                                driver_viewpager.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is logged as an error event, and the
                            // pager is still rebuilt so the screen does not stay empty.
                            EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                            e.printStackTrace();
                            initFragment();
                            MsgChangeAdapter adapter = new MsgChangeAdapter(getChildFragmentManager(), fragments);
                            driver_viewpager.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Covers non-2xx responses and network errors; the status code and
                        // throwable are recorded before the pages are rebuilt as in the other
                        // branches.
                        EventRecordHelper.enterError(statusCode, error);
                        MyLogUtils.debug("NewFragment", error.getMessage());
                        initFragment();
                        MsgChangeAdapter adapter = new MsgChangeAdapter(getChildFragmentManager(), fragments);
                        driver_viewpager.setAdapter(adapter);

                    }
                }
        );
    }

    //初始化vp的fragment
    private void initFragment() {
        // A new list drops the previous page fragments instead of appending to them, so repeated
        // calls never duplicate pages.
        fragments = new ArrayList<Fragment>();
        MsgListFragment msgListFragment = new MsgListFragment(0);
        // With one entry the adapter exposes only position 0, the system page.
        fragments.add(msgListFragment);
        // getChildFragmentManager() is this fragment's own child manager. The page fragments are
        // therefore nested inside this fragment.
        MsgChangeAdapter adapter = new MsgChangeAdapter(getChildFragmentManager(), fragments);
        driver_viewpager.setAdapter(adapter);
    }
}
