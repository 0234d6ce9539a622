/*
 * Top-level role picker that uses the same four-panel highlight pattern as
 * SelectChildRoleActivity, but with its own codes: consignor 2, driver 1, gas 3, geren 7. On
 * confirm, code 7 opens SelectChildRoleActivity with no extra and leaves this screen unfinished
 * beneath it. Any other chosen code is logged, sent to LoginActivity as the "level" int extra, and
 * this screen is finished. Confirm does nothing until a panel has been tapped. initView must bind
 * the views before initListener attaches handlers to them.
 */
package com.beltara.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;

public class SelectRoleActivity extends BaseActivity {

    private LinearLayout ll_select_consignor;
    private LinearLayout ll_select_driver;
    private LinearLayout ll_select_gas;
    private LinearLayout ll_select_geren;
    private TextView tv_select_consignor;
    private TextView tv_select_driver;
    private TextView tv_select_geren;
    private TextView tv_select_gas;
    private Button bt_select_determine;
    private CardView cv_gas;
    // -1 means no role has been selected yet
    private int level = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only delegates to super, so level and the highlighted panel are not reset here when the
     * screen returns to the front, for example after coming back from SelectChildRoleActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        // The content view has to be set before the findViewById lookups, which would otherwise
        // return null.
        setContentView(R.layout.activity_select_role);
        StatusBarUtils.setColor(this, UIUtils.getColor(R.color.colorWhite));
        ll_select_consignor = findViewById(R.id.ll_select_consignor);
        ll_select_driver = findViewById(R.id.ll_select_driver);
        ll_select_gas = findViewById(R.id.ll_select_gas);
        ll_select_geren = findViewById(R.id.ll_select_geren);
        tv_select_consignor = findViewById(R.id.tv_select_consignor);
        tv_select_driver = findViewById(R.id.tv_select_driver);
        tv_select_geren = findViewById(R.id.tv_select_geren);
        tv_select_gas = findViewById(R.id.tv_select_gas);
        cv_gas = findViewById(R.id.cv_gas);
        bt_select_determine = findViewById(R.id.bt_select_determine);
        // Forced visible on every initView call, overriding whatever visibility the layout gives
        // the card.
        cv_gas.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each view gets its own stateless listener instance; the only shared state is the
        // activity's level field.
        ll_select_consignor.setOnClickListener(new MyOnClickListener());
        ll_select_driver.setOnClickListener(new MyOnClickListener());
        ll_select_gas.setOnClickListener(new MyOnClickListener());
        ll_select_geren.setOnClickListener(new MyOnClickListener());
        bt_select_determine.setOnClickListener(new MyOnClickListener());

    }

    /**
     * An inner class, so its cases can assign the enclosing activity's level and restyle its
     * views.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Example: tapping here stores 2, where the same panel on the child screen stores
                // 7. The codes are specific to each screen.
                case R.id.ll_select_consignor: {
                    level = 2;
                    tv_select_driver.setTextColor(getResources().getColor(R.color.txt_color_33));
                    tv_select_consignor.setTextColor(getResources().getColor(R.color.purple));
                    tv_select_gas.setTextColor(getResources().getColor(R.color.txt_color_33));
                    ll_select_driver.setBackground(getResources().getDrawable(R.drawable.draw_white_6));
                    ll_select_consignor.setBackground(getResources().getDrawable(R.drawable.draw_gradlient_purple));
                    ll_select_gas.setBackground(getResources().getDrawable(R.drawable.draw_white_6));

                    tv_select_geren.setTextColor(getResources().getColor(R.color.txt_color_33));
                    ll_select_geren.setBackground(getResources().getDrawable(R.drawable.draw_white_6));
                }
                break;
                // Driver panel: code 1, blue label and blue gradient, with the other three pairs
                // set to txt_color_33 on draw_white_6.
                case R.id.ll_select_driver: {
                    level = 1;
                    tv_select_driver.setTextColor(getResources().getColor(R.color.blue_163DD2));
                    tv_select_consignor.setTextColor(getResources().getColor(R.color.txt_color_33));
                    tv_select_gas.setTextColor(getResources().getColor(R.color.txt_color_33));
                    ll_select_driver.setBackground(getResources().getDrawable(R.drawable.draw_gradlient_blue));
                    ll_select_consignor.setBackground(getResources().getDrawable(R.drawable.draw_white_6));
                    ll_select_gas.setBackground(getResources().getDrawable(R.drawable.draw_white_6));

                    tv_select_geren.setTextColor(getResources().getColor(R.color.txt_color_33));
                    ll_select_geren.setBackground(getResources().getDrawable(R.drawable.draw_white_6));
                }
                break;
                // Gas panel: code 3, red label and red gradient.
                case R.id.ll_select_gas: {
                    level = 3;
                    tv_select_driver.setTextColor(getResources().getColor(R.color.txt_color_33));
                    tv_select_consignor.setTextColor(getResources().getColor(R.color.txt_color_33));
                    tv_select_gas.setTextColor(getResources().getColor(R.color.red_CF0909));
                    ll_select_driver.setBackground(getResources().getDrawable(R.drawable.draw_white_6));
                    ll_select_consignor.setBackground(getResources().getDrawable(R.drawable.draw_white_6));
                    ll_select_gas.setBackground(getResources().getDrawable(R.drawable.draw_gradlient_red));

                    tv_select_geren.setTextColor(getResources().getColor(R.color.txt_color_33));
                    ll_select_geren.setBackground(getResources().getDrawable(R.drawable.draw_white_6));
                }
                break;
                // Code 7 marks this panel as the route to the second picker, not a value for
                // LoginActivity. Its green highlight is applied after the other pairs are reset.
                case R.id.ll_select_geren: {
                    level = 7;
                    tv_select_driver.setTextColor(getResources().getColor(R.color.txt_color_33));
                    tv_select_consignor.setTextColor(getResources().getColor(R.color.txt_color_33));
                    tv_select_gas.setTextColor(getResources().getColor(R.color.txt_color_33));
                    ll_select_driver.setBackground(getResources().getDrawable(R.drawable.draw_white_6));
                    ll_select_consignor.setBackground(getResources().getDrawable(R.drawable.draw_white_6));
                    ll_select_gas.setBackground(getResources().getDrawable(R.drawable.draw_white_6));
                    tv_select_geren.setTextColor(getResources().getColor(R.color.green));
                    ll_select_geren.setBackground(getResources().getDrawable(R.drawable.draw_gradlient_green));
                }
                break;
                case R.id.bt_select_determine: {

                    // The 7 check comes before the -1 test, so from this screen code 7 never
                    // reaches LoginActivity. The child picker chooses and sends its own code.
                    if(level==7){
                        Intent intent = new Intent(SelectRoleActivity.this, SelectChildRoleActivity.class);
                        // No finish() here and no extra, so back from the child picker returns to
                        // this screen.
                        startActivity(intent);
                    }else if (level != -1) {
                        MyLogUtils.debug("TAG", "----------level: "+level);
                        Intent intent = new Intent(SelectRoleActivity.this, LoginActivity.class);
                        intent.putExtra("level", level);
                        startActivity(intent);
                        // Finished only on the login path, which drops this picker from the back
                        // stack.
                        finish();
                    }
                }
                break;
            }
        }
    }


}
