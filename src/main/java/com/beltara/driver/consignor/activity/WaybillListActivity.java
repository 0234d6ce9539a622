/*
 * Shows the waybills the server offers for one section, lets the user filter them locally and tick
 * them, and posts the ticked ids to share them with that section. onResume rebuilds the search
 * indexes and the list, then calls getData, whose response fills dataList, the indexes and the
 * adapter. The adapter reports row ticks through select and cancel, and the select-all row drives
 * selectAll and removeAll. All of these keep resultMap, keyed by main_id, as the set of chosen
 * waybills and update the counter on bt_send. Sending joins resultMap's keys into one
 * comma-separated string and passes it to shareWaybill.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaybillListActivity extends BaseActivity implements OwnerWaybillListAdapter.OnThreeClick {

    /**
     * Set at construction to the activity itself and used to build the adapter.
     */
    private Context context = this;

    @BindView(R.id.bt_back)
    Button bt_back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_null)
    TextView tv_null;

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

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.ll_selectAll)
    LinearLayout ll_selectAll;

    @BindView(R.id.img_uncheck)
    ImageView img_uncheck;

    @BindView(R.id.img_selected)
    ImageView img_selected;

    private OwnerWaybillListAdapter adapter;

    /**
     * Rows from the last successful fetch. onResume replaces this with an empty list each time. It
     * is the source for select-all and for showing every row again after an empty search.
     */
    private List<WaybillList> dataList;

    /**
     * Search index that maps a waybill's concatenated text (id, addresses and name) to the
     * waybill. A search matches any key that contains the typed text.
     */
    private Map<String,Object> searchObject;

    /**
     * Reverse index from main_id to the key stored in searchObject, so a waybill's entry can still
     * be found after its fields change.
     */
    private Map<String,String> searchData;

    /**
     * Current state of the select-all toggle. It is passed to the adapter each time it changes.
     */
    private boolean switchFlag = false;

    List<String> waybillIdList = new ArrayList<>();

    /**
     * Chosen waybills keyed by main_id, so ticking the same waybill twice keeps a single entry.
     * onResume does not clear it, so choices carry over into a refetch.
     */
    private Map<String,WaybillList> resultMap = new HashMap<>();

    /**
     * Section the waybills are shared to. It is read from the sectionId extra, is -1 when that
     * extra is absent, and is sent by both requests.
     */
    private int sectionId;

    @Override
    protected void onResume() {
        // Runs on every return to the screen. The indexes and the list are replaced before the
        // fetch so that search keys from an earlier load cannot match.
        super.onResume();
        searchObject = new HashMap<>();
        searchData = new HashMap<>();
        dataList = new ArrayList<>();
        getData();

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_list_waybill);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("选择要共享的运单");
        tv_null.setText("添加的运单将共享给加入该部门的所有成员");
        bt_send.setText("添加运单");
        bt_send.setText("完成(0)");

        // Ids passed in by the caller are copied into waybillIdList. A null or empty extra leaves
        // that list empty.
        String[] waybilllIds = getIntent().getStringArrayExtra("waybilllIds");
        if (waybilllIds != null && waybilllIds.length > 0){
            Collections.addAll(waybillIdList,waybilllIds);
        }

        adapter = new OwnerWaybillListAdapter(context);
        adapter.setSelect(1);
        adapter.setSwitchFlag(switchFlag);
        adapter.setOnThreeClick(this);
        lv_data.setAdapter(adapter);

        sectionId = getIntent().getIntExtra("sectionId",-1);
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
                StringBuilder ids = new StringBuilder();
                for (String s : resultMap.keySet()) {
                    ids.append(s);
                }
                ids.deleteCharAt(ids.length()-1);
                UIUtils.toastShort("已添加"+ ids.toString());
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before filtering. An empty query shows the full dataList
                // again instead of running a search.
                SystemUtil.closeKeyBoard(WaybillListActivity.this);
                String s = et_search.getText().toString();
                if (!s.isEmpty()) {
                    searchWaybillByLocal(s);
                }else {
                    adapter.refresh(dataList);
                }
            }
        });

        ll_selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first so the adapter and the icons show the new state. selectAll
                // and removeAll then set each row's selected flag and refresh the list again.
                switchFlag = !switchFlag;
                adapter.setSwitchFlag(switchFlag);
                adapter.refresh(dataList);

                if (switchFlag){
                    img_selected.setVisibility(View.VISIBLE);
                    img_uncheck.setVisibility(View.GONE);

                    selectAll();
                }else {
                    img_selected.setVisibility(View.GONE);
                    img_uncheck.setVisibility(View.VISIBLE);

                    removeAll();
                }
            }
        });

        // A view keeps one click listener, so this handler replaces the one set above and is the
        // one bt_send runs.
        bt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection stops here. Otherwise deleting the last character below would
                // fail on an empty builder.
                if (resultMap.size() == 0){
                    UIUtils.toastShort("请先选择");
                    return;
                }
                // Joins the ids with a trailing comma and then drops the last character. For keys
                // 12 and 15 this builds "12,15," and sends "12,15". HashMap order is not defined,
                // so the ids can come out in either order.
                StringBuilder ids = new StringBuilder();
                for (String s : resultMap.keySet()) {
                    ids.append(s);
                    ids.append(",");
                }
                ids.deleteCharAt(ids.length()-1);
                shareWaybill(ids.toString());
            }
        });
    }


    /**
     * Posts the joined ids as main_id, together with sectionId, while a blocking dialog shows. On
     * success the screen closes. On failure the dialog is dismissed and the screen keeps its
     * selection, with no message shown.
     */
    private void shareWaybill(String ids){
        DialogUtil.showDialog(this,"请求中");
        Map<String,Object> data = new HashMap<>();
        data.put("main_id",ids);
        data.put("section_id",sectionId);
        HttpUtils.doPOST("https://api.freight.example/api/section/addSectionBill ", data, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();

            }
        });
    }

    /**
     * Collects every indexed waybill whose key contains key as a substring. For example, for a
     * waybill with main_id 1001, typing 100 matches through the id part of its key. Matches are
     * shown and re-indexed. When nothing matches, a toast is shown and the adapter keeps the rows
     * it already had.
     */
    private void searchWaybillByLocal(String key){
        List<WaybillList> searchList = new ArrayList<>();
        for (String s : searchObject.keySet()) {
            if (s.contains(key)){
                searchList.add((WaybillList) searchObject.get(s));
            }
        }

        if (searchList.isEmpty()) {
            UIUtils.toastShort("没有匹配的运单数据");
            rl_null_content.setVisibility(View.GONE);
        } else {
            rl_content.setVisibility(View.VISIBLE);
            initSearchData(searchList);
            adapter.refresh(searchList);
        }
    }

    private void initSearchData(List<WaybillList> dataList){
        for (WaybillList waybill : dataList) {
            // Builds the key by concatenating the id, the ship and destination addresses, and the
            // name. The key is stored in both indexes, so indexing an unchanged waybill again
            // overwrites its entries with equal ones.
            String key = waybill.getMain_id() + waybill.getShip_address() + waybill.getDetail_address() + waybill.getTo_address() + waybill.getTo_detail_address() + waybill.getName();
            searchObject.put(key,waybill);
            searchData.put(waybill.getMain_id(),key);
        }
    }

    /**
     * Takes a waybill out of the search index by removing two keys: the one rebuilt from its
     * current fields and the one recorded when it was indexed. The entry is therefore removed even
     * if the waybill's fields changed in between. Only waybills found in searchData are touched,
     * and their searchData entry itself is kept.
     */
    private void resetSearchData(WaybillList waybill){
        if (searchData.containsKey(waybill.getMain_id())) {
            String key = waybill.getMain_id() + waybill.getShip_address() + waybill.getDetail_address() + waybill.getTo_address() + waybill.getTo_detail_address() + waybill.getName();
            searchObject.remove(key);
            searchObject.remove(searchData.get(waybill.getMain_id()));
        }
    }

    /**
     * Fetches the section's selectable waybills by section_id. On success it replaces dataList,
     * then either shows the empty panel or shows the content, indexes the rows and hands them to
     * the adapter. On failure only the dialog is dismissed, so dataList stays the empty list set
     * in onResume.
     */
    private void getData(){
        DialogUtil.showDialog(this,"正在获取数据");
        Map<String,Object> params = new HashMap<>();
        params.put("section_id",sectionId);
        HttpUtils.doGET("https://api.freight.example/api/owner/getOwnerSelectBill", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                dataList = ObjectTransUtils.toList(xtHttpResponse.getList(), WaybillList.class);
                if (dataList.isEmpty()){
                    rl_null_content.setVisibility(View.VISIBLE);
                }else {
                    rl_content.setVisibility(View.VISIBLE);
                    initSearchData(dataList);
                    adapter.refresh(dataList);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void deleteClick(WaybillList waybill) {
        // A deleted row is removed only from the search index. dataList and resultMap are left
        // unchanged.
        resetSearchData(waybill);
    }

    @Override
    public void editClick(WaybillList waybill) {

    }

    /**
     * Adds every row of dataList to resultMap, not only the rows from the current search, and
     * marks each one selected. It then redraws the list and updates the count.
     */
    private void selectAll(){
        for (WaybillList waybillList : dataList) {
            resultMap.put(waybillList.getMain_id(),waybillList);
            waybillList.setSelected(true);
        }
        adapter.refresh(dataList);
        bt_send.setText("完成("+resultMap.size() + ")");
    }

    /**
     * Removes only the ids of rows in dataList. A chosen id that is not in the current list stays
     * in resultMap and is still counted.
     */
    private void removeAll(){
        for (WaybillList waybillList : dataList) {
            resultMap.remove(waybillList.getMain_id());
            waybillList.setSelected(false);
        }
        adapter.refresh(dataList);
        bt_send.setText("完成("+resultMap.size() + ")");
    }

    @Override
    public void select(WaybillList waybillList) {
        // Called by the adapter when a row is ticked. After the put the map holds at least one
        // entry, so the blue background branch is taken. The select-all icon shows checked when
        // the count equals dataList's size; with 3 rows and all 3 chosen, it shows checked.
        resultMap.put(waybillList.getMain_id(),waybillList);
        if (resultMap.size() > 0){
            bt_send.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill_radius));
        }else {
            bt_send.setBackground(getResources().getDrawable(R.drawable.bg_gray_fill_radius));
        }

        if (resultMap.size() == dataList.size()){
            img_selected.setVisibility(View.VISIBLE);
            img_uncheck.setVisibility(View.GONE);
        }else {
            img_selected.setVisibility(View.GONE);
            img_uncheck.setVisibility(View.VISIBLE);
        }
        bt_send.setText("完成("+resultMap.size() + ")");
    }

    @Override
    public void cancel(WaybillList waybillList) {
        // Unticking a row always shows the select-all icon as unchecked, since this row is no
        // longer chosen. The gray background returns once the last choice is removed.
        img_selected.setVisibility(View.GONE);
        img_uncheck.setVisibility(View.VISIBLE);
        resultMap.remove(waybillList.getMain_id());
        if (resultMap.size() > 0){
            bt_send.setBackground(getResources().getDrawable(R.drawable.bg_blue_fill_radius));
        }else {
            bt_send.setBackground(getResources().getDrawable(R.drawable.bg_gray_fill_radius));
        }

        bt_send.setText("完成("+resultMap.size() + ")");

    }

    @Override
    public void setStatus(int i, int i1) {

    }
}
