/*
 * Hosts the driver's order lists as pages of a ViewPager kept in step with a RadioGroup tab strip,
 * plus an icon that opens WaybillHistoryActivity. Checking a radio button moves the pager and
 * recolours the two named buttons. Swiping the pager checks the matching radio button, which runs
 * the same checked-change logic. intDate builds WaybillChangeFragment pages for order types 0 and
 * 3, attaches them through WaybillChangeAdapter and selects the first tab. It relies on initView
 * having already found vp_choose and rg_choose.
 */
package com.beltara.driver.driver.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.driver.activity.WaybillHistoryActivity;
import com.beltara.driver.driver.adapter.WaybillChangeAdapter;

import java.util.ArrayList;

public class WaybillFragment extends BaseFragment {

    private ViewPager vp_choose;
    private RadioGroup rg_choose;
    private RadioButton rb_confirm;
    private RadioButton rb_transport;

    /**
     * A fragment's index in this list is its pager position, and the same number the tab switches
     * use.
     */
    private ArrayList<WaybillChangeFragment> fragments;
    private ImageView iv_waybill_history;

    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_driver_waybill, null);
        iv_waybill_history = (ImageView)view.findViewById(R.id.iv_waybill_history);
        iv_waybill_history.setOnClickListener(new MyOnClickListener());
        vp_choose = (ViewPager)view.findViewById(R.id.vp_choose);
        rg_choose = (RadioGroup)view.findViewById(R.id.rg_choose);
        rb_confirm = (RadioButton)view.findViewById(R.id.rb_confirm);
        rb_transport = (RadioButton)view.findViewById(R.id.rb_transport);
        rg_choose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only rb_confirm and rb_transport get the red highlight. For rb_dsh, rb_djs and
                // rb_yjs, both named buttons are set to blue_home.
                switch (checkedId){
                    case R.id.rb_confirm:
                        // This does not loop back. onPageSelected then checks the button that is
                        // already checked, and RadioGroup.check returns without another callback
                        // when the id is unchanged.
                        vp_choose.setCurrentItem(0);
                        rb_confirm.setTextColor(getResources().getColor(R.color.red1));
                        rb_transport.setTextColor(getResources().getColor(R.color.blue_home));
                        break;
                    case R.id.rb_transport:
                        vp_choose.setCurrentItem(1);
                        rb_confirm.setTextColor(getResources().getColor(R.color.blue_home));
                        rb_transport.setTextColor(getResources().getColor(R.color.red1));
                        break;
                    case R.id.rb_dsh:
                        vp_choose.setCurrentItem(2);
                        rb_confirm.setTextColor(getResources().getColor(R.color.blue_home));
                        rb_transport.setTextColor(getResources().getColor(R.color.blue_home));
                        break;
                    case R.id.rb_djs:
                        vp_choose.setCurrentItem(3);
                        rb_confirm.setTextColor(getResources().getColor(R.color.blue_home));
                        rb_transport.setTextColor(getResources().getColor(R.color.blue_home));
                        break;
                    case R.id.rb_yjs:
                        vp_choose.setCurrentItem(4);
                        rb_confirm.setTextColor(getResources().getColor(R.color.blue_home));
                        rb_transport.setTextColor(getResources().getColor(R.color.blue_home));
                        break;
                }
            }
        });
        vp_choose.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe checks the matching button, and that checked-change callback does the
                // recolouring.
                switch (i){
                    case 0:
                        rg_choose.check(R.id.rb_confirm);
                        break;
                    case 1:
                        rg_choose.check(R.id.rb_transport);
                        break;
                    case 2:
                        rg_choose.check(R.id.rb_dsh);
                        break;
                    case 3:
                        rg_choose.check(R.id.rb_djs);
                        break;
                    case 4:
                        rg_choose.check(R.id.rb_yjs);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return view;
    }

    @Override
    protected void intDate() {
        super.intDate();
        initFragment();
        // The pager adapter gets the page list and the manager returned by getFragmentManager.
        WaybillChangeAdapter myViewPageAdapter = new WaybillChangeAdapter(getFragmentManager(),fragments);
        vp_choose.setAdapter(myViewPageAdapter);
        // The pager already starts at 0, so this call does not raise onPageSelected; the check
        // below is what runs the colour change.
        vp_choose.setCurrentItem(0);
        // 通知模拟点击第一个选项,从而导致底部菜单栏文字颜色变化
        rg_choose.check(R.id.rb_confirm);
    }

    private void initFragment(){
        fragments = new ArrayList<>();
        // The receiver in WaybillChangeFragment reloads instances of type 0 and 3 on its two
        // broadcasts.
        fragments.add(new WaybillChangeFragment(0));
        fragments.add(new WaybillChangeFragment(3));
    }

    //把头部的点击事件全部放在一起
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.iv_waybill_history:
                    Intent intent = new Intent(context, WaybillHistoryActivity.class);
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
