/*
 * Searches fleets by the text the user enters and keeps a per-user search history in a cache. It
 * returns the chosen fleet to its caller with result code 58, the code FleetListActivity checks.
 * Tapping search stores the query in the history, hides the history panel and requests fleetList
 * with car_person set to the query, and the results fill a FleetListAdapter. The history panel
 * appears on start, on focus, and whenever the box becomes empty; tapping a history row fills the
 * box and repeats the search. editSearchHistory, cleanSearchHistory and getSearchHistory all read
 * and write one cached object under "owner_search_fleet" plus the current user id, so each user
 * has a separate history.
 */
package com.beltara.driver.geren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.CacheSearchHistory;
import com.beltara.driver.bean.FleetBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.geren.adapter.FleetListAdapter;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.haohaohu.cachemanage.CacheUtil;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择指派车辆，中转公司
 */
public class FleetListSearchActivity extends BaseActivity implements FleetListAdapter.OnThreeClick {
    private Button bt_back;
    private SwipeRecyclerView recyclerView;
    private FleetListAdapter adapter;
    private int user_id;
    private RefreshLayout refreshLayout;
    private String carPerson;
    private EditText et_filter;



    private LinearLayout ll_search;
    private TextView tv_search;

    private RelativeLayout rlSearchHistory;
    private ListView lvSearchHistory;
    private TextView tvClean;

    /**
     * Read from the "select" intent extra; when true, onItemClick only closes the screen without a
     * result.
     */
    boolean select;

