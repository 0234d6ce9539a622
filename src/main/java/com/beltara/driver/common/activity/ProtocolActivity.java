/*
 * Shows either the user agreement or the privacy policy as text read from the app's assets, chosen
 * by the "getTitle" intent extra. initView sets that extra as the screen title, compares it with
 * two title string resources, and fills the text view from the matching asset file. A title that
 * matches neither leaves the text view with whatever its layout contains. The back button finishes
 * the activity.
 */
package com.beltara.driver.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.ResourceUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;

public class ProtocolActivity extends BaseActivity{
    private TextView protocolView;
    /**
     * Both paths are relative to the app's assets folder and are read through
     * ResourceUtils.readStringFromAssert.
     */
    private static final String  ACCOUNT_PROTOCOL_ASSET_PATH = "protocol/account_protocol.txt";
    private static final String PRIVACY_PROTOCOL_ASSET_PATH = "protocol/privacy_protocol.txt";

    private ConstraintLayout title;
    private Button bt_back;
    private TextView txtTitle;

    /**
     * Serves as both the displayed title and the key that decides which text is loaded.
     */
    private String getTitle="";

    private ProtocolActivity context;
  


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_protocol);
        // context is assigned before the asset reads below, which pass it to ResourceUtils.
        context = this;
        StatusBarUtils.setColor(this, UIUtils.getColor( R.color.colorWhite));
        bt_back =findViewById(R.id.bt_back);
        txtTitle=findViewById(R.id.tv_title);
        protocolView=findViewById(R.id.tv_protocol);

        // The text is chosen by an exact string match against the title resources. The caller must
        // therefore pass the same string, for example getString(R.string.title_privacy_protocol),
        // or no text is loaded.
        getTitle=getIntent().getStringExtra("getTitle");
        txtTitle.setText(getTitle);

        if(getTitle.equals(ResourceUtils.getString(context,R.string.title_user_protocol))){
            //设置协议内容
            protocolView.setText(getAccountProtocol());
        }
        if(getTitle.equals(ResourceUtils.getString(context,R.string.title_privacy_protocol))){
            protocolView.setText(getPrivacyProtocol());
        }

        //点击事件
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private String getAccountProtocol(){
        return  ResourceUtils.readStringFromAssert(context, ACCOUNT_PROTOCOL_ASSET_PATH);
    }

    private String getPrivacyProtocol(){
        return  ResourceUtils.readStringFromAssert(context, PRIVACY_PROTOCOL_ASSET_PATH);
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                Toast.makeText(context, "收到了", Toast.LENGTH_SHORT).show();
            }
        }
    };
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    class DefaultWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return false;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            setTitle(title);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
