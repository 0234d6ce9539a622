/*
 * Drives a driver screen with a cargo supply list, a collapsible list of the driver's subscribed
 * routes and a voice-broadcast switch. initView looks up the views, attaches the adapters and
 * wires the listeners. Each onStart then reloads the supply list with page reset to 1, reloads the
 * routes and re-applies the route panel's expanded state. Each HTTP callback switches between an
 * empty-state view and its list. Deleting a route starts from the route adapter's remove callback,
 * goes through a confirm popup and a POST, then refetches the routes.
 */
package com.beltara.driver.driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.Cargo;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.bean.TransRoute;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.driver.adapter.SupplyItemAdapter;
import com.beltara.driver.driver.adapter.TransRouteAdapter;
import com.beltara.driver.geren.adapter.CargoListAdapter;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.view.ShapeButton;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import permissions.dispatcher.PermissionUtils;

public class MatchFragment extends BaseFragment implements View.OnClickListener, TransRouteAdapter.OnClickListener {


    private RecyclerView recyclerView;
    private RecyclerView rvRoute;
    private CargoListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager, layoutScrollManager;
    private LinearLayout ll_cast,llMessage;
    private SupplyItemAdapter supplyItemAdapter;
    private TransRouteAdapter transRouteAdapter;
    private RelativeLayout rlNoData;
    /**
     * Supply list page: 1 makes the supply callback replace the adapter content, any other value
     * makes it append. Every assignment in this class sets it to 1.
     */
    private int page = 1;
    private TabLayout tabPic;
    private Switch switch_cast;
    /**
     * Local copy of the voice-broadcast state: true unless the server reports 2. The switch's
     * click handler and the request rollback both work from this value.
     */
    private boolean switchOn = true;
    /**
     * Looked up by the same id as tabPic, so both fields refer to the same TabLayout.
     */
    TabLayout tab_pic;
    private LinearLayout llEmptyRoute, llShowRoute, llRouteContent;
    private TextView tvExistRoute,tvMore;
    private ShapeButton btnAdd;
    private ImageView ivMore;

    /**
     * Whether the route content panel is expanded. It is not reset in onStart, so the choice
     * survives a restart for as long as this instance lives.
     */
    private boolean showRoute = true;


