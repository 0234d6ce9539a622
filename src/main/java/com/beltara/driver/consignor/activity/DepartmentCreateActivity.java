/*
 * Shows the form for creating a department: a name field, a permission list loaded from the
 * server, and a waybill-sharing switch. initView binds the views and attaches a PermissionAdapter
 * that reports row actions back to this activity. initData sets the screen texts and the switch
 * handlers, then fetches the permissions, whose statuses seed the params map. setStatus overwrites
 * entries in that map as rows change, and saveSection adds the typed name and posts the whole map,
 * so every permission entry that reached params, whether fetched or changed, is sent with the
 * name.
 */
package com.beltara.driver.consignor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.PermissionBean;
import com.beltara.driver.consignor.adapter.PermissionAdapter;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Implements PermissionAdapter.OnThreeClick so the adapter can report row actions by position,
 * which are resolved against list.
 */
public class DepartmentCreateActivity extends BaseActivity implements PermissionAdapter.OnThreeClick {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_del)
    TextView tv_del;
    @BindView(R.id.bt_back)
    Button bt_back;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.lv_permission)
    ListView lv_permission;
    @BindView(R.id.bt_send)
    Button bt_send;
    @BindView(R.id.img_status_on)
    ImageView img_status_on;
    @BindView(R.id.img_status_off)
    ImageView img_status_off;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.tv_share_parent)
    TextView tv_share_parent;

    /**
     * Created empty in initView; it shows rows only after getPermissionList calls refresh.
     */
    private PermissionAdapter adapter;
    /**
     * Permissions from the last successful fetch; setStatus indexes into it, so it relies on rows
     * existing only after this is filled.
     */
    private List<PermissionBean> list;
    /**
     * Request body shared by the fetch callback, setStatus and saveSection; keys are permission
     * vars plus section_name, and a later put for the same key replaces the earlier value.
     */
    private Map<String, Object> params = new HashMap<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_department_create);
        ButterKnife.bind(this);
        // Views must already be bound here, since the adapter is attached to lv_permission, which
        // ButterKnife fills in.
        adapter = new PermissionAdapter(this);
        lv_permission.setAdapter(adapter);
        adapter.setOnThreeClick(this);
    }

    private void getPermissionList() {
        // Sends no parameters; on success converts the group array into PermissionBean objects,
        // shows them, and copies each status into params so an untouched permission still goes out
        // on save.
        HttpUtils.doGET("https://api.freight.example/api/section/getAuthoritySection", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                xtHttpResponse.getData().optString("section_name");
                JSONArray array = xtHttpResponse.getData().optJSONArray("group");
                list = ObjectTransUtils.toList(array, PermissionBean.class);
                adapter.refresh(list);
                // Permissions sharing a var collapse to one key, with the later status winning.
                for (PermissionBean permission : list) {
                    params.put(permission.getVar(), permission.getStatus());
                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tv_title.setText("创建部门");
        tv_del.setVisibility(View.GONE);
        bt_send.setText("立即创建");
        tv_share_parent.setText("创建部门后才可以修改");
        // A disabled view does not fire its click listener, so once the on icon is showing the
        // switch cannot be turned back off on this screen.
        img_status_on.setEnabled(false);
        // The two icons act as one switch: only one is visible at a time, and the share row shows
        // only while the off icon does. Only visibility changes here; nothing is written to
        // params, so the switch is not part of the create request.
        img_status_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_status_on.setVisibility(View.GONE);
                img_status_off.setVisibility(View.VISIBLE);
                rl_share.setVisibility(View.VISIBLE);
            }
        });
        img_status_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_status_on.setVisibility(View.VISIBLE);
                img_status_off.setVisibility(View.GONE);
                rl_share.setVisibility(View.GONE);
            }
        });


        // Started only after the switch handlers are in place; the list fills in whenever the
        // response arrives.
        getPermissionList();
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

        // Only an empty name blocks the request; a name of just spaces is sent.
        bt_send.setOnClickListener(v -> {
            if (et_name.getText().toString().isEmpty()) {
                UIUtils.toastShort("请填写部门名称");
                return;
            }
            saveSection();
        });

        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share screen with no extras.
                Intent intent = new Intent(DepartmentCreateActivity.this, ShareWaybillActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Adds the typed name to params and posts the whole map, so fetched statuses and any later
     * setStatus changes go with it. On success it shows a toast, returns result code 200 and
     * closes.
     */
    private void saveSection() {
        params.put("section_name", et_name.getText().toString());
        HttpUtils.doPOST("https://api.freight.example/api/section/createSection", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                UIUtils.toastShort("添加成功");
                // The caller can test for 200 to know a department was created.
                setResult(200);
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {

            }
        });
    }

    @Override
    protected void goback() {
        super.goback();
    }

    @Override
    public void editClick(int position) {
        params.get(list.get(position).getVar());
    }

    @Override
    public void setStatus(int position, int status) {
        SystemUtil.closeKeyBoard(this);
        params.put(list.get(position).getVar(), status);
    }

    @Override
    public void deleteClick(int position) {

    }

    @Override
    public void select(int position) {

    }
}
