/*
 * Lets the user pick a cargo name, either from live search results or from saved history chips.
 * Each text change sends a GET with the current text, and the adapter shows the results. When the
 * server returns nothing, the typed text is offered as the only row. History is cached per user
 * and drawn as chips that wrap into horizontal rows of `popup_root_layout`. A tap on a chip or a
 * result goes through `select`. `select` saves the pick to history, returns name and type with
 * result code 70 and closes the screen.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.CacheSearchGoodsHistory;
import com.beltara.driver.bean.SearchGoodsBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.adapter.SearchGoodsAdapter;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.UIUtils;
import com.haohaohu.cachemanage.CacheUtil;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCargoActivity extends BaseActivity implements SearchGoodsAdapter.ClickListener {
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_clean)
    TextView tv_clean;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.search_edit_text)
    EditText search_edit_text;
    @BindView(R.id.ll_history)
    LinearLayout ll_history;
    @BindView(R.id.popup_root_layout)
    LinearLayout popup_root_layout;
    SearchGoodsAdapter searchGoodsAdapter;
    /**
     * History list loaded by `showSearchGoodsPopup`. It is reset to an empty list after clearing,
     * so the clear button can tell there is nothing to clear.
     */
    List<SearchGoodsBean> goodsList;
    /**
     * Names read from the cache by `getSearchHistory`. `editSearchHistory` skips any name found
     * here, so a stored name is not pushed to the front a second time. `cleanSearchHistory`
     * empties it.
     */
    List<String> goodsNameTempList = new ArrayList<>();
    @Override
    protected void initView() {
        // The layout must be set before `ButterKnife.bind`, because binding looks the required
        // views up in the content view and throws if one is absent.
        setContentView(R.layout.popup_search_goods);
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh loads nothing. It only ends the header animation after 2000 ms.
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more also fetches nothing. The footer animation just ends after 2000 ms.
                refreshLayout.finishLoadMore(2000);
            }
        });

        searchGoodsAdapter = new SearchGoodsAdapter(this);
        // Taps on result rows come back to this activity's `select`.
        searchGoodsAdapter.setClickListener(this);
        recyclerView.setAdapter(searchGoodsAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(view -> {
            goback();
        });
        tv_clean.setOnClickListener(view -> {
            // An empty or unset history shows a toast instead of the confirmation dialog.
            if (goodsList ==null || goodsList.isEmpty()){
                UIUtils.toastShort("暂无历史数据");
                return;
            }
            PopViewUtils.showButtonConfirmOption(this, new Tip("是否清空历史数据?", "确认清空", "取消"), new PopViewUtils.OnConfirmResultCallback() {
                @Override
                public void confirm() {
                    cleanSearchHistory();
                }

                @Override
                public void cancel() {

                }
            });
        });
        // Every keystroke starts a request. Responses can arrive out of order, which `searchGoods`
        // handles by comparing against the live text.
        search_edit_text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString();
                searchGoods(keyword);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }



    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("搜索货物名称");
        tv_del.setText("清空");
        tv_del.setVisibility(View.GONE);
        // `false` loads the cached history and renders it as chips.
        showSearchGoodsPopup(false);

    }

    @Override
    protected void goback() {
        super.goback();
    }

    /**
     * Full display width in pixels. It serves as the row width limit when wrapping chips.
     */
    private int getScreenWidth(){
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    //显示弹出层
    private void showSearchGoodsPopup(boolean flag) {
        // `maxWidth` is the running width of the chip row being filled. With `flag` true, the
        // history list is replaced by an empty one and the chip container is hidden, but rows
        // already added stay as hidden children. With `flag` false, one chip is appended per
        // history entry.
        int maxWidth = 0;
        if (flag){
            goodsList = new ArrayList<>();
            popup_root_layout.setVisibility(View.GONE);
        }else {
            goodsList = getSearchHistory();
            popup_root_layout.setVisibility(View.VISIBLE);
            if (!goodsList.isEmpty()) {
                popup_root_layout.setVisibility(View.VISIBLE);
                for (SearchGoodsBean goods : goodsList) {
                    TextView textView = new TextView(this);
                    textView.setText(goods.getGoods_name());
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextColor(Color.parseColor("#333333"));
                    textView.setBackgroundResource(R.drawable.bg_gray_bordar_radius);
                    int screenWidth = getScreenWidth();
                    // The chip is measured before it is attached, so its width is known when
                    // deciding whether it fits on the current row.
                    textView.measure(screenWidth,100);
                    int textViewWidth = textView.getMeasuredWidth();

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A chip tap builds a fresh bean from the stored name and type and
                            // follows the same path as tapping a search result.
                            SearchGoodsBean bean = new SearchGoodsBean(goods.getGoods_name(), goods.getGoods_type());
                            select(bean);
                        }
                    });
                    // Example with a width of 1080: chip A (200) opens a row, so the total becomes
                    // 20 + 216 = 236. Chip B (300) gives 536 ≤ 1080 and stays, making the total
                    // 552. Chip C (600) gives 1152 > 1080, so a new row starts and the total
                    // becomes 20 + 616 = 636.
                    if (popup_root_layout.getChildCount() == 0 || maxWidth + textViewWidth > screenWidth) {
                        LinearLayout horizontalLayout = new LinearLayout(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        horizontalLayout.setLayoutParams(layoutParams);
                        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
                        popup_root_layout.addView(horizontalLayout);
                        maxWidth = 20;  // 重置最大宽度
                    }
                    ((LinearLayout) popup_root_layout.getChildAt(popup_root_layout.getChildCount() - 1)).addView(textView);

                    // Layout params are only present once `addView` has attached the chip to its
                    // row. That is why margins are set after adding, and the null check covers
                    // their absence.
                    LinearLayout.LayoutParams textViewLayoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    if (textViewLayoutParams != null) {
                        textViewLayoutParams.setMargins(8, 8, 8, 8);
                        textView.setLayoutParams(textViewLayoutParams);
                    }
                    // 更新最大宽度
                    int margin = 16; // 边距
                    // Each chip adds its measured width plus its 16 px of left and right margin to the row total.
                    maxWidth += textViewWidth + margin;
                }
            }
        }
    }


    /**
     * Runs for every text change, including when the text becomes empty, so an emptied box also
     * sends a request and then hides the panel.
     */
    private void searchGoods(String keyword) {
        // 处理搜索逻辑
        // 使用keyword变量进行搜索
        System.out.println("当前输入的搜索关键字为: " + keyword);
        // The adapter receives the keyword right away, before any response arrives.
        searchGoodsAdapter.setSearchName(keyword);
        Map<String, Object> map = new HashMap<>();
        map.put("goodsName",keyword);
        HttpUtils.doGET("https://api.cargo-app.example/api/owner/getGoodsList",map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // keyword is the one captured for this request, not the current text. A response
                // for text that has since changed is ignored. An empty keyword only hides the
                // results panel.
                if (!keyword.equals(search_edit_text.getText().toString())) {
                    return;
                }
                if (TextUtils.isEmpty(keyword)) {
                    rl_search.setVisibility(View.GONE);
                }else {
                    rl_search.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // With no matches, the typed text becomes a single selectable row, so a name
                    // the server lacks can still be chosen. For example, text with no server hits
                    // yields one row holding exactly that text.
                    List<SearchGoodsBean> lists = ObjectTransUtils.toList(response.getList(), SearchGoodsBean.class);
                    if (lists.isEmpty()){
                        lists.add( new SearchGoodsBean(keyword));
                    }
                    searchGoodsAdapter.refresh(lists);
                }
            }

            // On failure nothing changes; the panel keeps whatever it showed before.
            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    //缓存历史
    private void editSearchHistory(SearchGoodsBean searchName) {
        // Only names that were in the cache at load time are caught here.
        if (goodsNameTempList.contains(searchName.getGoods_name())){
            return;
        }
        // History is kept under a key that ends in the current user's id, so each user has a
        // separate list.
        CacheSearchGoodsHistory cacheSearchGoodsHistory = CacheUtil.get("owner_search_waybill" +  MyApplication.CurrentUser.getUser_id(), CacheSearchGoodsHistory.class, false);
        List<SearchGoodsBean> searchList = cacheSearchGoodsHistory.getSearchList();
        if (searchList == null) {
            searchList = new ArrayList<>();
        }
        // At 100 entries, the oldest one (at the end) is dropped before the new one goes in front.
        // For example, 100 entries becomes 99, then 100 again, so the list never grows past 100
        // and is ordered newest first.
        if (searchList.size() >= 100) {
            searchList.remove(searchList.size() - 1);
        }
        searchList.add(0, searchName);
        cacheSearchGoodsHistory.setSearchList(searchList);
        CacheUtil.put("owner_search_waybill" +  MyApplication.CurrentUser.getUser_id(), cacheSearchGoodsHistory, false);
    }

    //清空缓存历史
    final void cleanSearchHistory() {
        // Writes an empty list under the same per-user key, forgets the remembered names and hides
        // the chips.
        CacheSearchGoodsHistory cacheSearchGoodsHistory = CacheUtil.get("owner_search_waybill" +  MyApplication.CurrentUser.getUser_id(), CacheSearchGoodsHistory.class, false);
        List<SearchGoodsBean> list = new ArrayList<>();
        cacheSearchGoodsHistory.setSearchList(list);
        CacheUtil.put("owner_search_waybill" +  MyApplication.CurrentUser.getUser_id(), cacheSearchGoodsHistory, false);
        goodsNameTempList.clear();
        showSearchGoodsPopup(true);
    }

    //获取缓存历史
    private List<SearchGoodsBean> getSearchHistory() {
        // A missing list is treated as empty. Every loaded name is added to `goodsNameTempList`
        // for the duplicate check in `editSearchHistory`.
        CacheSearchGoodsHistory cacheSearchGoodsHistory = CacheUtil.get("owner_search_waybill" +  MyApplication.CurrentUser.getUser_id(), CacheSearchGoodsHistory.class, false);
        List<SearchGoodsBean> lists = cacheSearchGoodsHistory.getSearchList();
        if (lists == null) {
            lists = new ArrayList<>();
        }
        for (SearchGoodsBean bean: lists){
            goodsNameTempList.add(bean.getGoods_name());
        }
        return lists;
    }

    @Override
    public void select(SearchGoodsBean searchGoods) {
        // The results panel is hidden and the pick saved before the result is set. Code 70 carries
        // `goodsName` and `goodsType` back to the caller before the screen closes.
        rl_search.setVisibility(View.GONE);
        editSearchHistory(searchGoods);
        Intent intent = new Intent();
        intent.putExtra("goodsName",searchGoods.getGoods_name());
        intent.putExtra("goodsType",searchGoods.getGoods_type());
        setResult(70,intent);
        goback();
    }
}
