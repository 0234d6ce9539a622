/*
 * Loads the user's saved addresses from the server, searches them locally by keyword, and lets the
 * user pick, edit, delete, select or navigate to an address. getAddressList fills the adapter and
 * mData. mData is the shared store that the keyword search in selectAddressByContent filters into
 * resultData. The list reloads at start-up, on pull-to-refresh and load-more, when the search box
 * is cleared, after a successful delete or select request, and when the add or edit screen returns
 * code 2 or 6. select returns every field under result code 54 and needs coordinates; threeClick
 * returns only the region text under code 6.
 */
package com.beltara.driver.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.AddressNewBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.adapter.AddressListNewAdapter;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的地址
 */
public class AddressNewActivity extends BaseActivity implements AddressListNewAdapter.OnThreeClick {

    /**
     * Set from the "pageType" extra in initView; it becomes null if the caller sends none.
     */
    private  String pageType = "";
    private RefreshLayout refreshLayout;
    private AddressNewActivity context = this;
    private Button bt_back;
    private TextView tv_title;
    private Button bt_send;
    private EditText edtSearch;
    private TextView txtSearch;
    private RecyclerView recyclerView; //列表
    private AddressListNewAdapter adapter;
    private int page;
    private int user_id;
    /**
     * Holds the search matches; it is cleared and refilled on every search and then handed to the
     * adapter, so the adapter may be showing this list instead of mData.
     */
    List<AddressNewBean> resultData = new ArrayList<>();
    /**
     * Collects every row loaded since the last response that had page equal to 0; the local search
     * reads only this list.
     */
    private List<AddressNewBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_address);
        pageType = getIntent().getStringExtra("pageType");

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));

        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The animation is closed on a fixed 2000 ms timer while the request runs
                // asynchronously, so the two are not tied together.
                refreshlayout.finishRefresh(2000);
                getAddressList(false);
            }
        });
        //底部加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                // Load-more issues the same request; whether rows are appended or replaced is
                // decided in the callback by page.
                getAddressList(true);
            }
        });
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        bt_send = findViewById(R.id.bt_send);
        edtSearch = findViewById(R.id.edtSearch);
        txtSearch = findViewById(R.id.txtSearch);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AddressListNewAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnThreeClick(this);
    }

    @Override
    protected void initData() {
        super.initData();
        User userInfo = (User) CacheUtils.getObject(this, "user");
        user_id = userInfo.getUser_id();
        tv_title.setText("我的地址");
        // First load, run with the search box still empty, so no "content" parameter is sent.
        getAddressList(false);
    }
    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new AddressNewActivity.MyOnClickListener());
        bt_send.setOnClickListener(new AddressNewActivity.MyOnClickListener());
        //查询
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击搜索的时候隐藏软键盘
                ((InputMethodManager) AddressNewActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(AddressNewActivity.this.edtSearch.getWindowToken(), 0);
                String keyword = edtSearch.getText().toString();
                // An empty box only shows a toast; a space-only keyword has length 1 and is still
                // searched.
                if (keyword.length() <= 0) {
                    UIUtils.toastShort("请输入地点名称后查询");
                } else {
                    // Filters the rows already in memory; no request is sent.
                    selectAddressByContent(keyword);
                }
            }
        });
        // 下方为检测搜索框是否发生改变，并且在检测到文字被清空后，自动返回数据
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an emptied box triggers a full reload; for example, deleting the last
                // character calls getAddressList(false) with no "content". Any non-empty text
                // waits for the search button.
                if (AddressNewActivity.this.edtSearch.getText().toString().length() == 0) {
                    //隐藏软键盘
                    ((InputMethodManager) AddressNewActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(AddressNewActivity.this.edtSearch.getWindowToken(), 0);
                    getAddressList(false);
                }
            }
        });
    }

    private void selectAddressByContent(String keyword) {
        // Cleared first so that matches from the previous search do not remain.
        resultData.clear();
        if (!mData.isEmpty()) {
            for (AddressNewBean info : mData) {
                // The parts are joined with no separators, so province "A", city "B" and area "C"
                // give "ABC", and a keyword such as "BC" that crosses a boundary still matches; a
                // null part becomes the text "null".
                String region = info.getProvince() + info.getCity() + info.getArea();
                String detail = info.getDetail();
                String name = info.getName();
                // A row matches when any of the three fields contains the keyword; detail and name
                // are dereferenced, so they must be non-null.
                if (region.contains(keyword) || detail.contains(keyword) || name.contains(keyword)) {
                    resultData.add(info);
                }
            }
        }
        // An empty result still reaches the adapter, which clears the list shown on screen.
        if (resultData.isEmpty()){
            UIUtils.toastShort("无查询结果");
        }
        // mData is left unchanged, so clearing the box can restore the full list by reloading.
        adapter.refresh(resultData);
    }

    @Override
    public void threeClick(int position) {
        Intent intent = new Intent();
        // Reads from the adapter's list, so the position points at the row on screen, whether the
        // list is filtered or not.
        AddressNewBean item = adapter.getmList().get(position);
        // Only the joined region goes back, with no detail; null parts appear as "null".
        intent.putExtra("address",item.getProvince() + item.getCity() + item.getArea() );
        setResult(6, intent);
        finish();
    }

    @Override
    public void deleteClick(AddressNewBean position) {
        // The delete request runs only on confirm; the bean itself is captured, so its id stays
        // valid even if the list changes before the user confirms.
        PopViewUtils.showButtonConfirmOption(this,new Tip("删除地址","确定要删除该地址吗？","确认删除", "取消"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                delAddressNew(position.getId());
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void editClick(int position) {
        AddressNewBean item = adapter.getmList().get(position);
        Intent intent = new Intent(this, AddAddressNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", item);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Override
    public void switchClick(int position) {
        switchAddressNew(position);
    }

    @Override
    public void select(int position) {
        AddressNewBean item = adapter.getmList().get(position);
        // Both latitude and longitude must be non-empty; otherwise an information dialog appears,
        // no result is set and the screen stays open.
        if (TextUtils.isEmpty(item.getLat())  || TextUtils.isEmpty(item.getLng())){
            PopViewUtils.showButtonConfirmOption(new Tip("地址信息不可用", "地址信息不完善请删除后重新添加", "知道了",null), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {

                }
            });
            return;
        }
        Intent intent = new Intent();
        // Prefixing "" turns the id into a String extra.
        intent.putExtra("addressId","" + item.getId());
        intent.putExtra("province",item.getProvince());// 省
        intent.putExtra("city",item.getCity());// 市
        intent.putExtra("area",item.getArea());// 区
        intent.putExtra("detail",item.getDetail());// 地址
        intent.putExtra("lng", item.getLng());
        intent.putExtra("lat", item.getLat());
        intent.putExtra("name", item.getName());
        intent.putExtra("phone", item.getPhone());
        // Result code 54 carries every field that a caller needs to rebuild the address.
        setResult(54, intent);
        finish();
    }

    @Override
    public void location(AddressNewBean bean) {
        // Without both coordinates, only a toast is shown and no route is requested.
        if (TextUtils.isEmpty(bean.getLat()) || TextUtils.isEmpty(bean.getLng())) {
            UIUtils.toastShort("地址信息不完善请删除后重新添加");
            return;
        }
        // Double.valueOf parses the stored coordinate strings and throws NumberFormatException if
        // they are not numeric; the Poi uses detail as its name and "" as its id.
        Poi endPoi = new Poi(bean.getDetail(), new LatLng(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLng())), "");
        MapUtils.showRoute( endPoi, AddressNewActivity.this);
    }
    private void showRoute(Poi endPoi) {
        // Passes null for the start points, endPoi as the destination, the driving mode and the
        // route page.
        AmapNaviParams params = new AmapNaviParams(null, null, endPoi, AmapNaviType.DRIVER, AmapPageType.ROUTE);
        // 使用内置语音
        params.setUseInnerVoice(true);
        // Opens the navigation route screen with no callback listener.
        AmapNaviPage.getInstance().showRouteActivity(this, params, null);
    }

    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int resId = v.getId();
            if (resId == R.id.bt_back){
                finish();
            } else if (resId == R.id.bt_send || resId == R.id.tv_del){
                Intent intent = new Intent(AddressNewActivity.this, AddAddressNewActivity.class);
                startActivityForResult(intent, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 6 both trigger a full reload; data is not read, so a null reply intent
        // causes no error here, and other codes are ignored.
        if (requestCode == 1 && resultCode == 2) {
            getAddressList(false);
        }
        if (requestCode == 1 && resultCode == 6) {
            getAddressList(false);
        }
    }

    //获取地址列表
    public void getAddressList(boolean isMore) {
        Map<String, Object> params = new HashMap<>();
        // Text in the search box is sent as "content", so a refresh while a keyword is typed asks
        // the server for filtered rows.
        String search = TextUtil.getEditTextValue(edtSearch);
        if (search.length() > 0) {
            params.put("content", search);
        }
        HttpUtils.doGET("https://api.freight.example/api/user/getUserAddress", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<AddressNewBean> list = ObjectTransUtils.toList(response.getList(), AddressNewBean.class);
                // When page is 0, mData is cleared and the adapter's contents are replaced;
                // otherwise the rows are appended. In both cases the rows are then added to mData,
                // so after a page-0 load mData matches the adapter.
                if (page == 0) {
                    mData.clear();
                    adapter.refresh(list);
                } else {
                    adapter.more(list);
                }
                // mData backs the local search.
                mData.addAll(list);
            }

            // A failed request changes nothing, and the current list stays on screen.
            @Override
            public void fail(HttpUtils.HttpError error) {

            }

        });
    }

    /**
     * Posts the id; on success a toast is shown and the whole list reloads, and a failure is
     * ignored.
     */
    private void delAddressNew(int id){
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpUtils.doPOST("https://api.freight.example/api/user/delAddress", params,new HttpUtils.RequestCallback(){
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UIUtils.toastShort("删除成功");
                getAddressList(false);
            }
            @Override
            public void fail(HttpUtils.HttpError httpError) {
            }
        });
    }

    private void switchAddressNew(int position){
        Map<String, Object> params = new HashMap<>();
        // The id comes from the adapter's list at this position, so the position must index the
        // rows on screen.
        params.put("id", adapter.getmList().get(position).getId());
        HttpUtils.doPOST("https://api.freight.example/api/user/selectAddress", params,new HttpUtils.RequestCallback(){
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UIUtils.toastShort("修改成功");
                // A reload after success shows the server's updated state.
                getAddressList(false);
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }
}
