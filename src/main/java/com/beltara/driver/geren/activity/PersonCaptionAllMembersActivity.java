/*
 * Lists the captain's fleet members from the server. The user can filter them with search text,
 * refresh by pulling down, open an add screen, or tap a member to open a waybill screen for that
 * user and plate. getCarGroupData loads the list into the adapter and rebuilds localData, a map
 * from each member's joined name, phone and plate to the member. searchMember filters that map by
 * substring, and showAllMember restores the full list. The list reloads on every onResume and on
 * pull-to-refresh, and any search text present is reapplied after each successful load.
 */
package com.beltara.driver.geren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.CaptionInviteBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.geren.adapter.PersonCaptionInviteRecyclerViewAdapter;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PersonCaptionAllMembersActivity extends BaseActivity implements PersonCaptionInviteRecyclerViewAdapter.OnThreeClick {
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_operate)
    TextView tv_operate;
    @BindView(R.id.et_searchContent)
    EditText et_searchContent;
    @BindView(R.id.btn_search)
    TextView btn_search;
    @BindView(R.id.srl_car_group)
    SwipeRefreshLayout srl_car_group;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private PersonCaptionInviteRecyclerViewAdapter personCaptionInviteRecyclerViewAdapter;
    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;
    private LinearLayoutManager mLayoutManager;

    /**
     * Holds the last list received from the server, which showAllMember uses to restore the
     * adapter when the search text is cleared. Each successful load replaces this reference.
     */
    List<CaptionInviteBean> captionInviteBeanList = new ArrayList<>();
    /**
     * Search index. The key joins name, phone and plate, so "Li" + "138" + "A1" gives "Li138A1".
     * Two members with the same joined key keep only the later one, and HashMap iteration order
     * decides the order of search results.
     */
    Map<String, CaptionInviteBean> localData = new HashMap<>();

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already available if the base class runs initView
        // from there, where it is passed to the adapter.
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume so the list is current when returning from screens opened here.
        // Any search text is reapplied to the new data once it loads.
        getCarGroupData(false);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_car_group);
        ButterKnife.bind(this);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        personCaptionInviteRecyclerViewAdapter =
                new PersonCaptionInviteRecyclerViewAdapter(context,
                        captionInviteBeanList, 3);
        personCaptionInviteRecyclerViewAdapter.setOnThreeClick(this);
        recyclerView.setAdapter(personCaptionInviteRecyclerViewAdapter);
        tv_title.setText("车队成员");
        tv_operate.setText("邀请");
        et_searchContent.setHint("姓名/手机号/车牌号");
        initListener();
    }

    /**
     * When more is true the page is appended through adapter.more; when false the rows are
     * replaced through refresh. Every call in this class passes false. No dialog is shown, and the
     * pull-to-refresh spinner is stopped when the request ends.
     */
    public void getCarGroupData(boolean more) {
        Map<String, Object> map = new HashMap();
        map.put("user_id", MyApplication.CurrentUser().getUser_id());

        HttpUtils.doGET("https://api.logistics.example/api/Captain/getCarList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // The refresh spinner is stopped in both the success and failure paths.
                srl_car_group.setRefreshing(false);
                captionInviteBeanList = ObjectTransUtils.toList(response.getList(), CaptionInviteBean.class);
                // An empty result clears the index and shows the no-data view. The adapter is not
                // refreshed, so its old rows stay behind the hidden list.
                if (captionInviteBeanList.isEmpty()) {
                    localData.clear();
                    srl_car_group.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    if (more) {
                        personCaptionInviteRecyclerViewAdapter.more(captionInviteBeanList);
                    } else {
                        personCaptionInviteRecyclerViewAdapter.refresh(captionInviteBeanList);
                    }
                    srl_car_group.setVisibility(View.VISIBLE);
                    rlNoData.setVisibility(View.GONE);
                    // The index is rebuilt from this response alone, so search covers only the
                    // members from the latest load.
                    if (!localData.isEmpty()) {
                        localData.clear();
                    }
                    for (CaptionInviteBean item : captionInviteBeanList) {
                        localData.put(item.getUser_name() + item.getUser_tel() + item.getCph(), item);
                    }
                }
                // Reapplies a non-empty search so the new data is filtered the same way as before
                // the reload.
                if (!TextUtils.isEmpty(et_searchContent.getText().toString().trim())) {
                    searchMember();
                }
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                srl_car_group.setRefreshing(false);
            }
        });
    }

    /**
     * Registers the click, text and scroll listeners. initView calls it after the adapter and
     * layout manager exist.
     */
    @Override
    protected void initListener() {
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonAddCarGroupActivity.class);
                startActivity(intent);
            }
        });

        et_searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchMember();
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchMember();
            }
        });

        initPullRefreshListener();
        initLoadMoreListener();
    }

    /**
     * Uses the trimmed text, and empty text shows the full list. Otherwise every index key that
     * contains the text, case-sensitively, is collected, so "138" matches "Li138A1", and the
     * matches replace the adapter rows. No match, or an empty index, shows the no-data view
     * instead.
     */
    private void searchMember() {
        String searchText = et_searchContent.getText().toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            showAllMember();
        } else {
            if (localData.isEmpty()) {
                srl_car_group.setVisibility(View.GONE);
                rlNoData.setVisibility(View.VISIBLE);
            } else {
                List<CaptionInviteBean> captionInviteBeans = new ArrayList<>();
                Iterator<String> it = localData.keySet().iterator();
                String key = "";
                while (it.hasNext()) {
                    key = it.next();
                    if (key.contains(searchText)) {
                        captionInviteBeans.add(localData.get(key));
                    }
                }
                if (captionInviteBeans.isEmpty()) {
                    srl_car_group.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    personCaptionInviteRecyclerViewAdapter.refresh(captionInviteBeans);
                    srl_car_group.setVisibility(View.VISIBLE);
                    rlNoData.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showAllMember() {
        // Shows the no-data view when the last load was empty; otherwise it puts the whole last
        // list back into the adapter.
        if (captionInviteBeanList.isEmpty()) {
            srl_car_group.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
        } else {
            personCaptionInviteRecyclerViewAdapter.refresh(captionInviteBeanList);
            srl_car_group.setVisibility(View.VISIBLE);
            rlNoData.setVisibility(View.GONE);
        }
    }


    private void initPullRefreshListener() {
        srl_car_group.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads in replace mode, and the request callbacks stop the spinner.
                getCarGroupData(false);
            }
        });
    }


    private void initLoadMoreListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == personCaptionInviteRecyclerViewAdapter.getItemCount()) {
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set in initView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void getClick(CaptionInviteBean captionInviteBean) {
        Intent intent = new Intent(context, PersonCaptionWaybillActivity.class);
        // The numeric user id is sent as its decimal string, so 42 becomes "42", together with the
        // member's plate.
        intent.putExtra("user_id", String.format("%d", captionInviteBean.getUser_id()));
        intent.putExtra("cph", captionInviteBean.getCph());
        startActivity(intent);
    }

    @Override
    public void addClick(CaptionInviteBean captionInviteBean) {
    }

    @Override
    public void agreeClick(CaptionInviteBean captionInviteBean) {

    }

    @Override
    public void rejectClick(CaptionInviteBean captionInviteBean) {

    }
}
