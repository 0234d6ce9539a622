/*
 * Hosts a web page in a WebView and connects it to the app through a JavaScript bridge. initView
 * takes the routed url (URL-decoded) or a plain getUrl extra, applies the WebView settings, and
 * installs two clients: a chrome client for file choosing and camera or microphone prompts, and a
 * view client that routes URLs. It then loads the page behind a loading dialog. Pages post JSON
 * messages with an action to JsCallNative.postMessage. User token, id, level and header data are
 * answered only when the current page's host ends in .example, and every answer goes back through
 * nativeCallJs. pageUrl is set on each page start, and it is shared with the canBack and
 * hookNativeBack flags between the bridge, the view client and back handling.
 */
package com.beltara.driver.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltara.driver.R;
import com.beltara.driver.VersionUtils;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.ZhLooper;
import com.beltara.driver.driver.activity.DriverBuyOilOrderActivity;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.tools.qiniu.utils.QiNiuUploadUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PermissionsUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需要用webview跳转用此页面
 *
 */
public class WebActivity extends BaseActivity {

    /**
     * Filled by ARouter injection from the "url" extra; treated as URL-encoded and decoded into
     * getUrl before loading.
     */
    @Autowired
    public String url;
    /**
     * If non-empty when a page finishes, it is sent to the page once as a "jump" action and then
     * cleared, so later page loads do not repeat it.
     */
    @Autowired
    public String type;
    WebActivity context;
    WebView webView;
    private Button bt_back;
    private ConstraintLayout title;
    private TextView txtTitle;
    private ImageView ivOpinionMenu;
    /**
     * Labels for the top-right menu; their order (0 refresh, 1 copy link, 2 open in browser) must
     * match the switch in initListener.
     */
    private List<String> menuOpinions = new ArrayList<>();
    private String getTitle = "";
    /**
     * Address first loaded and reused by the menu options; it is not updated as the page
     * navigates.
     */
    String getUrl = "";
    // 当前页面的地址，JS桥回答用户信息前据此判断是否本应用的页面
    private volatile String pageUrl;
    //文件选择回调
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending chooser callbacks: the chooser hooks set one of these before opening the picker, and
     * onActivityResult answers it and clears it.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Distinguishes chooser results from the camera (0) and album (2) request codes handled in
     * onActivityResult.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    private MediaService mediaService;
    // jsbridge相关
    private LinearLayout ll_nav;
    private LinearLayout cl_setting;
    /**
     * When false, the system back key is forwarded to the page as a "popback" action instead of
     * navigating; toggled by the disablepopges and enablepopges bridge actions.
     */
    private boolean canBack = true;
    /**
     * Set when a finished page defines a global hookNativeBack equal to the number 1; then the
     * title-bar back button sends "back" to the page instead of finishing. Nothing resets it to
     * false.
     */
    private boolean hookNativeBack = false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web);

        context = WebActivity.this;
        // Must run before url and type are read below, because it fills them from the intent
        // extras.
        ARouter.getInstance().inject(this);
        StatusBarUtils.setColor(this, UIUtils.getColor(R.color.colorWhite));
        bt_back = findViewById(R.id.bt_back);
        txtTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        ivOpinionMenu = findViewById(R.id.ivOpinionMenu);
        ll_nav = findViewById(R.id.ll_nav);
        cl_setting = findViewById(R.id.cl_setting);
        getTitle = getIntent().getStringExtra("getTitle");

        if (TextUtils.isEmpty(url)) {
            getUrl = getIntent().getStringExtra("getUrl");
        } else {
            try {
                getUrl = java.net.URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {

            }
        }

        txtTitle.setText(getTitle);
        // Runs before the page is loaded, so the first request already carries the extended user
        // agent and the no-cache mode.
        initSettings();

        //注册一个选择文件的处理类
        webView.setWebChromeClient(new WebChromeClient() {

            // These overloads have no @Override because the public WebChromeClient has no such
            // methods; each stores the single-file callback and opens the image picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                openImageChooserActivity();

            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true commits the app to answering filePathCallback, which
                // onActivityResultAboveL does, with null when the user cancels.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                String[] resources = request.getResources();
                // Below API 23 the prompt is shown for any request; from API 23 on it is shown
                // only when at least one resource is requested.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    askWebPermission(request, resources);
                    return;
                }

                List<String> permissionList = new ArrayList<>();
                if (resources.length > 0) {
                    askWebPermission(request, resources);
                }
            }
        });

        //注册一个webViewClient帮助webView处理一些事件
        webView.setWebViewClient(new MyWebViewClient());
        // Clearing the cache, disk files included, goes with LOAD_NO_CACHE in initSettings, so
        // each opening fetches fresh content.
        webView.clearCache(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //在android 5.0之后的版本中，默认情况下webview不接受从http定向到程序的混合内容,5.0以下默认可以
            //设置后 https页面可以加载http图片等资源，不加载http脚本
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // Exposes JsInterface to page scripts as window.JsCallNative, so pages call
        // JsCallNative.postMessage(jsonString).
        webView.addJavascriptInterface(new JsInterface(this), "JsCallNative");
        webView.loadUrl(getUrl);
        // Dismissed in onPageFinished.
        DialogUtil.showDialog(this, "页面加载中...");

        ivOpinionMenu.setVisibility(View.VISIBLE);

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages that opted in through hookNativeBack handle the title-bar back themselves;
                // others simply close the activity.
                if(hookNativeBack){
                    nativeCallJs("back", "");
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        ivOpinionMenu.setOnClickListener(view -> {
            PopViewUtils.showBigOpinionSelectorWithTitle(getUrl, menuOpinions, new PopViewUtils.OnOptionSelectedCallback() {


                @Override
                public void finish(int option) {
                    // The option index is the position in menuOpinions, as filled by
                    // showMenuPopView.
                    switch (option) {
                        case 0:
                            webView.loadUrl(getUrl);
                            break;
                        case 1:
                            SystemUtil.copyTextToClipboard(WebActivity.this,getUrl);
                            break;
                        case 2:
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getUrl));
                            context.startActivity(intent);
                            break;
                    }
                }

                @Override
                public void cancel() {

                }
            }, WebActivity.this);
        });

    }

    @Override
    protected void initData() {
        super.initData();
        // Each call appends three more labels, so this relies on initData running once per
        // activity.
        showMenuPopView();
    }

    private void showMenuPopView() {
        menuOpinions.add("刷新");
        menuOpinions.add("复制链接");
        menuOpinions.add("浏览器打开");
    }

    /**
     * 本应用的页面（主机名在.example下）才可取用户的token、id、身份和请求头
     */
    private static boolean isOwnPage(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.endsWith(".example");
    }

    private void downloadImage(String url) {
        DialogUtil.showDialog(this, "保存中");
        // The file is named from the current time, e.g. img_1700000000000.jpg; success and failure
        // both close the "保存中" dialog.
        HttpUtils.downloadImage(url, new HashMap<>(), "img_" + System.currentTimeMillis() + ".jpg", new HttpUtils.DownloadListener() {
            @Override
            public void success(String path) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("保存成功，已保存至" + path);
            }

            @Override
            public void fail() {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("保存失败");
            }
        });
    }

    /**
     * Serializes {"code":200,"action":a,"data":d} to JSON and then serializes that string again,
     * so the page's global nativeCallJs receives one quoted JSON string, e.g.
     * nativeCallJs("{\"code\":200,\"action\":\"token\",\"data\":\"abc\"}"); key order follows the
     * HashMap.
     */
    private void nativeCallJs(String action, String data) {
        if (webView == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("code", 200);
        map.put("action", action);
        map.put("data", data);
        Gson gs = new Gson();
        String json = gs.toJson(map);
        String js = "nativeCallJs(" + gs.toJson(json) + ")";
        // Deferred through ZhLooper.post because most callers are bridge methods running on a
        // WebView background thread, where evaluateJavascript cannot be called directly.
        ZhLooper.post(new ZhLooper.LooperCallback() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void askWebPermission(PermissionRequest request, String[] resources) {
        // The dialog cannot be dismissed without a choice, so each request ends in grant or deny;
        // "允许" grants the full requested resource list.
        new android.app.AlertDialog.Builder(WebActivity.this)
                .setMessage(request.getOrigin() + " 请求使用摄像头或麦克风")
                .setPositiveButton("允许", (d, w) -> request.grant(resources))
                .setNegativeButton("拒绝", (d, w) -> request.deny())
                .setCancelable(false)
                .show();
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Always asks for images, whatever accept type the page requested.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A chooser result goes to whichever callback is pending, the array callback first; the
        // single-file callback gets null when cancelled or without data.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
        // Codes 0 (camera) and 2 (album) upload the picked picture; 10000 matches neither case, so
        // chooser results stop at the block above.
        switch (requestCode) {
            case 0:// 相机
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result carries no image; the file is read from the URI stored in
                    // MyApplication.IMAGECREATEURI.
                    uploadImg(UriUtils.uri2File(MyApplication.IMAGECREATEURI));
                }
                break;
            case 2:// 相册
                if (intent != null && intent.getData() != null) {
                    uploadImg(UriUtils.uri2File(intent.getData()));
                } else {
                    UIUtils.toastShort("未获取到图片");
                }
                break;
        }
    }

    private void uploadImg(File file) {
        String token = MyApplication.QiNiuToken;
        // On success the page receives a "selectimage" action whose data is the image host address
        // plus filePath; failure and tip send nothing back to the page.
        QiNiuUploadUtils.uploadByForm(this, file, token, false, false, new QiNiuUploadUtils.OnQiNiuCallback() {
            @Override
            public void success(String key, String filePath) {
                String url = "http://img.imagehost.example/" + filePath;
                nativeCallJs("selectimage", url);
            }

            @Override
            public void fail(String key, String filePath) {

            }

            @Override
            public void tip(String key, String filePath) {

            }
        });
    }

    @SuppressLint("NewApi")
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Cleared so the next chooser request starts empty and the null check in onActivityResult
        // skips stray results.
        uploadMessageAboveL = null;
    }
    /**
     * 初始化WebView的属性
     */
    private void initSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);

        webSettings.setAppCacheEnabled(true);//缓存相应的数据
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true); //将图片调整为适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        webSettings.setAllowUniversalAccessFromFileURLs(true);

        String versionName = VersionUtils.getVersionName(MyApplication.context);
        String userId = String.valueOf(MyApplication.USERID);
        String oldAgent = webSettings.getUserAgentString();
        // Appends without a separator, e.g. version "v" and user 42 turn "...Safari/537.36" into
        // "...Safari/537.36zhonghao/v/42", so pages can read the app version and user id.
        String newAgent = oldAgent + "zhonghao/" + versionName + "/" + userId;
        webSettings.setUserAgentString(newAgent);
        // Together with clearCache in initView, every resource is fetched from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //在android 5.0之后的版本中，默认情况下webview不接受从http定向到程序的混合内容,5.0以下默认可以
            //设置后 https页面可以加载http图片等资源，不加载http脚本
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Bridge object; postMessage is the only method page scripts can call.
     */
    public class JsInterface {

        private Context mContext;
        private Context context;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void postMessage(String message) {
            // The message must be a JSON object with an "action" string and, for some actions, a
            // "data" string; without "action" nothing happens.
            Map<String, Object> map = ObjectTransUtils.json2Map(message);
            if (!map.containsKey("action")) {
                return;
            }
            String action = (String) map.get("action");
            // The four user-data actions below answer only when pageUrl's host passes isOwnPage;
            // all other actions run for any page.
            boolean ownPage = isOwnPage(pageUrl);
            if ("token".equals(action) && ownPage) {
                String token = MyApplication.CurrentUser().getToken();
                nativeCallJs(action, token);
            }
            if ("userid".equals(action) && ownPage) {
                String userid = "" + MyApplication.CurrentUser().getUser_id();
                nativeCallJs(action, userid);
            }

            if ("userlevel".equals(action) && ownPage) {
                String level = "" + MyApplication.CurrentUser().getLevel();
                nativeCallJs(action, level);
            }

            // Sends the HTTP header map plus a "safe" entry of four zero insets, as a JSON string
            // nested in the data field.
            if ("deviceinfo".equals(action) && ownPage) {
                Map<String, String> result = HttpUtils.getHeaderMap();
                Map<String, Object> resultTemp = new HashMap<> (result);
                Map<String,Float> safe = new HashMap<String,Float>();
                safe.put("top",0.0f);
                safe.put("bottom",0.0f);
                safe.put("left",0.0f);
                safe.put("right",0.0f);
                resultTemp.put("safe",safe);
                String json = ObjectTransUtils.map2Json(resultTemp);
                nativeCallJs(action, json);
            }

            if ("callphone".equals(action)) {
                String phone = (String) map.get("data");
                SystemUtil.callPhoneNumber(WebActivity.this, phone);
            }

            if ("alert".equals(action)) {
                String data = (String) map.get("data");
                JumpHelper.showAlertWithMap(data, WebActivity.this);
            }

            if ("jump".equals(action)) {
                String data = (String) map.get("data");
                JumpHelper.handleJump(data, new JumpHelper.JumpCallback() {
                    @Override
                    public void success(String url) {

                    }

                    @Override
                    public void fail() {

                    }
                }, WebActivity.this);
            }

            // The picture is picked through MediaService, comes back through onActivityResult and
            // uploadImg, and reaches the page as a "selectimage" action.
            if ("selectimage".equals(action)) {
                if (mediaService == null) {
                    mediaService = MediaService.getInstance();
                }
                mediaService.showCameraOption(WebActivity.this);
            }

            if ("saveimage".equals(action)) {
                // On accept, the "data" URL is downloaded to storage; on reject, only a toast is
                // shown.
                PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
                    @Override
                    public void accept() {
                        String data = (String) map.get("data");
                        downloadImage(data);

                    }

                    @Override
                    public void reject() {
                        //拒绝
                        UIUtils.toastShort("未获取到媒体存储权限，请手动在我的-设置-权限管理中开启");
                    }
                }, WebActivity.this, null, "获取文件管理", Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }

            if ("close".equals(action)) {
                WebActivity.this.finish();
            }


            // View changes must run off the bridge thread, so they are posted; the captured action
            // and map are read when the task runs.
            ZhLooper.post(new ZhLooper.LooperCallback() {
                @Override
                public void run() {
                    if ("hidenav".equals(action)) {
                        //隐藏导航
                        ll_nav.setVisibility(View.GONE);
                    }
                    if ("shownav".equals(action)) {
                        //展示导航
                        ll_nav.setVisibility(View.VISIBLE);
                    }

                    if ("hidenavback".equals(action)) {
                        //隐藏导航上的返回
                        bt_back.setVisibility(View.GONE);
                    }
                    if ("shownavback".equals(action)) {
                        //展示导航上的返回
                        bt_back.setVisibility(View.VISIBLE);
                    }

                    if ("settitle".equals(action)) {
                        String data = (String) map.get("data");
                        txtTitle.setText(TextUtil.getValue(data, ""));
                    }

                    if ("setbgcolor".equals(action)) {
                        String data = (String) map.get("data");
                        // parseColor accepts forms like "#RRGGBB" or "#AARRGGBB"; an unparseable
                        // value throws IllegalArgumentException inside the posted task.
                        cl_setting.setBackgroundColor(android.graphics.Color.parseColor(data));
                        webView.setBackgroundColor(android.graphics.Color.parseColor(data));
                    }

                    if ("disablepopges".equals(action)) {
                        //禁用页面返回
                        canBack = false;
                    }
                    if ("enablepopges".equals(action)) {
                        //启用页面返回
                        canBack = true;
                    }
                }
            });
        }
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
            String[] schemes = ConfigUtils.getPaySchemes();
            String url = req.getUrl().toString();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            } else if (fitPayScheme(url, schemes)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    UIUtils.toastShort("检测到未安装该软件，请安装再使用");
                }
                return true;
            }else if (url.startsWith("zhonghao://")) {
                // Both checks are substring matches on the whole URL: "back" finishes the activity
                // and "oilorderlist" opens the oil order list, so a URL with both does both.
                if(url.contains("back")){
                    WebActivity.this.finish();
                }
                if(url.contains("oilorderlist")){
                    startActivity(new Intent(context, DriverBuyOilOrderActivity.class));
                }
                else{
                    return true;
                }

            } else if (url.startsWith("zh://")) {
                JumpHelper.handleJump(url, new JumpHelper.JumpCallback() {
                    @Override
                    public void fail() {
                        WebActivity.this.finish();
                    }

                    @Override
                    public void success(String url) {

                    }
                }, WebActivity.this);
            }
            else {
                return true;
            }
            return true;
        }

        private boolean fitPayScheme(String url, String[] schemes) {
            for (String scheme : schemes) {
                if (url.startsWith(scheme)) {
                    return true;
                }
            }
            return false;
        }


        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Volatile field, because the bridge reads it from a background thread; it holds the
            // last started page, which may be a redirect target.
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // 结束loading动画   设置选项卡标题
            super.onPageFinished(webView, url);
            DialogUtil.dismissDialog();
            // evaluateJavascript returns a JSON value, so a title "Home" arrives as "\"Home\"" and
            // the outer quotes are stripped; inner escapes are kept.
            webView.evaluateJavascript("document.title", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String result) {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    if (result.startsWith("\"") && result.endsWith("\"")) {
                        result = result.substring(1, result.length() - 1);
                    }
                    txtTitle.setText(TextUtil.getValue(result, ""));
                }
            });

            // Only the number 1 yields "1": an undefined variable yields "null", and the string
            // "1" yields "\"1\"", so neither sets the flag.
            webView.evaluateJavascript("hookNativeBack", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String result) {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    if ("1".equals(result)) {
                        hookNativeBack = true;
                    }
                }
            });

            // Clearing type makes the jump fire only after the first finished page.
            if (!TextUtils.isEmpty(type)) {
                nativeCallJs("jump", type);
                type = "";
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels on any SSL error, so the page load stops instead of proceeding.
            handler.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Checked in order: the page lock first, then WebView history, then closing the activity.
        if (!canBack) {
            nativeCallJs("popback", "");
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView's onResume and onPause follow the activity lifecycle, resuming and pausing
        // its processing.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

}
