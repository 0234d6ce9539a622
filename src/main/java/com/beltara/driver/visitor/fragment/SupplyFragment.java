/*
 * Shows a paged cargo list from the supplyHall endpoint, with pull-to-refresh, load-more and two
 * tabs that choose between a location-based and a general listing. The page field and the isPush
 * flag are shared state: each fetch path (first load, refresh, load more, tab change, new
 * location) sets them and then calls getHuoYuan, whose callback reads page to decide between
 * replacing and appending. For a signed-in user onResume also syncs a voice-broadcast switch with
 * the server, and a failed change is reverted. A contact row opens either an in-app jump or the
 * phone dialer.
 */
package com.beltara.driver.visitor.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.Cargo;
import com.beltara.driver.bean.ContactBean;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.geren.adapter.CargoListAdapter;
import com.beltara.driver.helper.AmapHelper;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.tools.dialog.IDialogListener;
import com.beltara.driver.tools.dialog.InfoDialog;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PermissionsUtils;
import com.beltara.driver.utils.UIUtils;
import com.amap.api.location.AMapLocation;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionUtils;

public class SupplyFragment extends BaseFragment implements View.OnClickListener {
    private Banner banner;
    private TextView txtAddress, txtEmpty, tv_contact;
    private Switch switch_cast;
    private LinearLayout ll_contact, ll_location,ll_cast;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CargoListAdapter adapter;

    /**
     * 1-based page number for supplyHall; page 1 replaces the list and higher pages append.
     */
    private int page = 1;


