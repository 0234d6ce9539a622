/*
 * Shows a pull-to-refresh driver list backed by AddDriverAdapter. initView reads the cached user,
 * sets up the refresh header and footer, hides driverlist_tjsj and rl_determine, and attaches the
 * adapter. initListener then wires the click handlers, and initData requests the first load
 * through SJList. SJList is reached from initData, refresh and load-more alike, and it only shows
 * a short toast and writes the same text to the debug log.
 */
package com.beltara.driver.consignor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.adapter.AddDriverAdapter;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class SjAddActivity extends BaseActivity {
    private RecyclerView rv_sj_list;
    private RefreshLayout refreshLayout;
    private RelativeLayout rl_determine;
    private TextView driverlist_tjsj;
    /**
     * Starts at -1 and is replaced in initView with the cached user's id.
     */
    private int userId = -1;
    private ImageView imgBack;
    private AddDriverAdapter addDriverAdapter;
    private SjAddActivity context = null;
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_addsj);
        context = this;
        // A User has to be cached under the key "user", because getUser_id is called on the result
        // directly.
        User user = (User) CacheUtils.getObject(this, "user");
        userId = user.getUser_id();
        imgBack = findViewById(R.id.imgBack);
        driverlist_tjsj = findViewById(R.id.driverlist_tjsj);
        driverlist_tjsj.setVisibility(View.GONE);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new BezierRadarHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the header animation after a 2000 ms delay, whatever SJList does.
                refreshLayout.finishRefresh(2000);
                SJList(false);
            }
        });
        //加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Same 2000 ms delay for the footer; the true argument marks this call as the
                // load-more path.
                refreshLayout.finishLoadMore(2000);
                SJList(true);
            }
        });
        rv_sj_list = findViewById(R.id.rv_sj_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        rv_sj_list.setLayoutManager(linearLayoutManager);
        rl_determine = findViewById(R.id.rl_determine);
        // rl_determine starts hidden, so its click listener set in initListener can fire only if
        // the view is made visible.
        rl_determine.setVisibility(View.GONE);
        //设置Adapter
        addDriverAdapter = new AddDriverAdapter(this);
        rv_sj_list.setAdapter(addDriverAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Depends on initView having already found imgBack and rl_determine; both views share the
        // same MyOnClickListener type.
        imgBack.setOnClickListener(new MyOnClickListener());
        rl_determine.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
        SJList(false);
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only imgBack has a case here, and it closes the screen.
            switch (v.getId()) {
                case R.id.imgBack:
                    finish();
                    break;
            }

        }
    }

    private void SJList(boolean b) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

}
