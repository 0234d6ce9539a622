/*
 * Shows a screen with a back button, a title chosen by the pageType extra, and a ListView backed
 * by IssueandreceivegoodsAdapter. initView builds the views, reads the cached user and the launch
 * extras, and lays the title out under a transparent status bar. initData then calls BmList, which
 * only shows a toast.
 */
package com.beltara.driver.consignor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.adapter.IssueandreceivegoodsAdapter;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;

public class Issueandreceivegoodsactivity extends BaseActivity {
    private ConstraintLayout title;
    private Button btn_back;
    private ListView issueanrecri_list;
    private IssueandreceivegoodsAdapter issueandreceivegoodsAdapter;
    private int type;
    private String pageType = "";
    private Issueandreceivegoodsactivity context = null;
    private RelativeLayout rlEmpty;
    private int userId = -1;
    private TextView txtTitle;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_issueandreceivegoodsactivity);
        context = this;
        // Expects a User object already cached under the key "user", because its id is read here
        // without a null check.
        userId = ((User) CacheUtils.getObject(this, "user")).getUser_id();
        // The "id" extra defaults to 0 when the launching Intent does not carry it.
        type = getIntent().getIntExtra("id", 0);
        pageType = getIntent().getStringExtra("pageType");
        title = (ConstraintLayout) findViewById(R.id.title);
        btn_back = (Button) findViewById(R.id.btn_back);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        // pageType is null when the extra is missing; calling equals on the literal avoids a
        // crash. Any other value leaves the title text from the layout.
        if ("fadan".equals(pageType)) {
            txtTitle.setText("发单部门");
        } else if ("shouhuo".equals(pageType)) {
            txtTitle.setText("收货部门");
        }
        // The status bar is made transparent next, so the title is pushed down by the status bar
        // height plus 5dp. The existing bottom padding is kept.
        title.setPadding(0, StatusBarUtils.getHeight(this) + UIUtils.dp2px(5), 0, title.getPaddingBottom());
        StatusBarUtils.setTransparent(this);
        rlEmpty = ((RelativeLayout) findViewById(R.id.rlEmpty));
        issueanrecri_list = (ListView) findViewById(R.id.issueanrecri_list);
        // The adapter takes this activity as its context and is attached to the list straight
        // away, before any data is requested.
        issueandreceivegoodsAdapter = new IssueandreceivegoodsAdapter(this);
        issueanrecri_list.setAdapter(issueandreceivegoodsAdapter);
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
        BmList();
    }

    // The department list service is no longer available; only a notice is shown.
    private void BmList() {
        UIUtils.toastShort("接口已停止使用");
    }
}
