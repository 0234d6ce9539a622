/*
 * Shows the fleet members fetched for the current user, filtered by the search box, with an
 * empty-state panel. getCarGroupData is called from initData, from onResume each time the screen
 * returns, and from the search button. Its success callback does the filtering and swaps the list
 * area for rlNoData when nothing matches. The header action opens DriverAddCarGroupActivity.
 */
package com.beltara.driver.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverCaptionAllMembersActivity extends BaseActivity implements PersonCaptionInviteRecyclerViewAdapter.OnThreeClick {

    @BindView(R.id.tv_operate)
    TextView tv_operate;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_searchContent)
    EditText et_searchContent;
    @BindView(R.id.btn_search)
    TextView btn_search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.srl_car_group)
    SwipeRefreshLayout srl_car_group;

    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;
    private LinearLayoutManager mLayoutManager;
    private PersonCaptionInviteRecyclerViewAdapter personCaptionInviteRecyclerViewAdapter;
    private Context context;

    /**
     * Given to the adapter at construction. Success replaces this field with a new list, so the
     * adapter sees new data only through refresh.
     */
    List<CaptionInviteBean> captionInviteBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the context is already available if the base class runs
        // initView from its onCreate; the adapter there is built with it.
        context = this;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen comes back, for example after returning from
        // DriverAddCarGroupActivity.
        getCarGroupData();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_car_group);
        ButterKnife.bind(this);
        //设置布局方式
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        personCaptionInviteRecyclerViewAdapter = new PersonCaptionInviteRecyclerViewAdapter(context,captionInviteBeanList,2);
        // This activity receives the adapter's four item callbacks.
        personCaptionInviteRecyclerViewAdapter.setOnThreeClick(this);
        recyclerView.setAdapter(personCaptionInviteRecyclerViewAdapter);
        tv_title.setText("车队成员");
        tv_operate.setText("加入车队");
        et_searchContent.setHint("请输入车队长名称");
        initData();
        initListener();
    }

    @Override
    public void initData() {
        getCarGroupData();
    }

    public void getCarGroupData(){
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", MyApplication.CurrentUser().getUser_id());
        HttpUtils.doGET("https://api.freight.example/api/Captain/getCarList", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                srl_car_group.setRefreshing(false);
                // Replaces the field with the parsed members whose name, phone or plate holds the
                // searched text (all when the search box is empty), as the fleet owner's member
                // list searches. An empty result hides the list area and shows rlNoData instead.
                String searchText = et_searchContent.getText().toString().trim();
                captionInviteBeanList = new ArrayList<>();
                for (CaptionInviteBean item : ObjectTransUtils.toList(response.getList(), CaptionInviteBean.class)) {
                    // Searches the three fields joined into one string, so a match can span them.
                    // For example, name "Li", tel "138" and plate "A1" give "Li138A1", which
                    // contains "8A".
                    if ((item.getUser_name() + item.getUser_tel() + item.getCph()).contains(searchText)) {
                        captionInviteBeanList.add(item);
                    }
                }
                // On an empty result the adapter is not refreshed; its old rows remain, hidden
                // with the list area.
                if (captionInviteBeanList.isEmpty()) {
                    srl_car_group.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    srl_car_group.setVisibility(View.VISIBLE);
                    rlNoData.setVisibility(View.GONE);
                    personCaptionInviteRecyclerViewAdapter.refresh(captionInviteBeanList);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // A failure only stops the spinner; the list and panels stay as they were.
                srl_car_group.setRefreshing(false);
            }
        });
    }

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
                Intent intent = new Intent(context, DriverAddCarGroupActivity.class);
                startActivity(intent);
            }
        });
        //搜索
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching requires text. An emptied box is only reapplied when the list is
                // fetched again by initData or onResume.
                if (TextUtils.isEmpty(et_searchContent.getText().toString().trim())) {
                    UIUtils.toast("请先输入车牌号", false);
                    return;
                }
                getCarGroupData();
            }
        });

        initPullRefreshListener();
        initLoadMoreListener();
    }

    private void initPullRefreshListener() {
        srl_car_group.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
    }

    private void initLoadMoreListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (lastVisibleItem + 1 == personCaptionInviteRecyclerViewAdapter.getItemCount()) {
                        }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Cast assumes the LinearLayoutManager set in initView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                //获取最后一个可见view的位置
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void addClick(CaptionInviteBean captionInviteBean) {

    }

    @Override
    public void getClick(CaptionInviteBean captionInviteBean) {

    }

    @Override
    public void rejectClick(CaptionInviteBean captionInviteBean) {

    }

    @Override
    public void agreeClick(CaptionInviteBean captionInviteBean) {

    }
}
