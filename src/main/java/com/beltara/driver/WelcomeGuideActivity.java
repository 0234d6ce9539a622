/*
 * First-run guide that pages through three drawables in a ViewPager with a dot indicator. The
 * current page index is tracked in mPosition from page-change events. The single button reads it
 * to either advance one page or, on the last page, open VisitorMainActivity and finish. The
 * hard-coded index 2 in both listeners assumes exactly the three images added in initData.
 */
package com.beltara.driver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.visitor.VisitorMainActivity;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class WelcomeGuideActivity extends BaseActivity {

    private ViewPager vp_welcome;
    private TextView tv_in;
    private CircleIndicator circle_indicator;
    private List<Integer> list = new ArrayList<>();// 图片数据源
    /**
     * Holds one prebuilt ImageView per entry in list, at the same index; the adapter hands these
     * out instead of creating new views.
     */
    private List<ImageView> imageViewList = new ArrayList<>();// ImageView集合
    /**
     * Only onPageSelected writes this, so it stays 0 until the first page change.
     */
    private int mPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        MyLogUtils.e("ZH_APP", "欢迎页init start");

        setContentView(R.layout.activity_welcome_guide);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
        vp_welcome = (ViewPager) findViewById(R.id.vp_welcome);
        tv_in = (TextView) findViewById(R.id.tv_in);
        circle_indicator = (CircleIndicator) findViewById(R.id.circle_indicator);
        MyLogUtils.e("ZH_APP", "欢迎页init done");
    }

    @Override
    protected void initListener() {
        super.initListener();

        vp_welcome.addOnPageChangeListener(new MyOnPageChangeListener());
        tv_in.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initData() {
        super.initData();

        list.add(R.drawable.guilde1);
        list.add(R.drawable.guilde2);
        list.add(R.drawable.guilde3);

        for (int imageId : list) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(imageId);
            imageViewList.add(imageView);
        }

        // The adapter is set before the indicator is attached on the next line, so the indicator
        // can read the page count.
        vp_welcome.setAdapter(new MyPagerAdapter());
        // 建立 ViewPager 和 CircleIndicator 之间的联系
        circle_indicator.setViewPager(vp_welcome);
    }

    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is what the identity check in
            // isViewFromObject relies on.
            container.addView(imageViewList.get(position));
            return imageViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mPosition = position;
            // Index 2 is the third and last image. Until the first page change, the label is
            // whatever the layout sets.
            if (position == 2) {
                tv_in.setText("立即进入");
            } else {
                tv_in.setText("下一页");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_in) {
                if (mPosition == 2) {
                    Intent intent = new Intent(WelcomeGuideActivity.this, VisitorMainActivity.class);
                    startActivity(intent);
                    // Finishing here keeps the guide out of the back stack once the user has
                    // entered.
                    finish();
                } else {
                    // setCurrentItem fires onPageSelected, which updates mPosition and the label,
                    // so the next tap sees the new page.
                    vp_welcome.setCurrentItem(mPosition + 1);
                }
            }
        }
    }
}
