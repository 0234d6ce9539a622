package com.beltara.driver.common.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;

/**
 * 消息详情
 * <p>
 * Opened from a row of the consignor's message list (MsgFragmentAdapter) with the message id
 * ("id") and its status ("type"). The message service behind that list is no longer in use
 * (MsgListFragment.getMsg only reports so), so the detail is not loaded either: the screen shows
 * which message was asked for and reports the same.
 */
public class NewsActivity extends BaseActivity {

    private Button bt_back;
    private TextView tv_title;
    private TextView tv_news_content;

    private String newsId;
    private String newsType;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_news);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_news_content = findViewById(R.id.tv_news_content);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("消息详情");
        // The adapter puts whatever types the bean has, so both extras are read untyped.
        Bundle extras = getIntent().getExtras();
        newsId = extras == null || extras.get("id") == null ? "" : String.valueOf(extras.get("id"));
        newsType = extras == null || extras.get("type") == null ? "" : String.valueOf(extras.get("type"));
        getNews(newsId, newsType);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
    }

    /**
     * Same state as the message list: the endpoint is retired, so only the notice is shown.
     */
    private void getNews(String id, String type) {
        MyLogUtils.debug("NewsActivity", "id=" + id + " type=" + type + " 接口已停止使用");
        UIUtils.toastShort("接口已停止使用");
        tv_news_content.setText("消息 " + id + " 暂无法查看：接口已停止使用");
    }
}
