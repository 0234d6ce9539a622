/*
 * Lists the station's oil products and lets the user refresh them or open ReleaseOilTypeActivity
 * to add one. initView finds the list views, sets this activity as the adapter's delete listener
 * and builds the add/modify popup. initData reads the cached user and loads the list, and onResume
 * loads it again whenever the screen returns. getOilList sends store_id from MyApplication.USERID
 * and replaces the adapter's rows on a code-200 reply; showEmpty then toggles the empty view by
 * item count. The popup's release button sends the chosen oil type id and the typed price through
 * addPrice, and a successful add triggers an auto-refresh.
 */
package com.beltara.driver.gas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.OilBean;
import com.beltara.driver.bean.OilType;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.gas.adapter.OilListAdapter;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GasReleaseActivity extends BaseActivity implements OilListAdapter.OilListListener {

    private ImageView iv_add;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private OilListAdapter adapter;

    private TextView et_name;
    private Spinner sp_oilType;
    private EditText et_price;
    private PopupWindow popOil, popOilType;
    private TextView tv_title, tv_cancel, tv_release;
    List<OilType> oilTypeList = new ArrayList<>();
    /**
     * Oil type id sent by addPrice; it stays -1 until the spinner selects a type.
     */
    int oilNumberId = -1;
    String oilName = "";
    private GasReleaseActivity context = this;
    private int user_id;
    /**
     * Only ll_empty and the back button are bound by ButterKnife. The other views are found with
     * findViewById in initView and initPopOil.
     */
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on each resume, so a product added in ReleaseOilTypeActivity
        // appears on return.
        getOilList();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gas_release);
        ButterKnife.bind(this);
        StatusBarUtils.setTransparent(this);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Load-more is disabled, so the whole list comes from one request; the load-more listener
        // below would run the same full reload.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getOilList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getOilList();
            }
        });
        iv_add = findViewById(R.id.iv_add);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new OilListAdapter(this);
        // After a delete the adapter calls onDel on this activity, which lets showEmpty recheck
        // the row count.
        adapter.setListListener(this);
        recyclerView.setAdapter(adapter);

        // initSpinnerForDropdown and addPrice read sp_oilType, et_name and et_price, which are
        // only assigned inside initPopOil.
        initPopOil();
    }


    @OnClick(R.id.iv_back)
    public void onBackClcik() {
        finish();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // iv_add shares the popup buttons' listener class, which dispatches on the view id.
        iv_add.setOnClickListener(new MyOnClickListener());
    }

    @Override
    public void onDel(int position) {
        showEmpty();
    }

    @Override
    protected void initData() {
        super.initData();
        User user = (User) CacheUtils.getObject(this, "user");
        // The cached user must exist here. getOilList identifies the store by
        // MyApplication.USERID, not by this user_id.
        user_id = user.getUser_id();
        getOilList();
    }

    /**
     * 获取油的种类
     */
    private void getGasType() {
        RequestParams params = new RequestParams();
        HttpUtils.getAsyncHttpClient().get(context, "https://api.driver-app.example/api/gas_station/getGasType", params,
            new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    // On a successful reply the data array is parsed with Gson into OilType
                    // objects, replacing oilTypeList, and the spinner is then rebuilt from it.
                    JSONObject object = HttpUtils.getJson(bytes);
                    if (HttpUtils.isSuccess(object)) {
                        String data = object.optString("data");
                        Gson gson = new Gson();
                        oilTypeList = gson.fromJson(data, new TypeToken<List<OilType>>() {
                        }.getType());
                        initSpinnerForDropdown();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes,
                    Throwable throwable) {
                    EventRecordHelper.enterError(statusCode, throwable);
                }
            });
    }

    private void initSpinnerForDropdown() {
        // Labels follow the order of oilTypeList, so spinner position i maps to oilTypeList.get(i)
        // in the listener below.
        final List<String> items = new ArrayList<>();
        for (OilType item : oilTypeList) {
            items.add(item.getName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
            R.layout.item_opinion, items);
        sp_oilType.setPrompt("请选择油气类型");
        sp_oilType.setAdapter(adapter);
        // 默认选中第一个
        sp_oilType.setSelection(0);
        sp_oilType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Records the selected type's id for addPrice and copies its name into the name
                // field.
                oilNumberId = oilTypeList.get(i).getOil_number_id();
                oilName = items.get(i);
                et_name.setText(oilName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    private void initPopOil() {
        View popupView = View.inflate(this, R.layout.pop_add_modify_oil, null);
        tv_title = popupView.findViewById(R.id.tv_title);
        et_name = popupView.findViewById(R.id.et_name);
        sp_oilType = popupView.findViewById(R.id.sp_oilType);
        et_price = popupView.findViewById(R.id.et_price);
        tv_cancel = popupView.findViewById(R.id.tv_cancel);
        tv_release = popupView.findViewById(R.id.tv_release);

        tv_cancel.setOnClickListener(new MyOnClickListener());
        tv_release.setOnClickListener(new MyOnClickListener());

        // Full-screen popup. It is focusable so that et_price can take keyboard input, and a touch
        // outside it dismisses it.
        popOil = new PopupWindow(popupView,
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        popOil.setOutsideTouchable(true);
        popOil.setFocusable(true);
        popOil.setTouchable(true);

        et_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // One listener class serves iv_add, tv_cancel and tv_release, chosen by view id; any
            // other id falls through with no action.
            switch (v.getId()) {
                case R.id.iv_add://添加
                    Intent intent = new Intent(GasReleaseActivity.this, ReleaseOilTypeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tv_cancel://取消发布
                    popOil.dismiss();
                    break;
                case R.id.tv_release://发布
                    // The popup is dismissed as soon as the request is sent, not when it
                    // completes; the progress dialog shown by addPrice covers the wait.
                    addPrice();
                    popOil.dismiss();
                    break;
            }
        }
    }

    private void addPrice() {
        Map<String, Object> map = new HashMap<>();
        // The price is sent as the trimmed text exactly as typed, and oil_number_id is still -1 if
        // no type was chosen.
        map.put("oil_number_id", oilNumberId);
        map.put("price", et_price.getText().toString().trim());
        DialogUtil.showDialog(this, "提交中");
        HttpUtils.doPOST("https://api.driver-app.example/api/gas_station/addGasPrice", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                UIUtils.toastShort("添加成功");
                // autoRefresh makes the refresh listener call getOilList, so the new price shows
                // up in the list.
                refreshLayout.autoRefresh();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 产品列表
     */
    private void getOilList() {
        RequestParams params = new RequestParams();
        // store_id comes from the static MyApplication.USERID, which is also passed to
        // getAsyncHttpClient together with the params.
        params.put("store_id", MyApplication.USERID);
        HttpUtils.getAsyncHttpClient(params, MyApplication.USERID).get("https://api.driver-app.example/api/gas_station/getProductList", params,
        new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The indicators are stopped before parsing, so they end even when the body is not
                // valid JSON.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                String json = new String(bytes);
                Log.e("onSuccess: ", json);
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.optInt("code");
                    //成功
                    if (code == 200) {
                        String data = object.optString("data");
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            List<OilBean> list = gson.fromJson(data, new TypeToken<List<OilBean>>() {
                            }.getType());
                            adapter.refresh(list);
                        }
                    } else {
                        UIUtils.toastShort("code : " + code + "," + object.optString("msg"));
                    }
                } catch (JSONException e) {
                    EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
                    e.printStackTrace();
                }

                // Runs after every successful HTTP reply, whether or not it was parsed, so the
                // empty view always matches the rows the adapter holds.
                showEmpty();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On a network failure the old rows are kept, and only the empty view is
                // rechecked.
                EventRecordHelper.enterError(i, throwable);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showEmpty();
            }
        });
    }

    private void showEmpty() {
        // The empty layout is shown exactly when the adapter has no rows, whether after a load, a
        // failure or a delete.
        if (adapter.getItemCount() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    private void showPopOil() {

    }

}
