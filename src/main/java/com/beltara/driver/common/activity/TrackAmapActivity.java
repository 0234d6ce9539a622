/*
 * Shows a vehicle's transport track on an AMap map, with a car icon animated along it and a panel
 * listing the track points. onCreate sets up the views, forwards creation to the MapView and, when
 * a "subId" extra is given, requests the track points. A non-empty response fills the adapter,
 * keeps the first point for the end marker's label, reverses the list and turns it into LatLng
 * points. locationOnMapInit then fits the camera, starts a SmoothMoveMarker that restarts itself
 * through move(), and calls initRoadData to draw the line and its start and end markers. The
 * slope, angle and step helpers serve moveLooper, a background thread that walks mMoveMarker over
 * the points of mVirtureRoad.
 */
package com.beltara.driver.common.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.TrackPointBean;
import com.beltara.driver.common.adapter.TrackRecordAdapter;
import com.beltara.driver.utils.DateUtilHjd;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高德地图展示运输轨迹
 */

public class TrackAmapActivity extends Activity implements SmoothMoveMarker.MoveListener {

    private MapView mMapView;
    private AMap mAmap;
    private SmoothMoveMarker smoothMarker;

    /**
     * Pause between steps in moveLooper, in milliseconds as Thread.sleep takes them.
     */
    private static final int TIME_INTERVAL = 500;
    /**
     * Step length in coordinate degrees; getMoveDistance splits it along a segment's stepping
     * axis.
     */
    private double SPEED;

    Button bt_back;
    TextView tv_title, tv_operate;
    /**
     * Replaced by the list parsed from the network response.
     */
    List<TrackPointBean> trackPointBeanList = new ArrayList<>();
    TrackRecordAdapter adapter;
    /**
     * initLatLngList appends to this list, and the camera, animation and polyline all read it.
     */
    List<LatLng> points = new ArrayList<>();
    private Polyline mVirtureRoad;
    private Marker mMoveMarker;

