/*
 * Shows one gas station's name, address and price list, loaded from the server by store id.
 * initView binds the views and hides the bottom bar, and initData reads the id from the Intent and
 * calls getGasDetail. On a response with code 200, getGasDetail fills the name and address and
 * puts a PriceAdapter on rv_list. Any other code shows the server's msg as a toast. JSON errors
 * and transport failures are only recorded through EventRecordHelper and the log. initView must
 * run before initData, because the response callback writes into views found there.
 */
package com.beltara.driver.driver.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.GasBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.gas.adapter.PriceAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class GasDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;//标题
    private Button bt_back;
    private GasDetailsActivity context = this;
    private TextView tv_name;
    private TextView tv_address;
    private LinearLayout llBottom;//加油按钮

    /**
     * Filled by ButterKnife.bind in initView, through GasDetailsActivity_ViewBinding. It is null
     * until then.
     */
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * Replaced with a new adapter on every successful detail response.
     */
    PriceAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gas_details);
        // Must come before rv_list is used below, or the layout manager call hits a null field.
        ButterKnife.bind(this);
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("加油站详情");

        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_name = findViewById(R.id.tv_name);
        tv_address = findViewById(R.id.tv_address);

        llBottom = findViewById(R.id.llBottom);
        llBottom.setVisibility(View.GONE);
        llBottom.setOnClickListener(this);

        // A vertical LinearLayoutManager lists the prices one per row, top to bottom.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(mLayoutManager);

    }

    @Override
    protected void initListener() {
        super.initListener();


    }

    @Override
    protected void initData() {
        super.initData();
//        intent数据取出
        int store_id = getIntent().getIntExtra("id", -1);
        getGasDetail(store_id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


    /**
     * 获取加油站详情
     */
    private void getGasDetail(int store_id) {

        RequestParams mParams = new RequestParams();
        mParams.put("store_id", store_id);
        // HttpUtils builds the client from the same params and the current user id.
        AsyncHttpClient mClient = HttpUtils.getAsyncHttpClient(mParams, MyApplication.USERID);
        String url = "https://api.fuel-service.example/api/gas_station/getShopDetail";
        mClient.get(url, mParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                //返回参数
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt yields 0 when "code" is absent, so such a response takes the toast
                    // branch below.
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        // The nested "data" object is taken as its JSON text and parsed again. A
                        // missing "data" gives an empty string, which JSONObject rejects with a
                        // JSONException, caught below.
                        String data = jsonObject.optString("data");
                        JSONObject object = new JSONObject(data);
                        Gson gson = new Gson();
                        // Gson maps the data object's fields onto GasBean by name.
                        GasBean gasDTO = gson.fromJson(object.toString(), GasBean.class);

                        tv_name.setText(gasDTO.getName());
                        tv_address.setText(gasDTO.getAddress());

                        mAdapter = new PriceAdapter(gasDTO.getPrice());
                        // The adapter's store id is set from the station's user_id field, not from
                        // the store_id that was requested.
                        mAdapter.setStore_id(gasDTO.getUser_id());
                        rv_list.setAdapter(mAdapter);
                    } else {
                        // Passes the response code along with the server's msg text to the toast
                        // helper.
                        UIUtils.toastShort(code, jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed body is recorded and printed, and the views keep whatever they
                    // showed before.
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Transport-level failures are recorded with their HTTP status code and logged;
                // nothing changes on screen.
                EventRecordHelper.enterError(statusCode, error);
                Log.e("error", error.toString());

            }


        });


    }

}
