/*
 * Lists the waybills shared with one section, taken from the "sectionId" intent extra, and lets
 * the user search them locally and remove them. onResume clears the search maps and dataList and
 * calls getData, so the list reloads each time the screen returns, including after
 * WaybillListActivity. getData fills dataList, indexes each waybill through initSearchData and
 * refreshes the adapter. Search checks the query against the index keys. A delete from the adapter
 * goes through deleteClick to a server request, and on success updates the index and dataList.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.WaybillList;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the adapter callbacks overridden here, only deleteClick does anything.
 */
public class ShareWaybillActivity extends BaseActivity implements OwnerWaybillListAdapter.OnThreeClick {
    private Context context = this;

    /**
     * getData sends sectionId, so initData must have set it before the first resume. New maps drop
     * keys from the previous load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        searchObject = new HashMap<>();
        searchData = new HashMap<>();
        dataList = new ArrayList<>();
        getData();
    }

    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_null)
    TextView tv_null;

    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.bt_add)
    Button bt_add;

    @BindView(R.id.rl_null_content)
    RelativeLayout rl_null_content;

    @BindView(R.id.rl_content)
    RelativeLayout rl_content;


    @BindView(R.id.ll_data)
    LinearLayout ll_data;

    @BindView(R.id.lv_data)
    ListView lv_data;

    @BindView(R.id.bt_send)
    Button bt_send;
    private OwnerWaybillListAdapter adapter;
    private List<WaybillList> dataList;
    /**
     * -1 when the intent has no "sectionId" extra; it is still sent as section_id.
     */
    private int sectionId;

    /**
     * main_id → the search key built for that waybill, so resetSearchData can find the stored key
     * later.
     */
    private Map<String, String> searchData;
    /**
     * Search key → waybill. Two waybills whose concatenated keys are equal share one entry, and
     * the last one indexed wins.
     */
    private Map<String, Object> searchObject;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_share_waybill);
        // Binding after setContentView lets ShareWaybillActivity_ViewBinding find every @BindView
        // view.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("共享部分运单");
        tv_null.setText("添加的运单将共享给加入该部门的所有成员");
        bt_send.setText("添加运单");

        adapter = new OwnerWaybillListAdapter(context);
        adapter.setRemove(1);
        adapter.setOnThreeClick(this);
        lv_data.setAdapter(adapter);

        // Defaults to -1 when the extra is absent.
        sectionId = getIntent().getIntExtra("sectionId", -1);


    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same section id is passed on; returning here runs onResume, which reloads
                // the list.
                Intent intent = new Intent(context, WaybillListActivity.class);
                intent.putExtra("sectionId", sectionId);
                startActivity(intent);
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtil.closeKeyBoard(ShareWaybillActivity.this);
                String s = et_search.getText().toString();
                // The query is not trimmed, so spaces are searched literally; an empty query
                // restores the full dataList.
                if (!s.isEmpty()) {
                    searchWaybillByLocal(s);
                } else {
                    adapter.refresh(dataList);
                }
            }
        });
    }

    /**
     * 本地查询
     *
     * @param info 查询内容
     */
    private void searchWaybillByLocal(String info) {
        List<WaybillList> searchList = new ArrayList<>();
        // Linear, case-sensitive scan of every key: the query "A12" matches a key that starts with
        // main_id "A123".
        for (String s : searchObject.keySet()) {
            if (s.contains(info)) {
                //匹配的数据
                searchList.add((WaybillList) searchObject.get(s));
            }
        }
        if (searchList.isEmpty()) {
            UIUtils.toastShort("没有匹配的运单数据");
            // With no match the adapter keeps its previous rows.
            rl_null_content.setVisibility(View.GONE);
        } else {
            rl_content.setVisibility(View.VISIBLE);
            // Re-indexing the results rebuilds the same keys for the same waybills, so the index
            // does not change.
            initSearchData(searchList);
            adapter.refresh(searchList);
        }
    }

    private void initSearchData(List<WaybillList> dataList) {
        for (WaybillList data : dataList) {
            // Fields are joined with no separator, so a query can match across two fields. A null
            // field adds the text "null".
            String search = data.getMain_id() + data.getShip_address() + data.getDetail_address() + data.getTo_address() + data.getTo_detail_address() + data.getName();
            searchObject.put(search, data);
            searchData.put(data.getMain_id(), search);
        }
    }

    private void resetSearchData(WaybillList waybill) {
        // Only waybills indexed by main_id are touched. Both the key rebuilt from current fields
        // and the stored key are removed, which covers fields that changed since indexing.
        if (searchData.containsKey(waybill.getMain_id())) {
            String search = waybill.getMain_id() + waybill.getShip_address() + waybill.getDetail_address() + waybill.getTo_address() + waybill.getTo_detail_address() + waybill.getName();
            searchObject.remove(search);
            searchObject.remove(searchData.get(waybill.getMain_id()));
        }
    }

    /**
     * Replaces dataList with the section's waybills. An empty result shows the empty-state view.
     */
    private void getData() {
        DialogUtil.showDialog(this, "正在获取数据");
        Map<String, Object> map = new HashMap<>();
        map.put("section_id", sectionId);

        HttpUtils.doGET("https://api.logistics.example/api/section/getSectionBill", map,
                new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        DialogUtil.dismissDialog();
                        // dataList is replaced by a new list; the old list object is left as it
                        // was.
                        dataList = ObjectTransUtils.toList(response.getList(), WaybillList.class);
                        if (dataList.isEmpty()) {
                            rl_null_content.setVisibility(View.VISIBLE);
                            adapter.refresh(dataList);
                        } else {
                            rl_content.setVisibility(View.VISIBLE);
                            //初始化查询数据
                            initSearchData(dataList);
                            adapter.refresh(dataList);
                        }
                    }

                    @Override
                    public void fail(HttpUtils.HttpError error) {
                        DialogUtil.dismissDialog();
                    }
                });
    }

    /**
     * Deletes by group_bill_id, not main_id. On success the local search index and dataList are
     * updated; the adapter drops the row itself on tap.
     */
    private void removeShareWaybill(WaybillList waybill) {
        DialogUtil.showDialog(this, "删除中");
        Map<String, Object> map = new HashMap<>();
        map.put("group_bill_id", waybill.getGroup_bill_id());
        HttpUtils.doPOST("https://api.logistics.example/api/section/deleteGroupBill", map,
                new HttpUtils.RequestCallback() {
                    @Override
                    public void success(HttpUtils.XTHttpResponse response) {
                        DialogUtil.dismissDialog();
                        UIUtils.toastShort("已移除");
                        // dataList.remove uses equals(), which is identity unless WaybillList
                        // overrides it.
                        resetSearchData(waybill);
                        dataList.remove(waybill);
                    }

                    @Override
                    public void fail(HttpUtils.HttpError error) {
                        // On failure only the dialog closes; the index and dataList are unchanged.
                        DialogUtil.dismissDialog();
                    }
                });
    }

    @Override
    public void setStatus(int type, int status) {

    }

    @Override
    public void cancel(WaybillList waybill) {

    }

    @Override
    public void select(WaybillList waybill) {

    }

    @Override
    public void deleteClick(WaybillList waybill) {
        // The removal request is sent at once, with no confirmation step.
        removeShareWaybill(waybill);
    }

    @Override
    public void editClick(WaybillList waybill) {

    }
}
