/*
 * Edits an existing department: its name, its permission statuses and a waybill-sharing switch.
 * The launching intent supplies sectionId, shared_waybill and sectionName. initData draws the
 * switch from shared_waybill, then fetches this section's permissions. One params map collects
 * section_id, each permission's status keyed by its var, section_name and shared_waybill. A switch
 * tap saves at once through saveSectionShare and undoes the visual change if that request fails,
 * while the send button saves everything through saveSection.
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
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class DepartmentEditActivity extends BaseActivity implements PermissionAdapter.OnThreeClick {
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

    private PermissionAdapter adapter;
    private List<PermissionBean> list;
    private Map<String, Object> params = new HashMap<>();
    /**
     * Filled from the intent; -1 marks a missing number extra. shared_waybill 1 means sharing is
     * on, and any other value is drawn as off.
     */
    int sectionId;
    int shared_waybill;
    String sectionName;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_department_edit);
        ButterKnife.bind(this);
        adapter = new PermissionAdapter(this);
        lv_permission.setAdapter(adapter);
        adapter.setOnThreeClick(this);
    }

    private void getPermissionList() {
        // section_id stays in params after this, so both update requests send it too.
        params.put("section_id", sectionId);
        // On success builds list, shows it, and copies each permission's status into params under
        // its var.
        HttpUtils.doGET("https://api.freight.example/api/section/getAuthoritySection", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                xtHttpResponse.getData().optString("section_name");
                JSONArray array = xtHttpResponse.getData().optJSONArray("group");
                list = ObjectTransUtils.toList(array, PermissionBean.class);
                adapter.refresh(list);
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
        sectionId = getIntent().getIntExtra("sectionId", -1);
        shared_waybill = getIntent().getIntExtra("shared_waybill", -1);
        sectionName = getIntent().getStringExtra("sectionName");
        // 1 shows the on icon and hides the share row; anything else, including -1 from a missing
        // extra, shows the off icon and the share row.
        if (shared_waybill == 1) {
            img_status_on.setVisibility(View.VISIBLE);
            img_status_off.setVisibility(View.GONE);
            rl_share.setVisibility(View.GONE);
        } else {
            img_status_on.setVisibility(View.GONE);
            img_status_off.setVisibility(View.VISIBLE);
            rl_share.setVisibility(View.VISIBLE);
        }
        tv_title.setText("修改部门");
        tv_del.setVisibility(View.GONE);
        bt_send.setText("修改");
        et_name.setText(sectionName);
        tv_share_parent.setText("开启后，加入该部门的成员可以看到您的运单");
        // Each tap flips the icons and shared_waybill first, then saves at once, so the screen
        // shows the new value before the server answers.
        img_status_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_status_on.setVisibility(View.GONE);
                img_status_off.setVisibility(View.VISIBLE);
                rl_share.setVisibility(View.VISIBLE);
                shared_waybill = 0;
                saveSectionShare();
            }
        });
        img_status_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_status_on.setVisibility(View.VISIBLE);
                img_status_off.setVisibility(View.GONE);
                rl_share.setVisibility(View.GONE);
                shared_waybill = 1;
                saveSectionShare();
            }
        });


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
                Intent intent = new Intent(DepartmentEditActivity.this, ShareWaybillActivity.class);
                // Passes this department's id to the share screen.
                intent.putExtra("sectionId", sectionId);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts the name, current shared_waybill and every permission status in params in one update.
     */
    private void saveSection() {
        params.put("section_name", et_name.getText().toString());
        params.put("shared_waybill", shared_waybill);
        // The progress dialog is dismissed on both success and failure.
        DialogUtil.showDialog(this, "设置中");
        HttpUtils.doPOST("https://api.freight.example/api/section/updateAuthSection", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {
                DialogUtil.dismissDialog();
                // Closes without setting a result code.
                finish();
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Sends the same update as saveSection with the new shared_waybill, but without a dialog; sent
     * records the value this request carries.
     */
    private void saveSectionShare() {
        params.put("section_name", et_name.getText().toString());
        params.put("shared_waybill", shared_waybill);
        final int sent = shared_waybill;
        HttpUtils.doPOST("https://api.freight.example/api/section/updateAuthSection", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse xtHttpResponse) {

            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                // If the user tapped again before this failure arrived, shared_waybill no longer
                // equals sent and the newer request owns the state, so nothing is undone. Example:
                // tap to 0, then to 1, then the first request fails: 1 != 0, so it returns.
                if (shared_waybill != sent) {
                    return;
                }
                // Reverts to the opposite of what was sent and redraws with the same rule as
                // initData. Example: sent is 1 and fails, so shared_waybill becomes 0 and the off
                // icon and share row are shown.
                shared_waybill = sent == 1 ? 0 : 1;
                boolean on = shared_waybill == 1;
                img_status_on.setVisibility(on ? View.VISIBLE : View.GONE);
                img_status_off.setVisibility(on ? View.GONE : View.VISIBLE);
                rl_share.setVisibility(on ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void goback() {
        super.goback();
    }

    @Override
    public void editClick(int position) {

    }

    /**
     * Called by the adapter when a row's status changes: hides the keyboard and replaces that
     * permission's entry in params.
     */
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
