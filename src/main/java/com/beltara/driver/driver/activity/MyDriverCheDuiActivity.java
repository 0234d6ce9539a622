/*
 * Fleet-list screen that sets up a RecyclerView with MyFletAdapter inside a pull-to-refresh
 * layout. initData reads the cached user and calls getFleetList, and so does a pull-to-refresh.
 * getFleetList loads nothing: it only shows a toast and logs the fixed message "接口已停止使用".
 * Load-more only closes its indicator, so the list gets no items from this class.
 */
package com.beltara.driver.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.driver.adapter.MyFletAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

//我的车队
public class MyDriverCheDuiActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private MyFletAdapter adapter;
    private MyDriverCheDuiActivity context = this;
    private Button bt_back;
    private TextView tv_title;
    private RefreshLayout refreshLayout;
    private int user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_fleet);
        // Colors the status bar white to match the title bar.
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        bt_back = (Button) findViewById(R.id.bt_back);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The refresh indicator is told to close after 2000 ms whatever getFleetList does.
                layout.finishRefresh(2000);
                getFleetList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Load-more only closes its indicator after 2000 ms and adds no rows.
                layout.finishLoadMore(2000);
            }
        });
        // Hides the title bar's right-hand action view, which this screen does not use.
        findViewById(R.id.tv_del).setVisibility(View.GONE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // The adapter gets only the context here, so it starts with no rows.
        adapter = new MyFletAdapter(this);
        recyclerView.setAdapter(adapter);
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
        // A User must be cached under the key "user"; if none is there, user is null and the next
        // line throws.
        User user = (User) CacheUtils.getObject(this, "user");
        user_id = user.getUser_id();
        // tv_title is assigned in initView, so initView must run before initData.
        tv_title.setText("我的车队");
        getFleetList(false);
    }

    private void getFleetList(boolean isClick) {
        // Every call, whether from initData or a refresh, only shows this toast and writes the
        // same text to the log.
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }
}
