/*
 * Shows a city list with a letter sidebar that jumps the list to the chosen letter. onCreate
 * builds a CityPickController over the activity's content view. The controller finds the overlay
 * text, sidebar and list inside that root, makes the sidebar show letters in the overlay and
 * report touches to the controller, and backs the list with a CityAdapter over its own city list.
 * A touched letter is turned into a list position by the adapter.
 */
package com.beltara.driver.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.CityBean;
import com.beltara.driver.common.adapter.CityAdapter;
import com.beltara.driver.common.view.LetterSideBar;

import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends BaseActivity {

    private CityPickController mController;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The controller looks views up with findViewById, so the layout must already be set when
        // it is constructed.
        mController = new CityPickController(this, findViewById(android.R.id.content));

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_city_select);
    }

    public class CityPickController implements LetterSideBar.OnTouchLetterListener {

        private View mRootView;

        private Context mContext;
        /**
         * The same list instance is handed to CityAdapter, so the adapter sees changes made to it
         * in place.
         */
        private List<CityBean> mCities = new ArrayList<>();

        private TextView mTvMask;
        private ListView mLvCityList;
        private LetterSideBar mLsSidebar;

        private CityAdapter mAdapter;

        public CityPickController(Context context, View Root) {
            mRootView = Root;
            mContext = context;
            // Has to run before the adapter is attached, because this call is where mLvCityList is
            // assigned.
            initView();

            mAdapter = new CityAdapter(mContext, mCities);
            mLvCityList.setAdapter(mAdapter);
        }

        private void initView() {
            mTvMask = (TextView) mRootView.findViewById(R.id.id_tv_mask);
            mLsSidebar = (LetterSideBar) mRootView.findViewById(R.id.id_ls_sidebar);
            mLvCityList = (ListView) mRootView.findViewById(R.id.id_lv_citys);

            mLsSidebar.setOverLayTextView(mTvMask);
            mLsSidebar.setOnTouchLetterListener(this);
        }

        @Override
        public void onLetterSelected(String letter) {
            int position = mAdapter.getPosition(letter);
            // A result of -1 means the adapter has no entry for the letter, and the list is left
            // where it is.
            if (position != -1) {
                mLvCityList.setSelection(position);
            }
        }

    }
}
