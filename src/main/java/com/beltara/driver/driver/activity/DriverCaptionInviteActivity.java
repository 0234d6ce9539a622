/*
 * Shows the driver's fleet-join invitations, fetched from the server and filtered on the client,
 * and lets the driver accept one. getCarGroupData is the single loading path. onResume, initData,
 * the search button, pull-to-refresh and every row callback end in it. It hands the filtered rows
 * to the adapter and keeps the same rows in shownInviteList, so a row position from the adapter
 * can be mapped back to its invite. Accepting posts an approval and then reloads the whole list.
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
import com.beltara.driver.driver.adapter.DriverCaptionInviteRecyclerViewAdapter;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.UIUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 车群入队邀请
 */
public class DriverCaptionInviteActivity extends BaseActivity implements DriverCaptionInviteRecyclerViewAdapter.OnThreeClick {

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

    private Context context;
    private LinearLayoutManager mLayoutManager;
    /**
     * Starts as the adapter's initial list and is then replaced by each response's full parsed
     * list, before filtering. It is not the set of rows on screen.
     */
    List<CaptionInviteBean> captionInviteBeanList = new ArrayList<>();
    private DriverCaptionInviteRecyclerViewAdapter driverCaptionInviteRecyclerViewAdapter;
    /**
     * Holds exactly the rows last passed to the adapter's refresh or more, in the same order.
     * agreeClick relies on this to turn a row position into owner_id and cph.
     */
    private List<CaptionInviteBean> shownInviteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so an invite joined or answered on another page
        // shows its new state here.
        getCarGroupData(false);
    }

    @Override
    protected void initView() {
        context = this;
        setContentView(R.layout.activity_car_group);
        ButterKnife.bind(this);

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        driverCaptionInviteRecyclerViewAdapter = new DriverCaptionInviteRecyclerViewAdapter(context, captionInviteBeanList, 2);
        driverCaptionInviteRecyclerViewAdapter.setOnThreeClick(this);
        recyclerView.setAdapter(driverCaptionInviteRecyclerViewAdapter);
        tv_title.setText("我的邀请");
        tv_operate.setText("加入车队");
        et_searchContent.setHint("请输入车队长名称");


        initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        getCarGroupData(false);
    }

    /**
     * Entry point used by the row callbacks. It passes isMore through, and every caller in this
     * file uses false, which replaces the rows.
     */
    public void refresh(boolean isMore) {
        getCarGroupData(isMore);
    }

    /**
     * 获取车群列表数据
     */
    public void getCarGroupData(boolean isMore) {
        // The loading dialog is dismissed in both callbacks, and both also stop the swipe spinner.
        // A pull-to-refresh therefore never leaves either one showing.
        DialogUtil.showDialog(this, "");//显示对话框
        String url = "https://api.freight.example/api/driver/driverList";
        // No parameters are sent, so neither paging nor the search text reaches the server. All
        // filtering happens in the loop below.
        HttpUtils.doGET(url, null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                srl_car_group.setRefreshing(false);
                captionInviteBeanList = ObjectTransUtils.toList(response.getList(), CaptionInviteBean.class);
                // There are two empty cases: the response has no entries, or none of them has type
                // 2 and the searched text. Both hide the list and show the no-data view.
                if (captionInviteBeanList.isEmpty()) {
                    srl_car_group.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    List<CaptionInviteBean> arrayList = new ArrayList<>();
                    String searchText = et_searchContent.getText().toString().trim();
                    if (!captionInviteBeanList.isEmpty()) {
                        Iterator<CaptionInviteBean> iterator = captionInviteBeanList.iterator();
                        while (iterator.hasNext()) {
                            CaptionInviteBean next = iterator.next();
                            // 只显示 type 为 2 的邀请, whose fleet owner's name, phone or plate holds
                            // the searched text (all when the search box is empty)
                            if (next.getType() == 2 && (next.getOwner_name() + next.getOwner_tel() + next.getCph()).contains(searchText)) {
                                arrayList.add(next);
                            }
                        }
                    }
                    if (arrayList.isEmpty()) {
                        srl_car_group.setVisibility(View.GONE);
                        rlNoData.setVisibility(View.VISIBLE);
                    } else {
                        srl_car_group.setVisibility(View.VISIBLE);
                        rlNoData.setVisibility(View.GONE);

                        // Both branches change shownInviteList and the adapter together, so
                        // positions stay aligned. isMore appends to both, while false replaces
                        // both with the new filtered rows.
                        if (isMore) {
                            shownInviteList.addAll(arrayList);
                            driverCaptionInviteRecyclerViewAdapter.more(arrayList);
                        } else {
                            shownInviteList = new ArrayList<>(arrayList);
                            driverCaptionInviteRecyclerViewAdapter.refresh(arrayList);
                        }
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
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
                // Leaves to the join screen. The list is reloaded by onResume when the driver
                // comes back.
                Intent intent = new Intent(context, DriverAddCarGroupActivity.class);
                startActivity(intent);
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input only shows a toast. Otherwise the list is
                // requested again from the same endpoint and filtered by the text.
                if (TextUtils.isEmpty(et_searchContent.getText().toString().trim())) {
                    // Blank input only shows this toast. Clearing the box therefore does not
                    // reload; a pull-to-refresh, which reads the now-empty text, brings back the
                    // unfiltered list.
                    UIUtils.toast("请先输入车牌号", false);
                    return;
                }
                getCarGroupData(false);
            }
        });
        et_searchContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                //刷新数据
                getCarGroupData(false);
            }
        });
    }

    /**
     * 滚动监听，记录最后可见的位置
     */
    private void initLoadMoreListener() {
        // Records the last visible row position on each scroll. Neither callback starts a request.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    driverCaptionInviteRecyclerViewAdapter.getItemCount();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    /**
     * addClick, rejectClick and getClick each only reload the list from the server. Only
     * agreeClick sends a request of its own.
     */
    @Override
    public void addClick(int position) {
        refresh(false);
    }

    @Override
    public void agreeClick(int position) {
        Map<String, Object> map = new HashMap<>();
        // The position indexes shownInviteList, not captionInviteBeanList, because only the former
        // matches the adapter's rows after filtering.
        map.put("owner_id", shownInviteList.get(position).getOwner_id());
        map.put("cph", shownInviteList.get(position).getCph());
        // The status value 2 is sent together with the invite's owner_id and cph.
        map.put("status", 2);
        String url = "https://api.freight.example/api/driver/personApprove";
        HttpUtils.doPOST(url, map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                JSONObject data = response.getData();
                // The server's code and msg are joined for the toast. For example, code 0 and msg
                // "成功" show as "0,成功". The list then reloads whatever the code was.
                String codes = data.optInt("code") + "," + data.optString("msg");
                UIUtils.toast(codes, false);
                refresh(false);
            }

            // A failed request shows nothing and does not reload, so the row stays as it was.
            @Override
            public void fail(HttpUtils.HttpError error) {

            }
        });

    }

    @Override
    public void rejectClick(int position) {
        refresh(false);
    }

    @Override
    public void getClick(int position) {
        refresh(false);
    }
}
