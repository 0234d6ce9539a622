/*
 * Lets the user search cars by name and send an invite for a result. initView binds the views,
 * attaches the adapter to carGroupBeanList, and then runs the first search and the listener setup
 * itself. Every search path (the button, pull-down and scrolling to the end) goes through
 * getCarData. With empty text it only shows the no-data panel; otherwise it replaces
 * carGroupBeanList with the server's rows. Tapping add on a row sends one invite built from the
 * row at that index in carGroupBeanList, so that list must match what the adapter shows.
 */
package com.beltara.driver.geren.activity;

import android.content.Context;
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
import com.beltara.driver.bean.CarGroupBean;
import com.beltara.driver.bean.InviteCarGroupMember;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.geren.adapter.CarGroupRecyclerViewAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PersonAddCarGroupActivity extends BaseActivity implements CarGroupRecyclerViewAdapter.OnThreeClick {

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.btn_search)
    TextView btn_search;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_operate)
    TextView tv_operate;


    private Context context;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.srl_car_group)
    SwipeRefreshLayout srl_car_group;
    @BindView(R.id.et_searchContent)
    EditText et_searchContent;
    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;
    private LinearLayoutManager mLayoutManager;

    private CarGroupRecyclerViewAdapter carGroupRecyclerViewAdapter;
    /**
     * Holds the rows of the latest successful search, even an empty one; addClick indexes into it.
     */
    List<CarGroupBean> carGroupBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so context is already set for anything that call runs.
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_car_group);
        // Must follow setContentView so the @BindView fields can be found.
        ButterKnife.bind(this);
        mLayoutManager = new LinearLayoutManager(PersonAddCarGroupActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        carGroupRecyclerViewAdapter = new CarGroupRecyclerViewAdapter(context, carGroupBeanList, 0);
        carGroupRecyclerViewAdapter.setOnThreeClick(this);
        recyclerView.setAdapter(carGroupRecyclerViewAdapter);

        tv_title.setText("邀请");
        tv_operate.setText("");
        tv_operate.setVisibility(View.GONE);

        // If the search box starts empty, this first search only shows the no-data panel.
        initData();
        initListener();
    }


    @Override
    public void initData() {
        // Uses the trimmed text, so input made only of spaces counts as empty.
        getCarData(et_searchContent.getText().toString().trim());
    }

    /**
     * car信息
     */
    public void getCarData(String car_name) {
        // Empty input never reaches the server: the spinner stops, the list hides and the no-data
        // panel shows.
        if (TextUtils.isEmpty(car_name)) {
            srl_car_group.setRefreshing(false);
            srl_car_group.setVisibility(View.GONE);
            rlNoData.setVisibility(View.VISIBLE);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", MyApplication.USERID);
        params.put("car_name", car_name);
        HttpUtils.doGET("https://api.app.example/api/Captain/searchCar", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                srl_car_group.setRefreshing(false);
                // On empty results the adapter is not refreshed; the list view is hidden instead,
                // while carGroupBeanList becomes the empty list.
                carGroupBeanList = ObjectTransUtils.toList(response.getList(), CarGroupBean.class);
                if (carGroupBeanList.isEmpty()) {
                    srl_car_group.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                    UIUtils.toast("暂无数据", false);
                } else {
                    srl_car_group.setVisibility(View.VISIBLE);
                    rlNoData.setVisibility(View.GONE);
                    carGroupRecyclerViewAdapter.refresh(carGroupBeanList);
                }


            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // A failure only stops the refresh spinner; whichever list or panel was visible
                // stays.
                srl_car_group.setRefreshing(false);
            }
        });
    }


    /**
     * Runs the search again with the box's current text; pull-down and reaching the end of the
     * list both use it.
     */
    public void refreshList() {
        getCarData(et_searchContent.getText().toString().trim());
    }

    @Override
    protected void initListener() {

        //点击事件
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonAddCarGroupActivity.this.finish();
            }
        });

        tv_operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.toastDeveloping(false, 1);
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String car_name = et_searchContent.getText().toString().trim();
                // The button checks for empty text itself and shows a hint, instead of the silent
                // no-data panel that getCarData would show.
                if (TextUtils.isEmpty(car_name)) {
                    UIUtils.toast("请先输入车牌号", false);
                    return;
                }
                getCarData(car_name);
            }
        });


        initPullRefreshListener();
        initLoadMoreListener();
    }


    /**
     * 下拉刷新监听
     */
    private void initPullRefreshListener() {
        srl_car_group.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refreshList();
            }
        });
    }

    /**
     * RecyclerView 滑动监听
     */
    private void initLoadMoreListener() {
        // lastVisibleItem is updated on every scroll. When scrolling settles with the last row
        // visible, the same search runs again and replaces the list rather than fetching more.
        // Example: with 5 rows and position 4 last visible, 4 + 1 equals 5 and the search runs
        // again.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {


                super.onScrollStateChanged(recyclerView, newState);
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (lastVisibleItem + 1) == carGroupRecyclerViewAdapter.getItemCount()) {
                    refreshList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();


            }
        });
    }

    /**
     * Posts the whole list under the key json with the current user as owner_id; only a success
     * gives feedback.
     */
    public void inviteAll(List<InviteCarGroupMember> list) {
        Map<String, Object> params = new HashMap<>();
        params.put("owner_id", MyApplication.USERID);
        params.put("json", list);
        HttpUtils.doPOST("https://api.app.example/api/Captain/invite", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UIUtils.toastShort("提交成功");

            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    /**
     * Sends one member's user id, cph, tel and person_name with the current user as owner_id; a
     * failure shows nothing.
     */
    public void invite(InviteCarGroupMember inviteCarGroupMember) {
        Map<String, Object> params = new HashMap<>();
        params.put("owner_id", MyApplication.USERID);
        params.put("user_id", inviteCarGroupMember.getUser_id());
        params.put("cph", inviteCarGroupMember.getCph());
        params.put("tel", inviteCarGroupMember.getTel());
        params.put("person_name", inviteCarGroupMember.getPerson_name());
        HttpUtils.doPOST("https://api.app.example/api/Captain/invite", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                UIUtils.toast("添加成功", false);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    public void inviteByJson(List<InviteCarGroupMember> list) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("owner_id", MyApplication.USERID);
            jsonObject.put("json", list);
        } catch (Exception e) {

        }
        MyLogUtils.debug("param:\n" + jsonObject.toString());
        HttpUtils.getAsyncHttpClient();

    }

    @Override
    public void addClick(int index) {
        List<InviteCarGroupMember> inviteCarGroupMemberList = new ArrayList<>();
        // The index comes from the adapter and is read from carGroupBeanList, so it must fall
        // within the last search's rows.
        InviteCarGroupMember carGroupBean = new InviteCarGroupMember(carGroupBeanList.get(index));
        invite(carGroupBean);
    }

    /**
     * This callback and the next two exist for the adapter interface and do nothing on this
     * screen.
     */
    @Override
    public void agreeClick(int index) {

    }

    @Override
    public void getClick(int index) {

    }

    @Override
    public void rejectClick(int index) {

    }
}
