/*
 * Lets the user pick one of four role panels and then confirm. Tapping a panel stores an integer
 * code in level and repaints all four panels, so only the tapped one keeps its highlight colour
 * and gradient. Confirm passes that code to LoginActivity in the "level" int extra and closes this
 * screen. initView binds every view field and initListener attaches handlers to them, so the views
 * must be bound before the listeners are set. The back label calls goback() rather than going
 * through the shared listener.
 */
package com.beltara.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;

public class SelectChildRoleActivity extends BaseActivity {

    /**
     * The four panels and their four labels pair up by name. Every panel case rewrites the colour
     * or background of all eight views, so a new option needs a line in every case.
     */
    private LinearLayout ll_select_consignor;
    private LinearLayout ll_select_driver;
    private LinearLayout ll_select_gas;
    private LinearLayout ll_select_geren;
    private TextView tv_select_consignor;
    private TextView tv_select_driver;
    private TextView tv_select_geren;
    private TextView tv_select_gas;
    private TextView tv_back;
    private Button bt_select_determine;
    // -1 means no role has been selected yet
    private int level = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        // The layout must be set before the findViewById calls below, or each lookup returns null.
        setContentView(R.layout.activity_select_child_role);
        StatusBarUtils.setColor(this, UIUtils.getColor(R.color.colorWhite));
        ll_select_consignor = findViewById(R.id.ll_select_consignor);
        ll_select_driver = findViewById(R.id.ll_select_driver);
        ll_select_gas = findViewById(R.id.ll_select_gas);
        ll_select_geren = findViewById(R.id.ll_select_geren);
        tv_select_consignor = findViewById(R.id.tv_select_consignor);
        tv_select_driver = findViewById(R.id.tv_select_driver);
        tv_select_gas = findViewById(R.id.tv_select_gas);
        tv_select_geren = findViewById(R.id.tv_select_geren);
        tv_back = findViewById(R.id.tv_back);
        bt_select_determine = findViewById(R.id.bt_select_determine);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A new listener object is created for each view, but none holds state of its own. All
        // selection state lives in the activity's level field, so a single shared instance would
        // behave the same.
        ll_select_consignor.setOnClickListener(new MyOnClickListener());
        ll_select_driver.setOnClickListener(new MyOnClickListener());
        ll_select_gas.setOnClickListener(new MyOnClickListener());
        ll_select_geren.setOnClickListener(new MyOnClickListener());
        bt_select_determine.setOnClickListener(new MyOnClickListener());
        // Back has its own anonymous listener, so it never touches level or the panel colours.
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goback();
            }
        });

    }

    /**
     * An inner, non-static class, so it can write the enclosing activity's level and views. It
     * dispatches on the clicked view's id.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Example: tapping this panel sets level to 7, paints its label purple and its
                // background the purple gradient, and resets the other three pairs to txt_color_33
                // text on draw_white_6.
                case R.id.ll_select_consignor: {
                    level = 7;
                    tv_select_driver.setTextColor(getResources().getColor(R.color.txt_color_33));
                    tv_select_consignor.setTextColor(getResources().getColor(R.color.purple));
                    tv_select_gas.setTextColor(getResources().getColor(R.color.txt_color_33));
                    ll_select_driver.setBackground(getResources().getDrawable(R.drawable.draw_white_6));
                    ll_select_consignor.setBackground(getResources().getDrawable(R.drawable.draw_gradlient_purple));
                    ll_select_gas.setBackground(getResources().getDrawable(R.drawable.draw_white_6));

                    // This pair is reset after the other three, which still leaves only the tapped
                    // panel highlighted.
                    tv_select_geren.setTextColor(getResources().getColor(R.color.txt_color_33));
                    ll_select_geren.setBackground(getResources().getDrawable(R.drawable.draw_white_6));
                }
                break;
                case R.id.ll_select_driver: {
                    // Driver panel: code 8, blue label and blue gradient, with every other pair
                    // reset to the plain style.
                    level = 8;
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
                case R.id.ll_select_gas: {
                    // Gas panel: code 2, red label and red gradient.
                    level = 2;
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
                case R.id.ll_select_geren: {
                    // Code 9. This case resets the other three pairs first and applies the green
                    // highlight last.
                    level = 9;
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
                    // level stays -1 until some panel is tapped, so pressing confirm first does
                    // nothing and shows no message.
                    if (level != -1) {
                        Intent intent = new Intent(SelectChildRoleActivity.this, LoginActivity.class);
                        intent.putExtra("level", level);
                        startActivity(intent);
                        // Finishing after starting LoginActivity removes this picker from the back
                        // stack, so back from the login screen does not return here.
                        finish();
                    }
                }
                break;
            }
        }
    }


}
