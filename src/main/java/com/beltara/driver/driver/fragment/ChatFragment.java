package com.beltara.driver.driver.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;

/**
 * 留言: the second page of the message tabs (MsgFragment, NewsFragment). It shows the chat service
 * page whose address the message tab fetched for the user and handed over with setGetUrl; until
 * an address is known it shows a no-data line instead.
 */
public class ChatFragment extends BaseFragment {

    private WebView webView;
    private TextView tv_null;
    private String getUrl;

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_chat_web, null);
        webView = view.findViewById(R.id.webView);
        tv_null = view.findViewById(R.id.tv_null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Links of the chat page open inside this page.
        webView.setWebViewClient(new WebViewClient());
        return view;
    }

    @Override
    protected void intDate() {
        super.intDate();
        loadChat();
    }

    /**
     * The address of the chat page. Set before the page is shown it is loaded when the view is
     * built; set later it is loaded at once.
     */
    public void setGetUrl(String getUrl) {
        this.getUrl = getUrl;
        if (webView != null) {
            loadChat();
        }
    }

    private void loadChat() {
        if (TextUtils.isEmpty(getUrl)) {
            webView.setVisibility(View.GONE);
            tv_null.setVisibility(View.VISIBLE);
            tv_null.setText("暂无留言");
        } else {
            tv_null.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(getUrl);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
