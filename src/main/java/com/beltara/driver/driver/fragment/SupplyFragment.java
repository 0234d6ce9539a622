/*
 * Shows a paged list of cargo supply records fetched over HTTP, with pull-to-refresh and
 * load-more, two tabs that switch between a query with the device coordinates and one without, and
 * a banner built from each first page. It also keeps a voice-notification switch in step with the
 * server and shows a city and district label from location lookups. Every path that loads data
 * sets or advances the shared page field before calling getHuoYuan. The response callback then
 * compares page with startPage to choose between replacing the list and appending to it. isPush,
 * set by the tabs and cleared by onResume and by a failed location lookup, decides whether
 * coordinates go into the query.
 */
package com.beltara.driver.driver.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.Cargo;
import com.beltara.driver.bean.ContactBean;
import com.beltara.driver.bean.ReverseAddress;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.adapter.CardAdapter;
import com.beltara.driver.common.adapter.CargoBannerAdapter;
import com.beltara.driver.driver.adapter.SupplyItemAdapter;
import com.beltara.driver.geren.adapter.CargoListAdapter;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.tools.dialog.IDialogListener;
import com.beltara.driver.tools.dialog.InfoDialog;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PermissionsUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.UIUtils;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionUtils;

public class SupplyFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView, recyclerScrollView;
    private CargoListAdapter adapter;
    private TextView tv_contact,txtAddress,txtEmpty;
    private Banner banner;
    TabLayout tab_pic;
    private LinearLayout ll_cast, ll_contact, ll_location;
    private ContactBean contactBean;
    private Switch switch_cast;
    private SupplyItemAdapter supplyItemAdapter;
    private CardAdapter cardAdapter;
    LinearLayoutManager layoutManager, layoutScrollManager;
    private SmartRefreshLayout refreshLayout;
    /**
     * Only startPage has an initializer, so page stays 0 until onResume, a tab, refresh or a
     * location result sets it to startPage. Load-more and failed requests then move it up or down
     * from there.
     */
    private int page, startPage = 1;
    List<Cargo> scrollCargo = new ArrayList<>();
    final int autoScrollInterval = 3000;
    Handler handler = new Handler();
    Runnable runnable;
    private int oldItem = 0;
    /**
     * switchOn holds the voice switch's intended state. isSetCastSwitch sets it from the server,
     * and clicks and failed POSTs in setIsPlayVideo change it.
     */
    private boolean isFirstEnter = true, switchOn = true;
    /**
     * isPush is true only while the tab tagged 0 is the last one selected. getHuoYuan and
     * updateHuoYuan read it to decide whether to send real coordinates.
     */
    boolean isPush = false;
    boolean hadPermission = false;


    @Override
    protected View initView() {
        // The layout is inflated without a parent. The vertical list uses layoutManager and the
        // horizontal card strip uses layoutScrollManager, and both managers are also read later by
        // the auto-scroll runnable.
        View view = View.inflate(context, R.layout.fragment_supply, null);

        banner = (Banner) view.findViewById(R.id.banner);
        tv_contact = (TextView) view.findViewById(R.id.tv_contact);
        txtAddress = (TextView) view.findViewById(R.id.txtAddress);
        ll_cast = (LinearLayout) view.findViewById(R.id.ll_cast);
        ll_contact = (LinearLayout) view.findViewById(R.id.ll_contact);
        ll_location = (LinearLayout) view.findViewById(R.id.ll_location);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerScrollView = (RecyclerView) view.findViewById(R.id.recyclerScrollView);
        tab_pic = (TabLayout) view.findViewById(R.id.tab_pic);
        switch_cast = (Switch) view.findViewById(R.id.switch_cast);
        txtEmpty = (TextView) view.findViewById(R.id.txtEmpty);

        layoutManager = new LinearLayoutManager(context);
        layoutScrollManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerScrollView.setLayoutManager(layoutScrollManager);

        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the header animation after a fixed delay, whatever the
                // request's outcome.
                refreshLayout.finishRefresh(2000);
                // Resetting page first makes the response take the first-page branch, replacing
                // the list and rebuilding the banner.
                page = startPage;
                getHuoYuan();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // page is advanced before the request and stepped back on failure. An empty result
                // keeps it, so the next load-more asks for the page after.
                page += 1;
                getHuoYuan();
            }
        });
        supplyItemAdapter = new SupplyItemAdapter(context);
        recyclerView.setAdapter(supplyItemAdapter);
        cardAdapter = new CardAdapter(context);
        recyclerScrollView.setAdapter(cardAdapter);

        initTableLayout();
        initListener();

        return view;
    }

    /**
     * The runnable reposts itself every autoScrollInterval ms until stopAutoScrollData removes it.
     * Its currentPosition starts at 0 for each new runnable and wraps after the last index of
     * layoutManager's count. With 3 items it moves to 1, 2, 0, 1 and so on.
     */
    private void startAutoScrollData(){
        runnable = new Runnable() {
            int currentPosition = 0;
            @Override
            public void run() {
                if (currentPosition == layoutManager.getItemCount() - 1) {
                    currentPosition = 0;
                } else {
                    ++currentPosition;
                }
                layoutScrollManager.scrollToPosition(currentPosition);
                handler.postDelayed(this,autoScrollInterval);
            }
        };
        handler.post(runnable);
    }

    /**
     * Removes only the runnable currently held in the field. Calling startAutoScrollData again
     * replaces that field.
     */
    private void stopAutoScrollData(){
        handler.removeCallbacks(runnable);
    }

    /**
     * Runs on every resume. Because getDefaultData clears isPush, the list reloads from the first
     * page without coordinates even if the tab tagged 0 is showing.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The cast row is shown and its state fetched only when CurrentUser() returns non-null;
        // otherwise the row is hidden and no request is made.
        if(MyApplication.CurrentUser()!=null)
        {
            isSetCastSwitch();
        }else{
            ll_cast.setVisibility(View.GONE);

        }

        initData();
    }

    private void getDefaultData() {
        isPush = false;
        page = startPage;
        getHuoYuan();
    }

    /**
     * location() may trigger a second page-one load once its fix arrives, so a resume can produce
     * two list requests.
     */
    private void initData() {
        getDefaultData();
        location();
    }

    private static final float MIN_SCALE = 0.75f;

    /**
     * Each call installs a new CargoBannerAdapter over the given list. Registering the fragment as
     * lifecycle observer lets the banner follow the fragment's lifecycle.
     */
    public void useBanner(List<Cargo> datas) {
        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new CargoBannerAdapter(context, datas))
                .setIndicator(new CircleIndicator(context))
                .setPageTransformer(new ScaleInTransformer())
                .setBannerGalleryEffect(10, 10, 20)
                .removeIndicator()
                .setLoopTime(2000);
    }

    /**
     * Maps is_play onto the switch: 0 or 1 checks it and 2 unchecks it. switchOn is true for any
     * value but 2, so a missing key (optInt gives 0) shows as on. A value such as 3 sets switchOn
     * true but leaves the switch as it was. A failed request leaves both unchanged.
     */
    private void isSetCastSwitch() {
        ll_cast.setVisibility(View.VISIBLE);
        HttpUtils.doGET("https://api.freight.example/api/driver/isPlayVoice", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                int is_play = response.getData().optInt("is_play");
                switchOn = (is_play != 2);
                if (is_play == 0) {
                    switch_cast.setChecked(true);
                } else if (is_play == 1) {
                    switch_cast.setChecked(true);
                } else if (is_play == 2) {
                    switch_cast.setChecked(false);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError err) {

            }
        });
    }

    /**
     * The tags 0 and 1 are the only thing the listener reads. The listener is attached after both
     * tabs are added.
     */
    private void initTableLayout() {
        TabLayout.Tab tab1 = tab_pic.newTab();
        TabLayout.Tab tab2 = tab_pic.newTab();
        tab1.setText("推荐");
        tab1.setTag(0);
        tab2.setText("全部");
        tab2.setTag(1);
        tab_pic.addTab(tab1);
        tab_pic.addTab(tab2);
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                page = startPage;
                // The tag is a boxed Integer. equals yields true only for 0, and false for 1 or a
                // null tag, without a cast.
                isPush = Integer.valueOf(0).equals(tab.getTag());
                getHuoYuan();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Sends the current page and coordinates, then reads page again inside the callback. The
     * replace-or-append choice follows page as it stands when the response arrives, not when the
     * request left.
     */
    private void getHuoYuan() {
        Map<String, Object> map = new HashMap<>();
        // Coordinates are sent only when isPush is set and MyApplication.aMapLocation holds a fix.
        // Otherwise the coordinates are sent as the string "0".
        if (isPush && MyApplication.aMapLocation != null) {
            map.put("lat", MyApplication.aMapLocation.getLatitude());
            map.put("lng", MyApplication.aMapLocation.getLongitude());
        } else {
            map.put("lat", "0");
            map.put("lng", "0");
        }

        // Page numbering starts at startPage (1). Load-more asks for page 2, 3 and so on.
        map.put("page", page);

        HttpUtils.doGET("https://api.freight.example/api/driver/supplyHall", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // ObjectTransUtils turns the response list into Cargo objects. Both the empty
                // check and the adapter calls work on this list.
                List<Cargo> data = ObjectTransUtils.toList(response.getList(), Cargo.class);
                // On the first page an empty result shows the empty hint and clears the adapter,
                // leaving the banner as it was. On a later page it only hides the hint, keeping
                // the items already loaded.
                if (data.isEmpty()) {
                    if(page > startPage){
                        txtEmpty.setVisibility(View.GONE);
                    }else{
                        txtEmpty.setVisibility(View.VISIBLE);
                        supplyItemAdapter.refresh(data);
                    }
                } else {
                    txtEmpty.setVisibility(View.GONE);
                    if(page > startPage){
                        supplyItemAdapter.more(data);
                    }
                    else{
                        supplyItemAdapter.refresh(data);
                        useBanner(data);
                    }
                }

            }

            @Override
            public void fail(HttpUtils.HttpError err) {
                // Only pages above startPage are stepped back. A failed first page keeps page at
                // startPage. If page 3 fails, page drops to 2, and the next load-more asks for 3
                // again.
                if (page > startPage) {
                    page--;
                }
            }
        });
    }

    /**
     * Builds the same query as getHuoYuan; the nested checks send coordinates only when isPush is
     * set and a fix exists. The result goes to supplyItemAdapter.update without touching the empty
     * hint, the banner or page, and failures are ignored.
     */
    private void updateHuoYuan() {
        Map<String, Object> map = new HashMap<>();
        if (isPush) {
            if (MyApplication.aMapLocation != null) {
                map.put("lat", MyApplication.aMapLocation.getLatitude());
                map.put("lng", MyApplication.aMapLocation.getLongitude());
            } else {
                map.put("lat", "0");
                map.put("lng", "0");
            }
        } else {
            map.put("lat", "0");
            map.put("lng", "0");
        }

        map.put("page", page);

        HttpUtils.doGET("https://api.freight.example/api/driver/supplyHall", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<Cargo> data = ObjectTransUtils.toList(response.getList(), Cargo.class);
                supplyItemAdapter.update(data);
            }

            @Override
            public void fail(HttpUtils.HttpError err) {

            }
        });
    }

    private void initListener() {
        tv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Does nothing while contactBean is null. The cast needs context to be an
                // Activity.
                if (contactBean != null) {
                    InfoDialog.create(context).beginShow(contactBean, (Activity) context, new IDialogListener() {
                        @Override
                        public void onSure() {
                        }
                    });
                }
            }
        });
        ll_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContactInfo();
            }
        });
        // Asks for coarse location through PermissionsUtils. Only when it is granted does the
        // system lookup run; a refusal shows a toast and loads nothing.
        ll_location.setOnClickListener(v->{
            PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
                @Override
                public void accept() {
                    requestUserLocationBySystem();
                }

                @Override
                public void reject() {
                    UIUtils.toastShort("定位权限已拒绝，请在”我的-设置-权限管理“中打开");
                }
            }, context, "为了获取您的位置信息", "需要获取您的定位权限", Manifest.permission.ACCESS_COARSE_LOCATION);
        });
        switch_cast.setOnClickListener(v -> {
            // The flag flips and the switch is forced to match before the server answers. A failed
            // request restores the previous state.
            switchOn = !switchOn;
            setIsPlayVideo(switchOn);
        });
    }

    /**
     * The switch is set at once, before the POST. Status 1 means on and 2 means off, matching the
     * is_play value 2 that isSetCastSwitch treats as off. A toast is shown only after turning it
     * on succeeds. Example: switchOn true, click makes it false and sends 2; on failure switchOn
     * becomes true again and the switch is rechecked.
     */
    private void setIsPlayVideo(boolean isPlayVideo) {
        switch_cast.setChecked(isPlayVideo);
        Map<String, Object> map = new HashMap<>();
        map.put("status", isPlayVideo ? 1 : 2);
        HttpUtils.doPOST("https://api.freight.example/api/driver/openPlayVoice", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                if (isPlayVideo) {
                    UIUtils.toastShort("有新的货源时，我们将通知您");
                }
            }

            @Override
            public void fail(HttpUtils.HttpError err) {
                switchOn = !isPlayVideo;
                switch_cast.setChecked(switchOn);
            }
        });
    }

    /**
     * Shows city plus district from the AMap fix, then reloads page one. The request still takes
     * its coordinates from MyApplication.aMapLocation, not from the location passed here, and a
     * failure changes nothing.
     */
    private void requestUserLocation() {
        AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
            @Override
            public void success(AMapLocation location) {
                String city = location.getCity() + location.getDistrict();
                txtAddress.setText(city);
                page = startPage;
                getHuoYuan();
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * The progress dialog is dismissed in both branches before reloading. On failure isPush is
     * cleared, so the reload sends "0" coordinates even while the tab tagged 0 is selected.
     */
    final void requestUserLocationBySystem() {
        DialogUtil.showDialog(getContext(),"定位中");
        AmapHelper.getLocationBySystem(new AmapHelper.SystemLocationCallback() {
                    @Override
                    public void success(ReverseAddress location) {
                        DialogUtil.dismissDialog();
                        String city = location.getCity() + location.getDistrict();
                        txtAddress.setText(city);
                        page = startPage;
                        getHuoYuan();
                    }

                    @Override
                    public void fail() {
                        DialogUtil.dismissDialog();
                        isPush = false;
                        page = startPage;
                        getHuoYuan();
                    }
                }
        );
    }

    /**
     * Checks the CurrentUser field, not the CurrentUser() method that onResume uses. It never
     * prompts: without an existing coarse-location grant nothing happens, and the prompt comes
     * only from the ll_location click.
     */
    private void location() {
        if (MyApplication.CurrentUser != null
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Permission has already been granted
            requestUserLocation();
        }
    }

    /**
     * Only results carrying this request code are handled below; other codes go to the superclass
     * alone.
     */
    private final int EXTERNAL_RESULT_CODE = 1110;// 定位权限

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == EXTERNAL_RESULT_CODE) {
            // Grant state is re-checked through PermissionUtils for the permissions in the result
            // rather than read from grantResults. hadPermission keeps the outcome.
            hadPermission = PermissionUtils.hasSelfPermissions(context, permissions);
            if (!hadPermission) {
                UIUtils.toast("定位权限未授权,无法使用定位功能", false);
            }
        }
    }

    @Override
    protected void intDate() {
        super.intDate();
    }

    /**
     * Handles only tv_contact, doing the same as the listener that initListener sets on that view;
     * other ids fall through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_contact:    //客服
                if (contactBean != null) {
                    InfoDialog.create(context).beginShow(contactBean, (Activity) context, new IDialogListener() {
                        @Override
                        public void onSure() {
                        }
                    });
                }
                break;
        }
    }

    /**
     * Passes ActivityUtils' top activity to SystemUtil.contactCustomService rather than this
     * fragment's own context.
     */
    private void getContactInfo() {
        SystemUtil.contactCustomService(ActivityUtils.getTopActivity());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
