/*
 * Shows a list of banks loaded from the backend and, when one is chosen, returns its name to the
 * caller under result code 42. The list is fetched once in initData and handed to BankCardAdapter,
 * which calls back into threeClick, editClick or deleteClick. editClick posts the cached user's id
 * and phone to a web endpoint and shows a progress dialog, which either response callback
 * dismisses.
 */
package com.beltara.driver.common.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.BankBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.adapter.BankCardAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectBankCardActivity extends BaseActivity implements BankCardAdapter.OnThreeClick {
    private Button bt_back;
    private TextView tv_title;
    private BankCardAdapter bankCardAdapter;
    private ProgressDialog dialog;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    List<BankBean> bankCardList = new ArrayList<>();
    private SelectBankCardActivity context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initView() {
        // The layout provides the back button, title, refresh layout and recycler view looked up
        // below.
        setContentView(R.layout.activity_switch_account);
        StatusBarUtils.setColor(this, UIUtils.getColor(R.color.colorWhite));
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择开户银行");
        bankCardAdapter = new BankCardAdapter(this);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(bankCardAdapter);
        // The user is read from the cache key "user". editClick builds its request from this
        // object, so a user must have been cached before a card's edit action is used.
        user = (User) CacheUtils.getObject(this, "user");
        bankCardAdapter.setOnThreeClick(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
        // The list is loaded once per creation; nothing in this class reloads it.
        getBankList();
    }

    public void getBankList() {
        // No query parameters are sent. An empty response leaves the adapter untouched, and a
        // failure is ignored, so the list stays as it was.
        HttpUtils.doGET("https://api.freight-service.example/api/common/getBankList", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<BankBean> bankCardList = ObjectTransUtils.toList(response.getList(), BankBean.class);
                if (!bankCardList.isEmpty()) {
                    bankCardAdapter.refresh(bankCardList);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError errorInfo) {
            }
        });
    }

    /**
     * Returns early while a dialog is showing, so repeated calls do not stack dialogs. A dismissed
     * dialog is replaced by a new one.
     */
    public void showDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ProgressDialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage("正在加载用户信息...");
        dialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so both request callbacks
     * can call it.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Handles only bt_back. Clicks from any other view id fall through with no effect.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_back:
                    finish();
                    break;
            }
        }
    }

    /**
     * Returns the chosen bank's name in the extra "bank_name" with result code 42, which the
     * caller must match, then closes through goback.
     */
    @Override
    public void threeClick(BankBean bankCard) {
        Intent intent = new Intent();
        intent.putExtra("bank_name", bankCard.getBank_name());
        setResult(42, intent);
        goback();
    }

    User user = null;

    @Override
    public void editClick(BankBean bankCard) {
        RequestParams params = new RequestParams();
        // userName joins the cached user id and phone with an underscore; for example, id 7 and
        // phone "555" give "7_555".
        params.put("userName", user.getUser_id() + "_" + user.getPhone());
        // Sends the parameters as a JSON body rather than as form fields.
        params.setUseJsonStreamer(true);
        HttpUtils.getAsyncHttpClient().post("https://web.freight-service.example/index.php?action=api.site.go", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissDialog();
                final String json = new String(responseBody);
                MyLogUtils.debug("TAG", "----------------修改---json: " + json);
                try {
                    JSONObject jsobj = new JSONObject(json);
                    int code = jsobj.optInt("code");
                    String msg = jsobj.optString("msg");
                    // optInt yields 0 when "code" is missing or not a number, so such a response
                    // is treated like code 0 and shows nothing. Any other code is shown as
                    // "code:msg".
                    if (code != 0) {
                        UIUtils.toast(code + ":" + msg, false);
                    }
                } catch (JSONException e) {
                    // A body that is not valid JSON is reported through EventRecordHelper and
                    // otherwise ignored.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissDialog();
                EventRecordHelper.enterError(statusCode, error);
            }
        });
        getSharedPreferences("freight", MODE_PRIVATE).edit().clear();
        // The progress dialog is shown after the request is queued, and each response callback
        // dismisses it.
        showDialog();
    }

    @Override
    public void deleteClick(BankBean bankCard) {
    }
}
