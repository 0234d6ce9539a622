/*
 * Lets a driver search waybills by a typed term and keeps a per-user search history in the local
 * cache. Tapping search checks the term, records it in history, hides the history panel and sends
 * a GET with the term as "field". The returned list fills the RecyclerView adapter, or the no-data
 * panel shows when the list is empty. editSearchHistory, cleanSearchHistory and getSearchHistory
 * all read and write one cache entry, keyed by a fixed prefix plus the current user's id. Typing
 * toggles the history panel, and tapping a history row reruns the search with that row's text.
 */
package com.beltara.driver.driver.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.adapter.SubWaybillAdapter;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DriverSearchWaybillActivity extends BaseActivity {
    /**
     * Holds the activity itself; it is passed to the layout manager and to the refresh header and
     * footer constructors.
     */
    private Context context = this;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_clean)
    TextView tv_clean;
    @BindView(R.id.et_filter)
    EditText et_filter;
    @BindView(R.id.tab_pic)
    TabLayout tab_pic;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;
    @BindView(R.id.rl_searchHistory)
    RelativeLayout rl_searchHistory;
    @BindView(R.id.lv_searchHistory)
    ListView lv_searchHistory;

    private SubWaybillAdapter adapter;

    /**
     * Tab labels in display order, each with its status code; the LinkedHashMap keeps insertion
     * order, so iteration yields "全部" (-1) first and "已暂停" (7) last.
     */
    private LinkedHashMap<String, Integer> listTabMap = new LinkedHashMap<String, Integer>() {
        {
            put("全部", -1);
            put("进行中", 3);
            put("已完成", 4);
            put("已暂停", 7);
        }
    };

    int status = -1;

    int searchStartPage = 0;
    int page = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_driver_search_waybill);
        // Binding must follow setContentView, because it looks up every @BindView id in the
        // inflated layout; before it, those fields are null.
        ButterKnife.bind(this);
        tab_pic.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));

        adapter = new SubWaybillAdapter(this);
        recyclerView.setAdapter(adapter);
        et_filter.setHint("输入运单号");
    }

    /**
     * A null or empty term returns before any request, so the call from initData with "" sends
     * nothing. On success, a non-empty list replaces the adapter's contents and shows the
     * RecyclerView; an empty list hides it and shows the no-data panel. On failure the screen
     * keeps whatever it showed before.
     */
    private void getData(String search) {
        if (TextUtils.isEmpty(search)) return;
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("field", search);
        HttpUtils.doGET("https://api.freight.example/api/driver/searchDriverBillList", postMap, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {

                List<ProductDriverBean> productDriverBean = ObjectTransUtils.toList(xtHttpResponse.getList(), ProductDriverBean.class);
                if (!productDriverBean.isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    rl_noData.setVisibility(View.GONE);
                    adapter.refresh(productDriverBean);
                } else {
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
     * Static handler bound to the main looper; editSearchHistory uses it to move the history
     * refresh from the Timer's background thread onto the UI thread, where views may be touched.
     */
    public static Handler uiHandle = new Handler(Looper.getMainLooper());

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
        // A blank field only shows a toast. A valid term is saved to history before the search
        // runs, and the history panel is hidden so the results are visible.
        tv_search.setOnClickListener(v -> {
            String filter = et_filter.getText().toString();
            if (TextUtils.isEmpty(filter)) {
                UIUtils.toastShort("请输入查询条件，例如运单号");
                return;
            }
            //加入搜索记录
            editSearchHistory(filter);
            rl_searchHistory.setVisibility(View.GONE);
            // Resets the page counter to searchStartPage (0) before each new search; getData
            // itself does not send a page.
            page = searchStartPage;
            getData(filter);
        });
        // Shows the history panel and list while the field has text and hides both when it is
        // cleared. Any setText on the field also fires this.
        et_filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(s.toString())) {
                    rl_searchHistory.setVisibility(View.GONE);
                    lv_searchHistory.setVisibility(View.GONE);
                } else {
                    rl_searchHistory.setVisibility(View.VISIBLE);
                    lv_searchHistory.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The history is wiped only when the user confirms in the popup; cancel leaves the cache
        // untouched.
        tv_clean.setOnClickListener(v -> PopViewUtils.showButtonConfirmOption(this, new Tip("是否清空历史数据?", "确认清空", "取消"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                cleanSearchHistory();

            }

            @Override
            public void cancel() {

            }
        }));

    }

    //修改搜索历史
    private void editSearchHistory(String filter) {
        // Reads the cached history for the current user; a null list is treated as empty.
        CacheSearchHistory cacheSearchHistory = CacheUtil.get(
                "driver_search_waybill" + MyApplication.CurrentUser().getUser_id(), CacheSearchHistory.class, false);
        List<String> searchList = cacheSearchHistory.getSearchList();
        if (searchList == null) {
            searchList = new ArrayList<>();
        }
        //历史中已有则不再加入
        if (searchList.contains(filter)) {
            return;
        }
        //缓存过多则只删除最后一个
        if (searchList.size() >= 1000) {
            searchList.remove(searchList.size() - 1);
        }
        // The newest term goes to index 0, so the ListView shows the most recent search first.
        searchList.add(0, filter);
        cacheSearchHistory.setSearchList(searchList);
        CacheUtil.put("driver_search_waybill" + MyApplication.CurrentUser().getUser_id(), cacheSearchHistory, false);
        //延时1秒后刷新搜索历史
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                //判断当前是否为主线程的looper，否则切到主线程
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    getSearchHistory();
                } else {
                    uiHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            getSearchHistory();
                        }
                    });
                }
            }
        }, 1000);
    }

    //清空搜索历史
    private void cleanSearchHistory() {
        // Writes an empty list to the cache, then sets a new adapter over that same empty list so
        // the ListView shows no rows right away.
        lv_searchHistory.setVisibility(View.GONE);
        CacheSearchHistory cacheSearchHistory = CacheUtil.get("driver_search_waybill" + MyApplication.CurrentUser().getUser_id(), CacheSearchHistory.class, false);
        //清空数组
        List<String> searchList = new ArrayList<>();
        cacheSearchHistory.setSearchList(searchList);
        CacheUtil.put("driver_search_waybill" + MyApplication.CurrentUser().getUser_id(), cacheSearchHistory, false);
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_search_history, searchList);
        lv_searchHistory.setAdapter(arrayAdapter);
    }

    //获取并显示搜索历史
    private void getSearchHistory() {
        //获取到缓存数据
        CacheSearchHistory cacheSearchHistory = CacheUtil.get("driver_search_waybill" + MyApplication.CurrentUser().getUser_id(), CacheSearchHistory.class, false);
        // Each call builds a new ArrayAdapter from the cached list and re-registers the row click
        // listener; a null list gives an empty view.
        List<String> searchList = cacheSearchHistory.getSearchList();
        if (searchList == null) {
            searchList = new ArrayList<>();
        }
        //填充历史记录数据
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_search_history, searchList);
        lv_searchHistory.setAdapter(arrayAdapter);
        lv_searchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //view为item布局
                TextView textView = view.findViewById(android.R.id.text1);
                // The row text is read from the tapped view's android.R.id.text1. Hiding the panel
                // must come after et_filter.setText, because setText fires onTextChanged, which
                // makes the panel visible again for non-empty text.
                String selectString = textView.getText().toString();
                //输入框加入选中值
                et_filter.setText(selectString);
                //选中则不显示记录
                rl_searchHistory.setVisibility(View.GONE);

                //查找
                getData(selectString);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The empty term makes getData return without a request, so the screen opens with no
        // results. getSearchHistory then fills the history list so it is ready when the user
        // starts typing.
        getData("");
        getSearchHistory();
    }
}