    @Override
    protected View initView() {
        View view = View.inflate(context, R.layout.fragment_match, null);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rvRoute = (RecyclerView) view.findViewById(R.id.rvRoute);
        tab_pic = (TabLayout) view.findViewById(R.id.tab_pic);
        switch_cast = (Switch) view.findViewById(R.id.switch_cast);
        rlNoData = (RelativeLayout) view.findViewById(R.id.rlNoData);
        llEmptyRoute = view.findViewById(R.id.llEmptyRoute);
        ll_cast = view.findViewById(R.id.ll_cast);
        llMessage = view.findViewById(R.id.ll_message);

        tvExistRoute = view.findViewById(R.id.tvExistRoute);
        llShowRoute = view.findViewById(R.id.llShowRoute);
        llRouteContent = view.findViewById(R.id.llRouteContent);
        ivMore = view.findViewById(R.id.ivMore);
        tvMore = view.findViewById(R.id.tvMore);
        btnAdd = view.findViewById(R.id.btnAdd);

        tabPic = view.findViewById(R.id.tab_pic);

        // Repeats the lookup above with the same id, so the field keeps the same reference.
        refreshLayout = view.findViewById(R.id.refreshLayout);


        // Two managers are needed because a LayoutManager can be attached to only one RecyclerView
        // at a time.
        layoutManager = new LinearLayoutManager(context);
        layoutScrollManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        rvRoute.setLayoutManager(layoutScrollManager);
        refreshLayout.setRefreshHeader(new MaterialHeader(context));
        refreshLayout.setRefreshFooter(new BallPulseFooter(context));

        supplyItemAdapter = new SupplyItemAdapter(context);
        recyclerView.setAdapter(supplyItemAdapter);
        transRouteAdapter = new TransRouteAdapter(context);
        // Route rows report remove requests back to this fragment through remove(TransRoute).
        transRouteAdapter.setOnClickListener(this);
        rvRoute.setAdapter(transRouteAdapter);
        initTableLayout();
        initListener();

        // The voice row is shown, and its state fetched, only when a user is logged in. Otherwise
        // the row is hidden and switchOn keeps its default of true.
        if (MyApplication.CurrentUser() != null) {
            isSetCastSwitch();
        } else {
            ll_cast.setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Fetches the subscribed routes. An empty list shows the empty-state block with an add prompt
     * and hides the list and the fold toggle. A non-empty list shows the count over 10, e.g. 3
     * routes gives "订阅路线 3 / 10", and replaces the adapter content. On failure the views stay as
     * they were.
     */
    private void getRouteData() {
        HttpUtils.doGET("https://api.freight.example/api/driver/getGoodsLine", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<TransRoute> list = ObjectTransUtils.toList(response.getList(), TransRoute.class);
                if (list.isEmpty()) {
                    llEmptyRoute.setVisibility(View.VISIBLE);
                    rvRoute.setVisibility(View.GONE);
                    llShowRoute.setVisibility(View.GONE);
                    tvExistRoute.setText("添加订阅路线");
                } else {
                    llEmptyRoute.setVisibility(View.GONE);
                    rvRoute.setVisibility(View.VISIBLE);
                    llShowRoute.setVisibility(View.VISIBLE);
                    tvExistRoute.setText("订阅路线 "+list.size() + " / 10");
                    transRouteAdapter.refresh(list);
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }

    /**
     * Reloads on every start, so routes added on the route editor screen appear when the user
     * comes back.
     */
    @Override
    public void onStart() {
        super.onStart();
        initData();
    }

    private void getDefaultData() {
        page = 1;
        getHuoYuan();
    }

    private void initData() {
        getDefaultData();
        getRouteData();
        // Applies the current showRoute value so the panel, label and arrow agree with it after a
        // reload.
        controlShowRoute();
    }

    /**
     * The row is made visible before the request returns. is_play 0 or 1 checks the switch and 2
     * unchecks it. Any other value leaves the switch as it was, yet sets switchOn to true. A
     * missing key reads as 0 through optInt and counts as on.
     */
    private void isSetCastSwitch() {
        ll_cast.setVisibility(View.VISIBLE);
        HttpUtils.doGET("https://api.freight.example/api/driver/isPlayVoice", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                int isPlay = response.getData().optInt("is_play");
                switchOn = isPlay != 2;
                switch (isPlay) {
                    case 0:
                        switch_cast.setChecked(true);
                        break;
                    case 1:
                        switch_cast.setChecked(true);
                        break;
                    case 2:
                        switch_cast.setChecked(false);
                        break;
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }


    /**
     * Adds the single tab tagged 0. The listener is attached after addTab, so the automatic
     * selection of the first tab fires no load; the first load comes from onStart.
     */
    private void initTableLayout() {
        //添加第一个标签
        TabLayout.Tab tab = tab_pic.newTab();
        tab.setText("为你推荐");
        tab.setTag(0);
        tab_pic.addTab(tab);
        tab_pic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                page = 1;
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
     * Sends an empty parameter map. An empty result hides the refresh layout and shows the no-data
     * view, then returns before touching the adapter, so earlier items stay in the adapter but are
     * not visible. Otherwise page 1 replaces the adapter content and other pages append to it.
     */
    private void getHuoYuan() {
        Map<String, Object> params = new HashMap<>();
        HttpUtils.doGET("https://api.freight.example/api/driver/getGoodsLineSupplyHall", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                List<Cargo> list = ObjectTransUtils.toList(response.getList(), Cargo.class);
                if (list.isEmpty()) {
                    rlNoData.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    return;
                }
                rlNoData.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                if (page == 1) {
                    supplyItemAdapter.refresh(list);
                } else {
                    supplyItemAdapter.more(list);
                }
            }


            @Override
            public void fail(HttpUtils.HttpError error) {
            }
        });
    }


    private void initListener() {

        // The message row opens the message screen through a route string handled by JumpHelper.
        llMessage.setOnClickListener(view -> {
            JumpHelper.handleJump("zh://driver/message",context);
        });

        //语音播报
        switch_cast.setOnClickListener(view -> {
            // The local flag is flipped and then pushed back into the Switch, so the shown state
            // follows switchOn rather than the Switch's own toggle. A failed request rolls it
            // back.
            switchOn = !switchOn;
            setIsPlayVideo(switchOn);
        });

        // Flips the expanded state and redraws the panel; no request is made.
        llShowRoute.setOnClickListener(view -> {
            showRoute = !showRoute;
            controlShowRoute();
        });

        btnAdd.setOnClickListener(view->{
            JumpHelper.handleJump("zh://edit/trans/route",context);
        });
    }

    /**
     * When expanded, the content is shown, the label reads "折叠" and the arrow is mirrored
     * vertically with scaleY -1. When collapsed, the content is gone and the arrow is drawn
     * normally.
     */
    private void controlShowRoute() {
        llRouteContent.setVisibility(showRoute ? View.VISIBLE : View.GONE);
        tvMore.setText(showRoute ? "折叠":"展开");
        ivMore.setScaleY(showRoute ? -1:1);
    }


    /**
     * 是否开启语音播报
     *
     * @param isPlayVideo
     */
    private void setIsPlayVideo(boolean isPlayVideo) {
        // The switch is set before the request so the UI responds at once; fail() undoes this.
        switch_cast.setChecked(isPlayVideo);
        Map<String, Object> map = new HashMap<>();
        // Sends 1 for on and 2 for off, matching the server's is_play value of 2 for off.
        map.put("status", isPlayVideo ? 1 : 2);
        HttpUtils.doPOST("https://api.freight.example/api/driver/openPlayVoice", map, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                // A confirmation toast is shown only when turning broadcasting on.
                if (isPlayVideo)
                    UIUtils.toastShort("有新的货源时，我们将通知您");
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                // Restores both the flag and the switch to the state before the click, so a later
                // click toggles from the server-confirmed value.
                switchOn = !isPlayVideo;
                switch_cast.setChecked(!isPlayVideo);
            }
        });
    }


    /**
     * Shows a progress dialog and posts the route id. The dialog is dismissed on both success and
     * failure. Only success refetches the list, which updates the count label and the empty state.
     */
    private void removeRoute(TransRoute transRoute) {
        DialogUtil.showDialog(context, "正在删除");
        Map<String, Object> params = new HashMap<>();
        params.put("id", transRoute.getId());
        HttpUtils.doPOST("https://api.freight.example/api/driver/deleteGoodsLine", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                getRouteData();
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Request code that onRequestPermissionsResult answers; results for other codes are ignored.
     */
    private final int EXTERNAL_RESULT_CODE = 1110;
    boolean hadPermission = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == EXTERNAL_RESULT_CODE) {
            // Rechecks the current grant state of the requested permissions instead of reading
            // grantResults, then warns with a toast if any is still denied.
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
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called by TransRouteAdapter for a row's delete action. Deletion runs only after the popup is
     * confirmed; cancel does nothing.
     */
    @Override
    public void remove(TransRoute transRoute) {
        PopViewUtils.showButtonConfirmOptionByContext(context, new Tip("要删除该路线吗？", "确认删除", "取消操作"), new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                removeRoute(transRoute);
            }

            @Override
            public void cancel() {

            }
        });
    }
}
