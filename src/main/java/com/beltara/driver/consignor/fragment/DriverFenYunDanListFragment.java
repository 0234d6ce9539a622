/*
 * Lists split waybills for one cph, with a search box, five status tabs and pull-to-refresh.
 * create packs cph, pageType and a freight price into the arguments. initView reads cph and
 * pageType, binds the views and registers with EventBus, and then intDate builds the
 * FenYunDanListAdapter from pageType, the cached user's level and the price and starts the first
 * load. Refresh, load-more, a tap on the empty view, the search button, a status tab and a
 * CheckPayEvent each call getWaybillList with the current search text and the selected type.
 * getWaybillList shows a short toast and logs a fixed text.
 */
package com.beltara.driver.consignor.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.OwnerDriverList;
import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.adapter.FenYunDanListAdapter;
import com.beltara.driver.event.CheckPayEvent;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverFenYunDanListFragment extends BaseFragment {

    private RecyclerView rv_yun_dan;
    private LinearLayout llSearch;
    private TextView tv_search;
    private EditText et_search;
    private FenYunDanListAdapter adapter;
    private RelativeLayout rlEmpty;
    private RefreshLayout refreshLayout;

    private List<OwnerDriverList> waybillLists;
    private LinearLayout ll_status;
    private TextView s_dth;
    private TextView s_ysz;
    private TextView s_dsh;
    private TextView s_djs;
    private TextView s_yjs;
    private TextView txtTime;
    /**
     * Code of the selected status tab: 0, 3, 4, 5 or 6, set by MyOnClickListener and sent with
     * every getWaybillList call; it starts at 0, which matches the s_dth tab.
     */
    private int type = 0;
    private int pageType;
    /**
     * Static, so one value is shared by every instance; intDate falls back to it only when there
     * are no arguments or they hold no "temp" entry.
     */
    public static float temp_yunfei_price;

    //回调
    public interface OnClickListener {
        /**
         * Callback carrying a list position and a status; it is stored by setClickListener and
         * handed back by getClickListener.
         */
        void onClick(int position, int status);
    }

    private OnClickListener clickListener;
    private String cph;

    public DriverFenYunDanListFragment() {
    }

    /**
     * Puts the values into the arguments Bundle instead of fields, so a fragment that the system
     * rebuilds through the no-argument constructor still finds cph, pageType and temp.
     */
    public static DriverFenYunDanListFragment create(String cph, int pageType, float temp) {
        Bundle bundle = new Bundle();
        bundle.putString("cph", cph);
        bundle.putInt("pageType", pageType);
        bundle.putFloat("temp", temp);
        DriverFenYunDanListFragment f = new DriverFenYunDanListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus would keep a reference to
        // the destroyed fragment and go on delivering events to it.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkPayEvent(CheckPayEvent event) {
        getWaybillList(false, et_search.getText().toString(), type);
    }

    @Override
    protected View initView() {
        View convertView = View.inflate(context, R.layout.fragment_fenyundan, null);
        //注册EventBus
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // With no arguments, cph stays null and pageType stays 0.
        if (arguments != null) {
            cph = arguments.getString("cph");
            Log.i("012", "initView: " + cph);
            pageType = arguments.getInt("pageType");
            Log.i("012", "initView: " + pageType);
        }

        refreshLayout = convertView.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the header animation after 2000 ms, then reloads the first page (false)
                // with the current search text and tab.
                refreshLayout.finishRefresh(2000);
                getWaybillList(false, et_search.getText().toString(), type);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The true flag asks for the next page; the search text and tab are the same as
                // for refresh.
                getWaybillList(true, et_search.getText().toString(), type);
            }
        });
        //展示空界面
        rlEmpty = convertView.findViewById(R.id.rlEmpty);
        rlEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view retries the load with the same search text and tab.
                getWaybillList(false, et_search.getText().toString(), type);
            }
        });

        rv_yun_dan = convertView.findViewById(R.id.rv_yun_dan);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rv_yun_dan.setLayoutManager(manager);
        llSearch = convertView.findViewById(R.id.llSearch);
        ll_status = convertView.findViewById(R.id.ll_status);
        tv_search = convertView.findViewById(R.id.tv_search);
        txtTime = convertView.findViewById(R.id.txtTime);
        // The time text is hidden in this list.
        txtTime.setVisibility(View.GONE);
        tv_search.setOnClickListener(new MyOnClickListener());
        et_search = convertView.findViewById(R.id.et_search);
        s_dth = convertView.findViewById(R.id.s_dth);
        s_ysz = convertView.findViewById(R.id.s_ysz);
        s_dsh = convertView.findViewById(R.id.s_dsh);
        s_djs = convertView.findViewById(R.id.s_djs);
        s_yjs = convertView.findViewById(R.id.s_yjs);
        s_dth.setOnClickListener(new MyOnClickListener());
        s_ysz.setOnClickListener(new MyOnClickListener());
        s_dsh.setOnClickListener(new MyOnClickListener());
        s_djs.setOnClickListener(new MyOnClickListener());
        s_yjs.setOnClickListener(new MyOnClickListener());
        return convertView;
    }

    @Override
    protected void intDate() {
        super.intDate();
        // Requires a User cached under "user"; otherwise the cast gives null and getLevel throws.
        // It also relies on initView having bound rv_yun_dan and et_search first.
        int level = ((User) CacheUtils.getObject(context, "user")).getLevel();
        // The adapter is built here, not in initView, so rv_yun_dan is already bound and the user
        // level and the freight price (from the arguments, else temp_yunfei_price) are read at load time.
        Bundle args = getArguments();
        // Example: create("X", 1, 12.5f) gives price 12.5, while a fragment built with the
        // no-argument constructor and given no arguments uses temp_yunfei_price.
        float price = args != null ? args.getFloat("temp", temp_yunfei_price) : temp_yunfei_price;
        adapter = new FenYunDanListAdapter(context, pageType, level, price);
        adapter.setGetCph(cph);
        rv_yun_dan.setAdapter(adapter);
        // At this first load et_search is still empty, so the call passes "" as the search text
        // with type 0.
        getWaybillList(false, et_search.getText().toString(), type);
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void getWaybillList(boolean b, String waybillNumber, int state) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }

    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Each status case colours its own tab green and the other four txt_color_88, so only
            // one tab looks selected, then stores its code in type and reloads with the current
            // search text.
            switch (view.getId()) {
                case R.id.s_dth:
                    s_dth.setTextColor(getResources().getColor(R.color.green));
                    s_ysz.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_dsh.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    type = 0;
                    getWaybillList(false, et_search.getText().toString(), type);
                    break;
                case R.id.s_ysz:
                    s_dth.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_ysz.setTextColor(getResources().getColor(R.color.green));
                    s_dsh.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    type = 3;
                    getWaybillList(false, et_search.getText().toString(), type);
                    break;
                case R.id.s_dsh:
                    s_dth.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_ysz.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_dsh.setTextColor(getResources().getColor(R.color.green));
                    s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    type = 4;
                    getWaybillList(false, et_search.getText().toString(), type);
                    break;
                case R.id.s_djs:
                    s_dth.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_ysz.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_dsh.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_djs.setTextColor(getResources().getColor(R.color.green));
                    s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    type = 5;
                    getWaybillList(false, et_search.getText().toString(), type);
                    break;
                case R.id.s_yjs:
                    s_dth.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_ysz.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_dsh.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
                    s_yjs.setTextColor(getResources().getColor(R.color.green));
                    type = 6;
                    getWaybillList(false, et_search.getText().toString(), type);
                    break;
                case R.id.tv_search:
                    // The search button reloads with the entered text but leaves the selected tab,
                    // its colour and type unchanged.
                    getWaybillList(false, et_search.getText().toString(), type);
                    break;
            }

        }
    }
}