    @BindView(R.id.tv_null)
    TextView tv_null;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_showRecord)
    ImageView iv_showRecord;
    @BindView(R.id.ll_trackDetail)
    LinearLayout ll_trackDetail;
    @BindView(R.id.rl_trackRecord)
    RelativeLayout rl_trackRecord;

    /**
     * Whether the track-point panel is open; toggled by each tap on ll_trackDetail.
     */
    boolean showTrackRecord = false;
    /**
     * The response's first entry, taken before the list is reversed; its car number, description
     * and time label the end marker.
     */
    private TrackPointBean lastPoint;
    /**
     * From the intent, defaulting to 0; a value above 3 gives the end marker the end icon,
     * otherwise the current-position icon.
     */
    int status;

    String subId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gd_map);
        ButterKnife.bind(this);
        mMapView = (MapView) findViewById(R.id.map);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_operate = (TextView) findViewById(R.id.tv_operate);
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title.setText("运输轨迹");
        tv_null.setText("暂无轨迹");
        tv_operate.setVisibility(View.GONE);
        // The MapView needs onCreate before getMap is used; the lifecycle overrides below forward
        // resume, pause, state saving and destroy.
        mMapView.onCreate(savedInstanceState);

        mAmap = mMapView.getMap();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TrackRecordAdapter(this);

        recyclerView.setAdapter(adapter);

        trackPointBeanList = (List<TrackPointBean>) getIntent().getSerializableExtra("points");

        subId = getIntent().getStringExtra("subId");
        status = getIntent().getIntExtra("status", 0);

        // With no subId no request is made, so neither the map overlays nor the list are filled.
        if (!TextUtils.isEmpty(subId)) {
            initTrackRecord();
        }

        initListener();
    }

    private void initTrackRecord() {
        Map<String, Object> mapParmas = new HashMap<>();
        mapParmas.put("sub_id", subId);
        // The loading dialog is dismissed in both the success and the failure callback.
        DialogUtil.showDialog(this, "");
        HttpUtils.doGET("https://api.freight.example/api/owner/carPosition", mapParmas, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                trackPointBeanList = ObjectTransUtils.toList(response.getList(), TrackPointBean.class);
                if (trackPointBeanList.isEmpty()) {
                    rl_noData.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);

                    UIUtils.toastShort("暂无轨迹");
                } else {
                    rl_noData.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    // The adapter is filled before the reversal, so lastPoint is the response's
                    // first entry while the map path runs from the response's last entry to its
                    // first.
                    adapter.refresh(trackPointBeanList);
                    lastPoint = trackPointBeanList.get(0);
                    Collections.reverse(trackPointBeanList);
                    initLatLngList(trackPointBeanList);

                }
            }

            @Override
            public void fail(HttpUtils.HttpError httpError) {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void initListener() {
        bt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each tap flips the flag and shows or hides the record panel, switching the arrow icon to
        // match.
        ll_trackDetail.setOnClickListener(v->{
            showTrackRecord = !showTrackRecord;
            if (showTrackRecord) {
                rl_trackRecord.setVisibility(View.VISIBLE);
                iv_showRecord.setImageResource(R.drawable.ic_arrow_down_bold);
            } else {
                rl_trackRecord.setVisibility(View.GONE);
                iv_showRecord.setImageResource(R.drawable.ic_arrow_up_bold);
            }
        });


    }

    private void initLatLngList(List<TrackPointBean> trackPointBeanList) {
        for (TrackPointBean trackPointBean : trackPointBeanList) {
            // Latitude and longitude come as values parsed by Double.valueOf, which throws
            // NumberFormatException on text that is not a number.
            points.add(new LatLng(Double.valueOf(trackPointBean.getLat()), Double.valueOf(trackPointBean.getLng())));
        }
        locationOnMapInit();
    }

    private void locationOnMapInit() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }

        // Moves the camera to cover every track point, with 150 of padding around the bounds.
        mAmap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));

        // 创建运动Marker控制类对象
        smoothMarker = new SmoothMoveMarker(mAmap);
        // 设置平滑移动的监听事件
        smoothMarker.setMoveListener(this);
        // 设置移动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.track_car));

        // The animation starts from the first point of the path.
        LatLng drivePoint = points.get(0);

        // The first element of the pair is the index where drivePoint meets the path; that point
        // is replaced with drivePoint and only the part from there to the end is animated.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());
        // 设置路径集合
        smoothMarker.setPoints(subList);
        // 设置平滑移动的总时间
        smoothMarker.setTotalDuration(15);
        // 开始移动
        smoothMarker.startSmoothMove();
        // Drawn after the animation starts; the start and end markers use the first and last
        // entries of points.
        initRoadData();
    }

    /**
     * 地图上添加轨迹信息
     */
    private void initRoadData() {
        PolylineOptions roadOptions = new PolylineOptions();
        for (LatLng point : points) {
            roadOptions.add(point);
        }
        roadOptions.width(10);
        roadOptions.color(Color.BLUE);

        MarkerOptions startOptions = new MarkerOptions();
        MarkerOptions endOptions = new MarkerOptions();

        mAmap.addPolyline(roadOptions);
        startOptions.setFlat(true);
        startOptions.anchor(0.5f, 0.5f);
        startOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.start_point));
        // roadOptions holds the points in the same order, so this is points.get(0), the start of
        // the path.
        startOptions.position(roadOptions.getPoints().get(0));

        mAmap.addMarker(startOptions);

        endOptions.setFlat(true);
        endOptions.anchor(0.5f, 0.5f);
        // For example, status 4 gives the end_point icon, while statuses 0 to 3 give
        // current_point.
        if (status > 3) {
            endOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.end_point));
        } else {
            endOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.current_point));
        }

        endOptions.position(roadOptions.getPoints().get(points.size() - 1));

        Marker endMarker = mAmap.addMarker(endOptions);

        // The marker's info window has three lines: car number with a label, the description, and
        // add_time formatted as yyyy-MM-dd HH:mm:ss.
        if (lastPoint != null) {
            endMarker.setSnippet(TextUtil.getValue(lastPoint.getCar_number())
                    + "车辆最新位置\n" + lastPoint.getDes()
                    + "\n" + DateUtilHjd.timeStamptoDateStr(TextUtil.getLongValue(lastPoint.getAdd_time()),"yyyy-MM-dd HH:mm:ss"));
            endMarker.showInfoWindow();
        }
    }

    /**
     * 轨迹移动时触发
     *
     * @param remainingDistance 剩余距离，不大于 0 时重新开始移动
     */
    public void move(double remainingDistance) {
        // Restarting from the listener makes the car loop along the path until onDestroy removes
        // the listener.
        if (0 >= remainingDistance) {
            smoothMarker.startSmoothMove();
        }
    }

    /**
     * 计算两点之间的角度
     */
    private double getAngle(LatLng startPoint, LatLng endPoint) {
        // The slope is latitude over longitude, so Double.MAX_VALUE marks a north-south segment,
        // giving 0 going north and 180 going south. Otherwise atan gives the angle from the east
        // axis, plus 180 when the segment points the other way and minus 90. For example, from
        // (0,0) to latitude 1, longitude 1: slope 1, atan 45, so 45 - 90 = -45; to (-1,-1) it
        // gives 45 + 180 - 90 = 135.
        double slope = getSlope(startPoint, endPoint);
        if (slope == Double.MAX_VALUE) {
            if (endPoint.latitude > startPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        if ((endPoint.latitude - startPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

    /**
     * 计算斜率
     */
    private double getSlope(LatLng startPoint, LatLng endPoint) {
        // Equal longitudes return Double.MAX_VALUE as the vertical marker, avoiding a division by
        // zero.
        if (endPoint.longitude == startPoint.longitude) {
            return Double.MAX_VALUE;
        }

        return (endPoint.latitude - startPoint.latitude) / (endPoint.longitude - startPoint.longitude);

    }

    /**
     * 计算截距
     */
    private double getInterception(double slope, LatLng point) {
        // b in latitude = slope * longitude + b; moveLooper's vertical branch does not use it, and
        // instead keeps the start longitude.
        return point.latitude - slope * point.longitude;
    }

    /**
     * 使地图生命周期同步
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 使地图生命周期同步
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 使地图生命周期同步
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 使地图生命周期同步
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed first so move() cannot restart the animation during teardown.
        if (smoothMarker != null) {
            smoothMarker.setMoveListener(null);
            smoothMarker.stopMove();
            smoothMarker.destroy();
        }
        mMapView.onDestroy();
    }

    /**
     * Incremented by moveLooper after each full pass over the road.
     */
    private int loopCount = 0;

    /**
     * 根据斜率得到车速
     */
    private double getMoveDistance(double slope) {
        // Horizontal and vertical segments step along one axis only, so they use SPEED whole.
        // Otherwise the step is the latitude part, SPEED * |m| / sqrt(1 + m*m); for example m = 1
        // gives about 0.707 * SPEED.
        if (slope == Double.MAX_VALUE || slope == 0) {
            return SPEED;
        }
        return Math.abs((SPEED * slope) / Math.sqrt(1 + slope * slope));
    }

    /**
     * 判断小车行驶方向
     */
    private boolean isReverse(LatLng start, LatLng end, double slope) {
        // Horizontal segments step along longitude and all others along latitude; true means the
        // stepped coordinate must go down to reach the end.
        if (slope == 0) {
            return start.longitude > end.longitude;
        }
        return start.latitude > end.latitude;
    }

    /**
     * 获取移动起始值
     */
    private double getStart(LatLng start, double slope) {
        // Uses the same axis choice as isReverse: longitude for slope 0, latitude otherwise.
        if (slope == 0) {
            return start.longitude;
        }
        return start.latitude;
    }

    /**
     * 获取移动终点值
     */
    private double getEnd(LatLng end, double slope) {
        // Pairs with getStart; the loop in moveLooper runs from getStart to this value.
        if (slope == 0) {
            return end.longitude;
        }
        return end.latitude;
    }

    /**
     * 循环进行移动逻辑
     */
    public void moveLooper() {
        // Runs without end on a new thread. For each pair of road points it places the marker at
        // the start, turns it by getAngle, then steps the chosen axis every TIME_INTERVAL until
        // the end value is passed.
        new Thread() {

            public void run() {
                while (true) {
                    for (int i = 0; i < mVirtureRoad.getPoints().size() - 1; i++) {
                        final LatLng startPoint = mVirtureRoad.getPoints().get(i);
                        final LatLng endPoint = mVirtureRoad.getPoints().get(i + 1);
                        mMoveMarker.setPosition(startPoint);

                        mMoveMarker.setRotateAngle((float) getAngle(startPoint, endPoint));
                        double slope = getSlope(startPoint, endPoint);
                        boolean isReverse = isReverse(startPoint, endPoint, slope);
                        // The sign makes j = j - moveDistance move toward the end: down when
                        // isReverse is true, up otherwise.
                        double moveDistance = isReverse ? getMoveDistance(slope) : -1 * getMoveDistance(slope);
                        double intercept = getInterception(slope, startPoint);


                        // The loop goes on while (j > end) equals isReverse, so it stops once j
                        // reaches or passes the end value.
                        for (double j = getStart(startPoint, slope); (j > getEnd(endPoint, slope)) == isReverse; j = j - moveDistance) {
                            LatLng latLng;
                            if (slope == 0) {
                                latLng = new LatLng(startPoint.latitude, j);
                            } else {
                                if (slope == Double.MAX_VALUE) {
                                    latLng = new LatLng(j, startPoint.longitude);
                                } else {
                                    // Solves latitude = slope * longitude + intercept for
                                    // longitude, keeping the marker on the segment's line.
                                    latLng = new LatLng(j, (j - intercept) / slope);
                                }
                            }
                            mMoveMarker.setPosition(latLng);
                            try {
                                Thread.sleep(TIME_INTERVAL);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Counts completed passes; the outer loop then starts again from the first
                    // segment.
                    loopCount++;

                }

            }

        }.start();
    }

}
