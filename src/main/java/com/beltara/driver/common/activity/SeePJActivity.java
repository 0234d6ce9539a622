/*
 * Lists the evaluations of one waybill. initData turns the mainId and subId extras into text
 * (empty when absent), shows them in the header and starts the request. The query sends only
 * add_id, so subId serves the header alone. The response list is converted to EvaluationBean items
 * for the adapter, and after each response exactly one of the list and the empty-state text is
 * visible.
 */
package com.beltara.driver.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.EvaluationBean;
import com.beltara.driver.common.adapter.EvaluationRecordAdapter;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.StatusBarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看评价
 * <p>
 * Shows the evaluations given on a waybill. Opened with "mainId" and "subId" (Strings); the
 * evaluations are listed by main waybill id through /api/user/commentList, like
 * UserEvaluationRecordActivity does.
 */
public class SeePJActivity extends BaseActivity {

    private Button bt_back;
    private TextView tv_title;
    private TextView tv_waybill_no;
    private RecyclerView recyclerView;
    private TextView tv_empty;

    private EvaluationRecordAdapter adapter;
    private String mainId;
    private String subId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_see_pj);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        bt_back = findViewById(R.id.bt_back);
        tv_title = findViewById(R.id.tv_title);
        tv_waybill_no = findViewById(R.id.tv_waybill_no);
        recyclerView = findViewById(R.id.recyclerView);
        tv_empty = findViewById(R.id.tv_empty);
        // getData's success callback refreshes this adapter, so the adapter must exist before
        // initData starts the request.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EvaluationRecordAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("查看评价");
        Bundle extras = getIntent().getExtras();
        // A key that holds null counts as absent; a numeric id such as 88 becomes "88".
        mainId = extras == null || extras.get("mainId") == null ? "" : String.valueOf(extras.get("mainId"));
        subId = extras == null || extras.get("subId") == null ? "" : String.valueOf(extras.get("subId"));
        // An empty subId leaves only the main id in the header, e.g. 运单号：88.
        tv_waybill_no.setText("运单号：" + mainId + (subId.isEmpty() ? "" : "-" + subId));
        getData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(v -> goback());
    }

    /**
     * Shows a blocking dialog while loading, and both callbacks close it.
     */
    private void getData() {
        DialogUtil.showDialog(this);
        Map<String, Object> params = new HashMap<>();
        params.put("add_id", mainId);
        HttpUtils.doGET("https://api.driverapp.example/api/user/commentList", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                List<EvaluationBean> list = ObjectTransUtils.toList(response.getList(), EvaluationBean.class);
                // An empty result shows the empty-state text and does not call refresh on the
                // adapter.
                if (list.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    adapter.refresh(list);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                // A failed request shows the same empty-state text as an empty list, so the user
                // sees the two cases the same way.
                recyclerView.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }
        });
    }
}
