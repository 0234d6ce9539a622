/*
 * Lists the members of one department, identified by the sectionId and sectionName extras, and
 * lets the user add or remove members and edit or delete the department. initView sets up the
 * refresh layout and DepartmentMemberAdapter, initData reads the extras and makes the first fetch,
 * and initListener wires the buttons and confirmation dialogs. getDataList fetches the members for
 * sectionId and toggles the empty-state panel. deleteGroupUser reloads the list after a removal,
 * and deleteSection closes the screen once the department is deleted. Child screens start with
 * request code 1, and the list reloads only when one of them returns result code 200.
 */
package com.beltara.driver.consignor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.DepartmentMember;
import com.beltara.driver.consignor.adapter.DepartmentMemberAdapter;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部门成员
 */
public class DepartmentMemberActivity extends BaseActivity implements DepartmentMemberAdapter.OnThreeClick {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.tv_null)
    TextView tv_null;
    @BindView(R.id.tv_remove)
    TextView tv_remove;
    @BindView(R.id.bt_add)
    Button bt_add;
    @BindView(R.id.ll_null_content)
    LinearLayout ll_null_content;
    @BindView(R.id.rl_data)
    RelativeLayout rl_data;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bt_send)
    Button bt_send;

    /**
     * Department id taken from the launching intent, or -1 when the extra is absent. It is sent as
     * section_id on every request and passed on to the child screens.
     */
    int sectionId;
    /**
     * Department name, shown as the title and passed to the edit screen.
     */
    String sectionName;
    private DepartmentMemberAdapter adapter;
    /**
     * Members from the last successful fetch. deleteClick and editClick read it by adapter
     * position.
     */
    private List<DepartmentMember> dataList = new ArrayList<>();


    @Override
    protected void initView() {
        setContentView(R.layout.activity_department_member);
        ButterKnife.bind(this);

        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        // Pull-to-refresh here only closes the header after 2000 ms and makes no request. The list
        // reloads at start, after a removal and on result code 200.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        adapter = new DepartmentMemberAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnThreeClick(this);
    }

    /**
     * 获取部门成员列表
     */
    private void getDataList(boolean isCreate) {
        // Keying the request by section_id makes the server return only this department's members.
        Map<String, Object> params = new HashMap<>();
        params.put("section_id", sectionId);
        HttpUtils.doGET("https://api.logistics.example/api/section/getGroupUserList", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                dataList = ObjectTransUtils.toList(response.getList(), DepartmentMember.class);
                // With isCreate false, which is the only value passed in this class, an empty
                // result shows the empty-state panel; true would keep the list panel visible
                // instead.
                if (dataList.isEmpty()){
                    if (!isCreate){
                        ll_null_content.setVisibility(View.VISIBLE);
                        bt_send.setVisibility(View.GONE);
                        rl_data.setVisibility(View.GONE);
                    }else {
                        ll_null_content.setVisibility(View.GONE);
                        bt_send.setVisibility(View.VISIBLE);
                        rl_data.setVisibility(View.VISIBLE);
                    }

                }else {
                    ll_null_content.setVisibility(View.GONE);
                    bt_send.setVisibility(View.VISIBLE);
                    rl_data.setVisibility(View.VISIBLE);
                    // Only a non-empty result is pushed to the adapter.
                    adapter.refresh(dataList);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Read here, before getDataList below, so the first request carries this department's
        // section_id. A missing extra leaves -1.
        sectionId = getIntent().getIntExtra("sectionId", -1);
        sectionName = getIntent().getStringExtra("sectionName");
        tv_title.setText(sectionName);
        tv_null.setText("您还没有添加成员");
        tv_del.setText("修改");
        bt_send.setText("添加成员");
        // The first load happens here and not in onResume. Returning from a child screen therefore
        // reloads only through onActivityResult.
        getDataList(false);
    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goback();
            }
        });
        // Both add buttons open the add-member screen for this department with request code 1.
        bt_add.setOnClickListener((v) -> {
            Intent intent = new Intent(this, DepartmentCreateMemberActivity.class);
            intent.putExtra("sectionId", sectionId);
            startActivityForResult(intent, 1);
        });
        bt_send.setOnClickListener((v) -> {
            Intent intent = new Intent(this, DepartmentCreateMemberActivity.class);
            intent.putExtra("sectionId", sectionId);
            startActivityForResult(intent, 1);
        });
        // tv_del, labelled in initData, opens the department edit screen with the current id and
        // name.
        tv_del.setOnClickListener((v) -> {
            Intent intent = new Intent(this, DepartmentEditActivity.class);
            intent.putExtra("sectionId", sectionId);
            intent.putExtra("sectionName",sectionName);
            startActivityForResult(intent, 1);
        });
        // Asks for confirmation first. Only the positive button calls deleteSection, and the
        // negative one just shows a toast.
        tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showAlert(DepartmentMemberActivity.this, "删除部门", "确认要删除该部门吗", "删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteSection();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        UIUtils.toastShort("已取消");
                    }
                });
            }
        });
    }

    @Override
    protected void goback() {
        super.goback();

    }

    /**
     * 删除部门
     */
    private void deleteSection() {
        // Posts section_id to delete the whole department and finishes this screen on success,
        // returning to the previous screen. On failure the screen stays open.
        Map<String, Object> params = new HashMap<>();
        params.put("section_id", sectionId);
        HttpUtils.doPOST("https://api.logistics.example/api/section/deleteGroup", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }


    /**
     * 删除部门下的员工
     */
    private void deleteGroupUser(String tel) {
        // Identifies the member by phone number together with section_id. On success the list is
        // fetched again so the removed row disappears.
        Map<String, Object> params = new HashMap<>();
        params.put("section_id", sectionId);
        params.put("user_tel", tel);
        HttpUtils.doPOST("https://api.logistics.example/api/section/deleteGroupUser", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                getDataList(false);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    @Override
    public void deleteClick(int position) {
        // The dialog listener captures position and reads dataList only when the user confirms.
        // The index must still be valid at that moment.
        DialogUtils.showAlert(DepartmentMemberActivity.this, "移除成员", "确认要移除该成员吗", "移除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteGroupUser(dataList.get(position).getUser_tel());
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                UIUtils.toastShort("已取消");
            }
        });
    }

    @Override
    public void editClick(int position) {
        // Takes the section id from the tapped member row, not from the sectionId field.
        Intent intent = new Intent(this, DepartmentEditActivity.class);
        intent.putExtra("sectionId", dataList.get(position).getSection_id());
        startActivityForResult(intent, 1);
    }

    @Override
    public void select(int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 triggers a reload. Any other result, including a cancelled child
        // screen, leaves the list as it is.
        if (resultCode == 200) {
            getDataList(false);
        }
    }

}
