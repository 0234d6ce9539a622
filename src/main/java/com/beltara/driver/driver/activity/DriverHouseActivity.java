/*
 * Shows a hub screen with a back control, a gas-station button and eight buttons, each of which
 * opens GDMapActivity with a fixed search word. initView sets the layout and looks up the views
 * into fields, and initListener then attaches click handlers to them, so initView must have run
 * before initListener or the fields are still null. A single listener class dispatches on the
 * clicked view's id and either finishes the activity or starts another one.
 */
package com.beltara.driver.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.common.activity.GDMapActivity;
import com.beltara.driver.utils.StatusBarUtils;

public class DriverHouseActivity extends BaseActivity {
    /**
     * Points at this activity and serves as the Intent context in the map cases; it is assigned
     * here and again in initView.
     */
    private DriverHouseActivity context = this;
    private Button btn2,btn3, btnNearby,btn21,btn22,btn23,btn24,btn25,bt_driver_house_gas;
    private ImageView imgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_driver_house);
        StatusBarUtils.setTransparent(this);

        context = this;


        // findViewById returns null when an id is missing from activity_driver_house, and that
        // null would then throw in initListener.
        imgBack = (ImageView) findViewById(R.id.imgBack);
        bt_driver_house_gas = (Button) findViewById(R.id.bt_driver_house_gas);
        btnNearby = (Button) findViewById(R.id.btnNearby);
        btn2 = (Button) findViewById(R.id.btn2);
        btn3 = (Button) findViewById(R.id.btn3);

        btn21 = (Button) findViewById(R.id.btn21);
        btn22 = (Button) findViewById(R.id.btn22);
        btn23 = (Button) findViewById(R.id.btn23);
        btn24 = (Button) findViewById(R.id.btn24);
        btn25 = (Button) findViewById(R.id.btn25);
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Every view gets a separate MyOnClickListener instance; the class keeps no state, so each
        // instance behaves the same.
        imgBack.setOnClickListener(new MyOnClickListener());
        bt_driver_house_gas.setOnClickListener(new MyOnClickListener());
        btnNearby.setOnClickListener(new MyOnClickListener());
        btn2.setOnClickListener(new MyOnClickListener());
        btn3.setOnClickListener(new MyOnClickListener());

        btn21.setOnClickListener(new MyOnClickListener());
        btn22.setOnClickListener(new MyOnClickListener());
        btn23.setOnClickListener(new MyOnClickListener());
        btn24.setOnClickListener(new MyOnClickListener());
        btn25.setOnClickListener(new MyOnClickListener());
    }

    /**
     * Chooses the action from the clicked view's id, so only views whose ids appear in the switch
     * do anything.
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            // An id that matches no case falls through with intent left null and no activity is
            // started.
            switch (v.getId()) {
                case R.id.imgBack:
                    DriverHouseActivity.this.finish();
                    break;
                case R.id.bt_driver_house_gas:
                    // This case uses DriverHouseActivity.this directly rather than the context
                    // field; both refer to the same activity.
                    intent = new Intent(DriverHouseActivity.this, GasStationsActivity.class);
                    startActivity(intent);
                    break;
                // Every map case sends the same two extras: "key" with a fixed search word that
                // varies by button, and "ctrg" as an empty string.
                case R.id.btnNearby:
                    intent = new Intent(context, GDMapActivity.class);
                    intent.putExtra("key", "酒店");
                    intent.putExtra("ctrg", "");
                    startActivity(intent);
                    break;

                case R.id.btn2:
                    intent = new Intent(context, GDMapActivity.class);
                    intent.putExtra("key", "美食");
                    intent.putExtra("ctrg", "");
                    startActivity(intent);
                    break;
                case R.id.btn3:
                    intent = new Intent(context, GDMapActivity.class);
                    intent.putExtra("key", "银行");
                    intent.putExtra("ctrg", "");
                    startActivity(intent);
                    break;
                case R.id.btn21:
                    intent = new Intent(context, GDMapActivity.class);
                    intent.putExtra("key", "高速");
                    intent.putExtra("ctrg", "");
                    startActivity(intent);
                    break;
                case R.id.btn22:
                    intent = new Intent(context, GDMapActivity.class);
                    intent.putExtra("key", "物流园区");
                    intent.putExtra("ctrg", "");
                    startActivity(intent);
                    break;
                case R.id.btn23:
                    intent = new Intent(context, GDMapActivity.class);
                    intent.putExtra("key", "汽修汽配");
                    intent.putExtra("ctrg", "");
                    startActivity(intent);
                    break;
                case R.id.btn24:
                    intent = new Intent(context, GDMapActivity.class);
                    intent.putExtra("key", "停车场");
                    intent.putExtra("ctrg", "");
                    startActivity(intent);
                    break;
                case R.id.btn25:
                    intent = new Intent(context, GDMapActivity.class);
                    intent.putExtra("key", "服务区");
                    intent.putExtra("ctrg", "");
                    startActivity(intent);
                    break;

            }


        }


    }

    /**
     * Only forwards to the superclass; this screen has no permission handling of its own.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