    //拖拽监听
    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder viewHolder) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private FleetListSearchActivity context = this;
    /**
     * Reused by every search; each call to getCardList overwrites car_person, so the request never
     * carries an older query.
     */
    Map<String, Object> params = new HashMap<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_fleet_list_search);
        //状态栏颜色
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        select = getIntent().getBooleanExtra("select", false);
        //返回按钮
        bt_back = findViewById(R.id.bt_back);
        //搜索框
        et_filter = findViewById(R.id.et_filter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The animation ends after 2 seconds regardless of the response, and getCardList
                // returns at once if the box is empty.
                refreshLayout.finishRefresh(2000);
                getCardList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
            }
        });

        tv_search = findViewById(R.id.tv_search);
        ll_search = findViewById(R.id.ll_search);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        rlSearchHistory = findViewById(R.id.rl_searchHistory);
        tvClean = findViewById(R.id.tv_clean);
        lvSearchHistory = findViewById(R.id.lv_searchHistory);

        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FleetListAdapter(this);
        // 设置adapter
        recyclerView.setAdapter(adapter);
        adapter.setOnThreeClick(this);
    }

    private void backWithData(Map<String, String> map) {
        Intent intent = new Intent();
        intent.putExtra("fleetName", map.get("fleetName"));
        intent.putExtra("fleetId", map.get("fleetId"));
        setResult(58, intent); // 返回结果，resultCode为58
        finish();
    }

    @Override
    public void threeClick(FleetBean fleet) {
        Map<String, String> fleetPack = new HashMap<>();
        fleetPack.put("fleetName", fleet.getPerson_name() + TextUtil.encryptedPhoneNumber(fleet.getTel()));
        fleetPack.put("fleetId", fleet.getOwner_id());
        backWithData(fleetPack);
    }

    @Override
    public void setDefault(int i) {

    }

    @Override
    public void onItemClick(int position) {
        if (select) {
            finish();
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        // Finishing here sets no result, so the caller's check for result code 58 fails and
        // nothing is selected.
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 设置点击搜索按钮的点击事件
        tv_search.setOnClickListener(v -> {
            String filter = et_filter.getText().toString();
            // Blank input stops here, so empty queries never reach the history or the server.
            if (TextUtils.isEmpty(filter)) {
                UIUtils.toastShort("请输入查询条件，例如运单号");
                return;
            }
            // The query is saved before the request, so it is remembered even when the search
            // finds nothing.
            editSearchHistory(filter);
            rlSearchHistory.setVisibility(View.GONE);
            getCardList(false);
        });
        //输入框获得焦点后触发 显示搜索历史
        et_filter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean haveFocus) {
                // Reloads the history from the cache each time the box gains focus, so the list
                // reflects entries saved since it was last shown.
                if (haveFocus) {
                    getSearchHistory();
                    rlSearchHistory.setVisibility(View.VISIBLE);
                }
            }
        });
        //input输入时 填充列表控件 搜索历史
        et_filter.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Only an emptied box brings the history back; typing non-empty text does not
                // filter or hide it.
                if (TextUtils.isEmpty(s.toString())) {
                    getSearchHistory();
                    rlSearchHistory.setVisibility(View.VISIBLE);
                    lvSearchHistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //点击清空搜索历史
        tvClean.setOnClickListener(v -> PopViewUtils.showButtonConfirmOption(this, new Tip("是否清空历史数据?", "确认清空", "取消"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                cleanSearchHistory();
            }

            @Override
            public void cancel() {

            }
        }));
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses views that initView assigned, so initView must have run first; the screen opens
        // with the history visible and no search made.
        et_filter.setHint("搜索运力指挥官名称，手机号");
        getSearchHistory();
        rlSearchHistory.setVisibility(View.VISIBLE);
        lvSearchHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Repeats the current search when request 19 returns result 20, which reuses whatever text
        // is still in the box.
        if (requestCode == 19 && resultCode == 20) {
            getCardList(false);
        }
    }

    private void getCardList(boolean isAdd) {
        // Returns silently on an empty box, which also makes pull-to-refresh do nothing before the
        // first search.
        if (TextUtils.isEmpty(TextUtil.getEditTextValue(et_filter))) {
            return;
        }
        params.put("car_person", TextUtil.getEditTextValue(et_filter));
        String url = "https://api.fleet-app.example/api/fleet/fleetList";
        HttpUtils.doGET(url, params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<FleetBean> cardPackages = ObjectTransUtils.toList(response.getList(), FleetBean.class);
                if (cardPackages.isEmpty()) {
                    UIUtils.toastShort("暂无数据");
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.refresh(cardPackages);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // Hiding the list on failure keeps results from an earlier search from staying on
                // screen.
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    private void editSearchHistory(String search) {
        CacheSearchHistory searchCache = CacheUtil.get("owner_search_fleet" + MyApplication.CurrentUser().getUser_id(), CacheSearchHistory.class, false);
        //从原来的缓存取出原来存储的搜索历史记录
        List<String> orders = searchCache.getSearchList();
        // A cached object with no list yet starts from an empty one.
        if (orders == null) {
            orders = new ArrayList<>();
        }
        // A repeated query keeps its old position instead of moving to the front: with history [b,
        // a], searching a leaves [b, a].
        if (orders.contains(search)) {
            return;
        }
        //限定搜索历史列表数量不要超过多少条
        if (orders.size() >= 1000) {
            orders.remove(orders.size() - 1);
        }
        //如果不存在相同记录，则将新记录添加到原历史记录列表最前头
        orders.add(0, search);
        //重新存入缓存
        searchCache.setSearchList(orders);
        // 重新存储
        CacheUtil.put("owner_search_fleet" + MyApplication.CurrentUser().getUser_id(), searchCache, false);
    }

    //清空搜索历史
    final void cleanSearchHistory() {
        // Besides hiding the list, an empty adapter is set so it shows nothing if made visible
        // before the next reload.
        lvSearchHistory.setVisibility(View.GONE);
        CacheSearchHistory searchCache = CacheUtil.get("owner_search_fleet" + MyApplication.CurrentUser().getUser_id(), CacheSearchHistory.class, false);
        List<String> orders = new ArrayList<>();
        // Only the list inside the cached object is replaced; the object itself is stored again
        // under the same per-user key.
        searchCache.setSearchList(orders);
        //重新存入缓存
        CacheUtil.put("owner_search_fleet" + MyApplication.CurrentUser().getUser_id(), searchCache, false);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_search_history, orders);
        lvSearchHistory.setAdapter(adapter);
    }

    //读取历史数据并显示
    private void getSearchHistory() {
        CacheSearchHistory searchCache = CacheUtil.get("owner_search_fleet" + MyApplication.CurrentUser().getUser_id(), CacheSearchHistory.class, false);
        List<String> orders = searchCache.getSearchList();

        if (orders == null) {
            orders = new ArrayList<>();
        }
        //利用 ArrayAdapter 实现视图Item 绑定数据列表
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_search_history, orders);
        lvSearchHistory.setAdapter(adapter);
        // 设置列表 Item 点击事件：点击后填入搜索框并查询
        lvSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Reads the row's text from the view with id android.R.id.text1, so the
                // item_search_history layout must contain a TextView with that id.
                TextView textView = arg1.findViewById(android.R.id.text1);
                String order_id = textView.getText().toString();
                // The text is non-empty, so the TextWatcher does not reopen the history, and the
                // entry is already saved, so getCardList is called directly.
                et_filter.setText(order_id);
                rlSearchHistory.setVisibility(View.GONE);
                getCardList(false);
            }
        });
    }
}
