/*
 * Lets the user find a driver by name or phone and choose one of that driver's cars. The search
 * button saves the keyword to a shared history of up to 8 entries, then requests the driver list
 * and shows either the results or the no-data panel. Focusing the box, or emptying it, shows the
 * history list, and tapping a history entry searches again. The adapter's `threeClick` fetches the
 * driver's cars. With none, a toast appears; with one, it is returned directly; with several, a
 * selector opens. The chosen driver and car go back with result code 68.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.CacheSearchHistory;
import com.beltara.driver.bean.DriverCarBean;
import com.beltara.driver.bean.DriverSimpleInfoBean;
import com.beltara.driver.consignor.adapter.DriverSimpleInfoAdapter;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.android.material.tabs.TabLayout;
import com.haohaohu.cachemanage.CacheUtil;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchOrderDriverActivity extends BaseActivity implements DriverSimpleInfoAdapter.OnThreeClick {
    private Context context = this;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_clean)
    TextView tv_clean;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_filter)
    EditText et_filter;
    @BindView(R.id.rl_searchHistory)
    RelativeLayout rl_searchHistory;
    @BindView(R.id.lv_searchHistory)
    ListView lv_searchHistory;
    @BindView(R.id.tab_pic)
    TabLayout tab_pic;

    int status = -1;
    int searchStartPage =  0;
    /**
     * Reset to `searchStartPage` on each button search.
     */
    int page = 0;
    private DriverSimpleInfoAdapter adapter;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_driver_search_waybill);
        ButterKnife.bind(this);
        tab_pic.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        adapter = new DriverSimpleInfoAdapter(this);
        recyclerView.setAdapter(adapter);
        // `threeClick` is the only adapter callback here that does anything.
        adapter.setOnThreeClick(this);
        et_filter.setHint("输入司机姓名或手机号");
    }

    private void getData(String keyword){
        // An empty keyword returns without any request, so the `getData("")` call from `initData`
        // loads nothing.
        if (TextUtils.isEmpty(keyword)) return;
        Map<String,Object> map = new HashMap<>();
        map.put("keyWord",keyword);
        HttpUtils.doGET("https://api.cargo-app.example/api/owner/getOwnerDriverList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<DriverSimpleInfoBean> lists = ObjectTransUtils.toList(response.getList(), DriverSimpleInfoBean.class);
                // On an empty result, the list is hidden without refreshing the adapter, and the
                // no-data panel is shown.
                if (!lists.isEmpty()){
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    adapter.refresh(lists);
                }else {
                    recyclerView.setVisibility(View.GONE);
                    rl_noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }


    /**
     * Cars of the driver fetched last. The selector callback indexes into this list, so it must
     * still hold the same fetch when an option is picked.
     */
    List<DriverCarBean> dataList = new ArrayList<>();
    private void getDriverCars(DriverSimpleInfoBean data) {
        Map<String, Object> params = new HashMap<>();
        params.put("driver_id", data.getDriver_id());
        HttpUtils.doGET("https://api.cargo-app.example/api/owner/getOwnerCarList", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                dataList = ObjectTransUtils.toList(response.getList(), DriverCarBean.class);
                if (dataList.isEmpty()) {
                    UIUtils.toastShort("司机暂无可用车辆，无法指派！");
                } else {
                    // A single car skips the selector and is returned at once.
                    if (dataList.size() == 1){
                        DriverCarBean bean = dataList.get(0);
                        returnSelectCar(data,bean);
                    }else {
                        // Options are built in `dataList` order. Index i in the selector therefore
                        // matches entry i in `dataList`.
                        List<String> options = new ArrayList<>();
                        for (DriverCarBean car : dataList) {
                            options.add(car.getCph());
                        }
                        showDriverCars(data, options);
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }
    /**
     * Result code 68 returns `driverId`, `driverName`, `carId` and `cph`, then closes the screen.
     */
    private void returnSelectCar(DriverSimpleInfoBean data, DriverCarBean bean){
        Intent intent = new Intent();
        intent.putExtra("driverId",data.getDriver_id());
        intent.putExtra("driverName",data.getUser_name());
        intent.putExtra("carId",bean.getCar_id());
        intent.putExtra("cph",bean.getCph());
        setResult(68,intent);
        goback();
    }





    @Override
    public void onItemClick(DriverSimpleInfoBean bean) {

    }

    @Override
    public void setDefault(DriverSimpleInfoBean bean) {

    }

    private void showDriverCars(DriverSimpleInfoBean data, List<String> options) {
        PopViewUtils.showBigOpinionSelector(this, options, new PopViewUtils.OnOptionSelectedCallback() {
            @Override
            public void finish(int index) {
                // The selected index maps straight onto `dataList`, because the options were built
                // from it in the same order.
                DriverCarBean bean = dataList.get(index);
                returnSelectCar(data,bean);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(view -> goback());
        // Empty text gets a toast. Otherwise the keyword is saved first, the history list is
        // hidden, the page is reset and the search runs.
        tv_search.setOnClickListener(view -> {
            String keyword = et_filter.getText().toString();
            if (TextUtils.isEmpty(keyword)){
                UIUtils.toastShort("请输入司机姓名或手机号查询");
                return;
            }
            editSearchHistory(keyword);
            rl_searchHistory.setVisibility(View.GONE);
            page = searchStartPage;
            getData(keyword);
        });
        et_filter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    // History is reloaded from the cache each time the box gains focus, so recent
                    // searches appear.
                    getSearchHistory();
                    rl_searchHistory.setVisibility(View.VISIBLE);
                }
            }
        });
        et_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();
                // Clearing the text shows history again. Non-empty typing does not search; only
                // the button or a history tap does.
                if (TextUtils.isEmpty(keyword)){
                    getSearchHistory();
                    rl_searchHistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // History is cleared at once, with no confirmation step.
        tv_clean.setOnClickListener(view -> cleanSearchHistory());
    }

    //缓存历史
    private void editSearchHistory(String searchName) {
        // The key is the same for all users. There is no duplicate check, so repeating a keyword
        // stores it twice.
        CacheSearchHistory cacheSearchHistory = CacheUtil.get("search_order_driver", CacheSearchHistory.class, false);
        List<String> searchList = cacheSearchHistory.getSearchList();
        if (searchList == null) {
            searchList = new ArrayList<>();
        }
        // At 8 entries, the last one is dropped before inserting at the front. For example, 8
        // becomes 7, then 8 again, so the list never exceeds 8 and is ordered newest first.
        if (searchList.size() >= 8) {
            searchList.remove(searchList.size() - 1);
        }
        searchList.add(0, searchName);
        cacheSearchHistory.setSearchList(searchList);
        CacheUtil.put("search_order_driver", cacheSearchHistory, false);
    }

    //清空缓存历史
    private void cleanSearchHistory() {
        CacheSearchHistory cacheSearchHistory = CacheUtil.get("search_order_driver", CacheSearchHistory.class, false);
        List<String> list = new ArrayList<>();
        cacheSearchHistory.setSearchList(list);
        CacheUtil.put("search_order_driver", cacheSearchHistory, false);
        // Rebinding the list view to an empty adapter makes the cleared entries disappear right
        // away.
        final ArrayAdapter Adapter = new ArrayAdapter(this, R.layout.item_search_history, list);
        lv_searchHistory.setAdapter(Adapter);
    }

    //获取缓存历史
    private void getSearchHistory() {
        CacheSearchHistory cacheSearchHistory = CacheUtil.get("search_order_driver", CacheSearchHistory.class, false);
        List<String> lists = cacheSearchHistory.getSearchList();
        if (lists == null) {
            lists = new ArrayList<>();
        }
        // A new adapter is built from the cached list on every call, so the list view always
        // matches the cache.
        final ArrayAdapter Adapter = new ArrayAdapter(this, R.layout.item_search_history, lists);
        /* 将适配器绑到listview中 */
        lv_searchHistory.setAdapter(Adapter);
        /* 设置listview的点击事件 */
        lv_searchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The entry's text is read from the `android.R.id.text1` view inside the tapped
                // row.
                String string = ((TextView) itemView.findViewById(android.R.id.text1)).getText().toString();
                et_filter.setText(string);
                rl_searchHistory.setVisibility(View.GONE);
                // A history tap searches without calling `editSearchHistory`, so the history order
                // stays as it was.
                getData(string);
            }
        });
    }



    @Override
    protected void initData() {
        super.initData();

        getData("");
    }

    @Override
    public void threeClick(DriverSimpleInfoBean bean) {
        // Fetches the tapped driver's cars, which leads either to an immediate result or to the
        // car selector.
        getDriverCars(bean);
    }
}
