/*
 * Shows the logged-in user's driver applications. Each time the screen resumes, is pulled down or
 * is scrolled to its end, getCarGroupData fetches the owner list for the current user, keeps only
 * the entries whose type is 2, and then either fills the adapter or swaps in the no-data view. The
 * adapter reports row actions back through the OnThreeClick callbacks: agree and reject post the
 * same approval request with status 2 or 3, and add reloads the list. The header action opens
 * PersonAddCarGroupActivity, and initView hides the search row.
 */
package com.beltara.driver.geren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonCaptionApplyActivity extends BaseActivity  implements PersonCaptionInviteRecyclerViewAdapter.OnThreeClick {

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
    @BindView(R.id.rlNoData)
    RelativeLayout rlNoData;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;

    private LinearLayoutManager mLayoutManager;
    private Context context;

    private PersonCaptionInviteRecyclerViewAdapter personCaptionInviteRecyclerViewAdapter;

    /**
     * The adapter is built with this list, but each successful fetch points the field at the
     * freshly parsed, unfiltered response, so the field holds server data rather than the rows on
     * screen.
     */
    List<CaptionInviteBean> captionInviteBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it is already set if the base class runs initView
        // during its own onCreate, since initView passes context to the adapter.
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from PersonAddCarGroupActivity or another screen
        // shows current data without a manual refresh.
        getCarGroupData(false);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_car_group);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout; every @BindView field is null until this line runs.
        ButterKnife.bind(this);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // The third argument is 1 here and 2 in PersonCaptionInviteActivity; it is the only
        // difference in how the two screens build the shared adapter over the same layout.
        personCaptionInviteRecyclerViewAdapter = new PersonCaptionInviteRecyclerViewAdapter(context, captionInviteBeanList, 1);
        personCaptionInviteRecyclerViewAdapter.setOnThreeClick(this);
        recyclerView.setAdapter(personCaptionInviteRecyclerViewAdapter);
        tv_title.setText("司机申请");
        tv_operate.setText("邀请");
        et_searchContent.setHint("姓名/手机号/车牌号");
        // The search row is hidden, so btn_search and et_searchContent cannot be used on this
        // screen unless it is made visible again.
        llSearch.setVisibility(View.GONE);
        initListener();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Fetches the full owner list and shows only its type 2 entries. A more value of true appends
     * them to the adapter and false replaces its contents; every caller shown passes false, except
     * refresh, which forwards its argument.
     */
    public void getCarGroupData(boolean more) {
        DialogUtil.showDialog(this, "");
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", MyApplication.CurrentUser().getUser_id());
        HttpUtils.doGET("https://api.freight-app.example/api/Captain/ownerList", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // Dismissed first so the dialog and the refresh spinner close on every success
                // path, including the empty ones.
                DialogUtil.dismissDialog();
                srl_car_group.setRefreshing(false);
                captionInviteBeanList = ObjectTransUtils.toList(response.getList(), CaptionInviteBean.class);
                // An empty response hides the list and shows the no-data view, without touching
                // the adapter, so the old rows stay in it while hidden.
                if (captionInviteBeanList.isEmpty()) {
                    srl_car_group.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    // only driver applications (type 2)
                    List<CaptionInviteBean> captionInviteBeanList2 = new ArrayList<>();
                    for (CaptionInviteBean captionInviteBean : captionInviteBeanList) {
                        // For entries typed [1, 2, 2], two rows are shown; if every entry is type
                        // 1, the filtered list is empty and the no-data branch below runs instead.
                        if (captionInviteBean.getType() == 2) {
                            captionInviteBeanList2.add(captionInviteBean);
                        }
                    }
                    if (captionInviteBeanList2.isEmpty()) {
                        srl_car_group.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.VISIBLE);
                    } else {
                        srl_car_group.setVisibility(View.VISIBLE);
                        rlNoData.setVisibility(View.GONE);
                        if (more) {
                            personCaptionInviteRecyclerViewAdapter.more(captionInviteBeanList2);
                        } else {
                            personCaptionInviteRecyclerViewAdapter.refresh(captionInviteBeanList2);
                        }
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // Failure only closes the dialog and the refresh spinner; the visible list and the
                // no-data view stay unchanged.
                DialogUtil.dismissDialog();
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
                Intent intent = new Intent(context, PersonAddCarGroupActivity.class);
                startActivity(intent);
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is only checked for emptiness; the request built by getCarGroupData
                // carries only the user id.
                if (TextUtils.isEmpty(et_searchContent.getText().toString().trim())) {
                    UIUtils.toast("请先输入车牌号", false);
                } else {
                    getCarGroupData(false);
                }
            }
        });

        //监听srl_car_group刷新操作
        initPullRefreshListener();
        //加载更多监听
        initLoadMoreListener();
    }

    private void initPullRefreshListener() {
        srl_car_group.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Either callback of getCarGroupData stops the spinner, so it stays visible until
                // the request completes.
                getCarGroupData(false);
            }
        });
    }

    private void initLoadMoreListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept current by onScrolled, so onScrollStateChanged can read it once scrolling
            // stops.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //在newState为滑到底部时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 10 adapter items, the end is reached when position 9 is the last
                    // visible one, since 9 + 1 == 10.
                    if (lastVisibleItem + 1 == personCaptionInviteRecyclerViewAdapter.getItemCount()) {
                        // Passes false, so reaching the end reloads and replaces the whole list
                        // instead of appending a further page.
                        getCarGroupData(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    @Override
    public void addClick(CaptionInviteBean bean) {
        // Reloads the list in place of the current contents.
        refresh(false);
    }

    @Override
    public void agreeClick(CaptionInviteBean bean) {

        Map<String, Object> params = new HashMap<>();
        params.put("user_id", bean.getUser_id());
        // The owner id comes from MyApplication.USERID, while the list fetch uses
        // CurrentUser().getUser_id().
        params.put("owner_id", MyApplication.USERID);
        params.put("cph", bean.getCph());
        // Status 2 marks approval; rejectClick sends the same request with status 3.
        params.put("status", 2);
        HttpUtils.doPOST("https://api.freight-app.example/api/driver/personApprove", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // Only a toast follows success; the list is not reloaded, so the row stays until
                // the next fetch. A failed post shows nothing.
                UIUtils.toastShort("提交成功");
            }

            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });
    }

    @Override
    public void rejectClick(CaptionInviteBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", bean.getUser_id());
        params.put("owner_id", MyApplication.USERID);
        params.put("cph", bean.getCph());
        params.put("status", 3);
        HttpUtils.doPOST("https://api.freight-app.example/api/driver/personApprove", params, new HttpUtils.RequestCallback() {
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
     * Public entry point that forwards the append/replace choice to getCarGroupData.
     */
    public void refresh(boolean more) {
        getCarGroupData(more);
    }

    @Override
    public void getClick(CaptionInviteBean bean) {

    }
}
