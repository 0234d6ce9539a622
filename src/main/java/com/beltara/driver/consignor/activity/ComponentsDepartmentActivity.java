/*
 * Screen for forming a department. It checks a phone number and password, then opens a role-choice
 * popup, and it can also launch the goods issue/receive screen in one of two modes. One inner
 * listener class handles the form button, both department entries and the popup's confirm and
 * cancel buttons, switching on the clicked view's id. The popup is built once in initPopUnit, so
 * it and its radio fields must exist before any click reaches showPopUnit or the popup buttons.
 * Confirming stores the chosen role code, 4 or 5, in getType.
 */
package com.beltara.driver.consignor.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.User;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;

public class ComponentsDepartmentActivity extends BaseActivity {

    private TextView components_tianjia,department_fdbm,department_shbm,txtTitle;
    private ConstraintLayout title;
    private EditText components_sjh,edtPwd;
    /**
     * Role code chosen in the popup: it starts at 4, is set to 4 for the first radio option and 5
     * for the second, and keeps its previous value if neither is checked.
     */
    private int getType = 4;
    private int userId = -1;
    private ComponentsDepartmentActivity context=null;
    private PopupWindow popUnit;
    private RadioButton popsel_fdy,popsel_shy;
    private RadioGroup radio_popsel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_components_department);
        context = this;
        // Casts the cached "user" object and reads its id; if the lookup yields null, the
        // getUser_id call throws a NullPointerException.
        userId = ((User)CacheUtils.getObject(this,"user")).getUser_id();
        title = findViewById(R.id.title);
        components_sjh = findViewById(R.id.components_sjh);
        edtPwd = findViewById(R.id.edtPwd);
        components_tianjia = findViewById(R.id.components_tianjia);
        department_fdbm = findViewById(R.id.department_fdbm);
        department_shbm = findViewById(R.id.department_shbm);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("组建部门");
        // Keeps the bottom padding but pushes the title below the status bar that the next lines
        // make transparent. For example, with a 72 px status bar and 5 dp converting to 15 px, the
        // top padding becomes 87 px.
        int paddingBottom = title.getPaddingBottom();
        title.setPadding(0, StatusBarUtils.getHeight(this) + UIUtils.dp2px(5), 0, paddingBottom);
        StatusBarUtils.setTransparent(this);
        // Builds the popup here so popUnit and the radio buttons are set before any listener can
        // use them.
        initPopUnit();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each view gets its own listener instance, but all of them act on the outer activity's
        // shared fields.
        components_tianjia.setOnClickListener(new MyOnClickListener());
        department_fdbm.setOnClickListener(new MyOnClickListener());
        department_shbm.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /*
    * 创建弹窗
    * */
    private void initPopUnit() {
        View view = View.inflate(this, R.layout.pop_sel_role, null);
        view.findViewById(R.id.pop_sel_qd).setOnClickListener(new MyOnClickListener());
        view.findViewById(R.id.pop_sel_qx).setOnClickListener(new MyOnClickListener());
        popsel_fdy = view.findViewById(R.id.popsel_fdy);
        popsel_shy = view.findViewById(R.id.popsel_shy);
        radio_popsel = view.findViewById(R.id.radio_popsel);

        // The popup fills the window in both directions, so it covers the whole form while shown.
        popUnit = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

        popUnit.setOutsideTouchable(true);
        // Not focusable, so key events such as Back go to the activity instead of the popup; the
        // popup is closed through its two buttons.
        popUnit.setFocusable(false);
        popUnit.setTouchable(true);
    }

    /*
     * 弹出Popuwindow
     * */
    private void showPopUnit() {
        // Shows the popup anchored below the add button.
        popUnit.showAsDropDown(components_tianjia);
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId() ) {
                // Checks run in order: empty phone, then a length other than exactly 11
                // characters, then an empty password. The first failure shows a toast and returns
                // without opening the popup. Only the length is checked, so "13800138000" passes
                // and a 10-character entry fails.
                case R.id.components_tianjia:
                    String user_phone = components_sjh.getText().toString().trim();
                    if (TextUtils.isEmpty(user_phone)) {
                        ShowToast.ShowShorttoast(ComponentsDepartmentActivity.this,"手机号不能为空");
                        return;
                    }
                    if (user_phone.length() != 11) {
                        ShowToast.ShowShorttoast(ComponentsDepartmentActivity.this,"手机号格式错误");
                        return;
                    }
                    String user_pwd = edtPwd.getText().toString().trim();
                    if (TextUtils.isEmpty(user_pwd)) {
                        ShowToast.ShowShorttoast(ComponentsDepartmentActivity.this,"密码不能为空");
                        return;
                    }
                    showPopUnit();
                    break;
                // Both department entries open the same screen and differ only in extras: here
                // pageType "fadan" with id 4, below "shouhuo" with id 5, the same codes the popup
                // stores in getType.
                case R.id.department_fdbm:
                    Intent intent = new Intent(ComponentsDepartmentActivity.this, Issueandreceivegoodsactivity.class);
                    intent.putExtra("pageType","fadan");
                    intent.putExtra("id",4);
                    startActivity(intent);
                    break;
                case R.id.department_shbm:
                    Intent intent1 = new Intent(ComponentsDepartmentActivity.this, Issueandreceivegoodsactivity.class);
                    intent1.putExtra("pageType","shouhuo");
                    intent1.putExtra("id",5);
                    intent1.putExtra("id",5);
                    startActivity(intent1);
                    break;
                case R.id.pop_sel_qd:
                    // The first option is tested first; if neither radio is checked, getType is
                    // left unchanged and the popup still closes.
                    if (popsel_fdy.isChecked()) {
                        getType = 4;
                    }else if (popsel_shy.isChecked()) {
                        getType = 5;
                    }

                    popUnit.dismiss();
                    break;
                case R.id.pop_sel_qx:
                    // Cancel shows a long toast and closes the popup without touching getType.
                    Toast.makeText(ComponentsDepartmentActivity.this,"取消",Toast.LENGTH_LONG).show();
                    popUnit.dismiss();
                    break;
            }
        }
    }
}
