/*
 * Shows a list screen whose title depends on the "pageType" extra: "fadan", "shouhuo" and any
 * other value each get their own label. initView looks up the cached user's id, draws the header
 * under a transparent status bar, and attaches a ListCheYuanAdapter to the list view. initData
 * then calls getDataList with myType, page 0 and no pull-up flag. That call only shows a short
 * toast and writes a debug log, so the adapter receives no items here.
 */
package com.beltara.driver.geren.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.view.MyListView;
import com.beltara.driver.geren.adapter.ListCheYuanAdapter;
import com.beltara.driver.model.DriverInfo;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;

import java.util.List;

public class ListCheYuanActivity extends BaseActivity {

    private String pageType = "";
    private Button btn_back;
    private ListCheYuanAdapter listCheYuanAdapter;
    private ListCheYuanActivity context = null;
    private int userId = -1;
    private MyListView myListView;
    private int page = 1;
    private int myType = 1;
    private List<DriverInfo> dataList;
    private TextView txtTitle;
    private ConstraintLayout title;
    private RelativeLayout rlEmpty;
    private final String USER = "USER5412";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_list_cheyuan);
        context = this;
        User user = (User) CacheUtils.getObject(this, "user");
        // The user must already be cached under "user"; if not, the call on the result fails
        // before the layout is wired up.
        userId = user.getUser_id();
        Intent intent = getIntent();
        pageType = intent.getStringExtra("pageType");
        title = (ConstraintLayout) findViewById(R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        // Comparing from the literal side means a missing extra (null pageType) falls through to
        // the default list title and does not throw.
        if ("fadan".equals(pageType)) {
            txtTitle.setText("发单部门");
        } else if ("shouhuo".equals(pageType)) {
            txtTitle.setText("收货部门");
        } else {
            txtTitle.setText("车源列表");
        }
        // The status bar is made transparent below and content draws under it. The top padding
        // becomes the status bar height plus 5dp, and the existing bottom padding is kept.
        int paddingBottom = title.getPaddingBottom();
        int height = StatusBarUtils.getHeight(this);
        title.setPadding(0, height + UIUtils.dp2px(5), 0, paddingBottom);
        // Padding is computed before the bar is made transparent; the height comes from
        // StatusBarUtils, not from the window insets.
        StatusBarUtils.setTransparent(this);
        rlEmpty = (RelativeLayout) findViewById(R.id.rlEmpty);
        myListView = findViewById(R.id.cheyuan_list);
        listCheYuanAdapter = new ListCheYuanAdapter(this);
        myListView.setAdapter(listCheYuanAdapter);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getDataList(myType, 0, false);
    }

    /**
     * None of the three arguments is read; the body only shows a short toast and writes a debug
     * log.
     */
    private void getDataList(int orderType, int page, boolean isPullupRefresh) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }
}