    TabLayout tab_pic;
    /**
     * Mirrors the server's voice setting; it starts on until isSetCastSwitch reports otherwise.
     */
    private boolean switchOn = true;
    private ContactBean contactBean;


    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_supply, null);

        banner = view.findViewById(R.id.banner);
        tv_contact = view.findViewById(R.id.tv_contact);
        txtAddress = view.findViewById(R.id.txtAddress);
        ll_contact = view.findViewById(R.id.ll_contact);
        ll_location = view.findViewById(R.id.ll_location);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        tab_pic = view.findViewById(R.id.tab_pic);
        switch_cast = view.findViewById(R.id.switch_cast);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        ll_cast = view.findViewById(R.id.ll_cast);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the header animation after 2000 ms on its own timer,
                // not when the request returns.
                refreshLayout.finishRefresh(2000);
                // Going back to page 1 makes the callback replace the adapter contents instead of
                // appending.
                page = 1;
                getHuoYuan();

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
                // The page number advances before the request and steps back if the request
                // fails.
                page += 1;
                // Example: after pages 1 and 2 have loaded, page becomes 3; if that request fails,
                // fail() sets it back to 2, so the next pull asks for page 3 again.
                getHuoYuan();
            }
        });

        adapter = new CargoListAdapter(context);
        recyclerView.setAdapter(adapter);
        // The adapter is attached before initData, because the first getHuoYuan callback writes
        // into it.
        initData();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The voice switch only applies to a signed-in user; without one the row is hidden and no
        // request is sent.
        if (MyApplication.CurrentUser() != null) {
            isSetCastSwitch();
        }else {
            ll_cast.setVisibility(View.GONE);
        }
    }





    private void initData() {
        getDefaultData();
        initTableLayout();
        initListener();

    }

    boolean isPush = true;

    /**
     * 查询是否播放语音
     */
    private void isSetCastSwitch() {
        ll_cast.setVisibility(View.VISIBLE);
            HttpUtils.doGET("https://api.freight-app.example/api/driver/isPlayVoice", null, new HttpUtils.RequestCallback() {
                @Override
                public void success(HttpUtils.XTHttpResponse response) {
                    // An is_play of 2 turns the switch off and any other value turns it on; a
                    // failed request leaves the switch as it was.
                    int is_play = response.getData().optInt("is_play");
                    switchOn = is_play != 2;
                    switch_cast.setChecked(switchOn);
                }

                @Override
                public void fail(HttpUtils.HttpError e) {

                }
            });

    }

    private void initTableLayout() {
        TabLayout.Tab tabAtMain = tab_pic.newTab();
        TabLayout.Tab tabMine = tab_pic.newTab();
        tabAtMain.setText("推荐");
        // Tags 0 and 1 are read back in onTabSelected, where tag 0 selects the location-based
        // list.
        tabAtMain.setTag(0);
        tabMine.setText("全部");
        tabMine.setTag(1);

        tab_pic.addTab(tabAtMain);
        tab_pic.addTab(tabMine);

        // The listener is attached after both tabs are added, so the first tab's automatic
        // selection during addTab fetches nothing; the first list comes from getDefaultData with
        // isPush false.
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page = 1;
                // The boxed tag is compared with Integer 0, so only the tab tagged 0 sets isPush;
                // the other tab sends zero coordinates.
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


    //货源大厅
    private void getHuoYuan() {
        Map<String, Object> map = new HashMap<>();
        // Coordinates are sent only for the location-based tab and only once
        // MyApplication.aMapLocation holds a fix; otherwise both are the string "0", while a real
        // fix is sent as numbers.
        if (isPush && MyApplication.aMapLocation != null) {
            map.put("lat", MyApplication.aMapLocation.getLatitude());
            map.put("lng", MyApplication.aMapLocation.getLongitude());
        } else {
            map.put("lat", "0");
            map.put("lng", "0");
        }
        map.put("page", page);

        HttpUtils.doGET("https://api.freight-app.example/api/driver/supplyHall", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // The branch below reads page when the response arrives, so the value current at
                // that moment decides between replacing and appending.
                List<Cargo> list = ObjectTransUtils.toList(response.getList(), Cargo.class);
                // An empty first page clears the adapter. An empty later page shows the empty label
                // but leaves earlier items, so an empty page 3 keeps pages 1 and 2 on screen.
                if (list.isEmpty()) {
                    txtEmpty.setVisibility(View.VISIBLE);
                    if (page == 1) {
                        adapter.refresh(list);
                    }
                } else {
                    txtEmpty.setVisibility(View.GONE);
                    if (page == 1) {
                        adapter.refresh(list);
                    } else {
                        adapter.more(list);
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                // Page 1 is never decremented, so a failed first page leaves page at 1 and the
                // adapter untouched.
                if (page > 1) {
                    page--;
                }
            }
        });

    }

    private void initListener() {
        tv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactBean != null) {
                    InfoDialog.create(context)
                            .beginShow(contactBean, (Activity) context, new IDialogListener() {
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

        ll_location.setOnClickListener(v -> location());

        // 语音播报开关
        switch_cast.setOnClickListener(v -> {
            // The local state flips before the server answers and is reverted if the POST fails.
            switchOn = !switchOn;
            setIsPlayVideo(switchOn);
        });

    }

    /*语音开关*/
    private void setIsPlayVideo(boolean open) {
        // Setting the widget from open keeps it matched to switchOn after its own toggle on click.
        // Status 1 asks for voice on and 2 for off, and 2 is the value isSetCastSwitch reads as
        // off.
        switch_cast.setChecked(open);
        Map<String, Object> map = new HashMap<>();
        map.put("status", open ? 1 : 2);
        HttpUtils.doPOST("https://api.freight-app.example/api/driver/openPlayVoice", map, new HttpUtils.RequestCallback() {

            @Override
            public void fail(HttpUtils.HttpError e) {
                // open is captured per call, so the revert restores the state from before this
                // click.
                switchOn = !open;
                switch_cast.setChecked(switchOn);
            }

            @Override
            public void success(HttpUtils.XTHttpResponse response) {

            }
        });
    }


    //请求实时定位信息
    private void requestUserLocation() {
        AmapHelper.getAmapLocationBySystem(new AmapHelper.AmapLocationCallback() {
            @Override
            public void success(AMapLocation aMapLocation) {
                //设置地址信息到View
                String address = aMapLocation.getCity() + aMapLocation.getDistrict();
                txtAddress.setText(address);
                //请求数据
                page = 1;
                getHuoYuan();
            }

            @Override
            public void fail() {

            }
        });

    }

    private void getDefaultData() {
        // The first load uses the general listing: isPush false sends zero coordinates for page 1.
        isPush = false;
        page = 1;

        getHuoYuan();
    }

    private void location() {
        // Asks for coarse location with two rationale texts; on accept it calls
        // requestUserLocation, on reject it only shows a toast.
        PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
            @Override
            public void accept() {
                //有此权限，使用高德系统定位
                requestUserLocation();
            }

            @Override
            public void reject() {
                //无权限就提示用户
                UIUtils.toastShort("未获取到位置权限，请手动在我的-设置-权限管理中开启");
            }
        }, context, "为向您提供附近货源信息", "我们想要获取您的位置信息", Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    /**
     * Request code 1110 that onRequestPermissionsResult answers; other codes are ignored here.
     */
    private final int EXTERNAL_RESULT_CODE = 1110;
    boolean hadPermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //动态获取权限 定位权限回调
        if (requestCode == EXTERNAL_RESULT_CODE) {
            // hasSelfPermissions checks each permission named in the callback against the current
            // grants, so hadPermission is true only when all of them are held.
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

    @Override
    public void onClick(View v) {
        // Opens the same dialog as the tv_contact listener set in initListener, and also does
        // nothing while contactBean is null.
        if (v.getId() == R.id.tv_contact) {
            if (contactBean != null) {
                InfoDialog.create(context)
                        .beginShow(contactBean, (Activity) context, new IDialogListener() {
                            @Override
                            public void onSure() {

                            }
                        });
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取联系方式
     */
    private void getContactInfo() {
        String tel = ConfigUtils.getConfigByName("tel");
        if(tel.startsWith("zh://")){
            JumpHelper.handleJump(tel, new JumpHelper.JumpCallback() {
                @Override
                public void success(String url) {

                }
                @Override
                public void fail() {

                }
            },context);
        }else {
            Uri result = Uri.parse("tel:" + tel);
            Intent intent = new Intent();
            // ACTION_DIAL opens the dialer with the number filled in, so no call permission is
            // needed and the user places the call.
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(result);
            context.startActivity(intent);
        }
    }
}
