/*
 * Shows a track's recorded route on a Baidu map, together with a collapsible list of stops. After
 * the layout and list are set up, initData reads the "id" extra and posts it to the carPosition
 * endpoint. A success with status 1 yields two TrackBean lists from the JSON: the "stop" list goes
 * to StopAdapter, and the "res" list is drawn as a polyline with the camera on its first point.
 * Tapping the ll_up row animates the stop panel's height open or shut with one reused
 * CountDownTimer, guarded by the running and down flags. The MapView is driven from the activity's
 * resume, pause and destroy callbacks.
 */
package com.beltara.driver.common.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import butterknife.OnClick;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.TrackBean;
import com.beltara.driver.consignor.adapter.StopAdapter;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MapActivity extends BaseActivity {

    private Button bt_back;
    private String getTitle = "";
    private TextView txtTitle;
    /**
     * Track id from the intent; -1 means the extra was absent, and the request then carries no id
     * parameter.
     */
    private int id;
    private MapView mMapView = null;

    private BaiduMap mapViewMap;

    /**
     * Route points parsed from the response's "res" array; replaced on each successful response.
     */
    private List<TrackBean> mTrackList;
    /**
     * Stop entries parsed from the "stop" array and handed to mAdapter for the list.
     */
    private ArrayList<TrackBean> mStop;

    @BindView(R.id.ll_stop)
    LinearLayout ll_stop;
    @BindView(R.id.rv_stop)
    RecyclerView rv_stop;
    @BindView(R.id.iv_up)
    ImageView iv_up;
    /**
     * Direction of the next animation: false makes the next tap grow ll_stop, true makes it
     * shrink. Flipped only when an animation finishes.
     */
    boolean down;
    /**
     * Set while the timer runs so that taps during the 300 ms animation are ignored; cleared in
     * onFinish.
     */
    boolean running;
    /**
     * Created on the first tap and reused for every later one; cancelled and dropped in onDestroy.
     */
    CountDownTimer time;
    StopAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind, otherwise the required views ll_stop,
        // rv_stop and iv_up cannot be found and binding throws.
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        StatusBarUtils.setColor(this, UIUtils.getColor(R.color.colorWhite));
        bt_back = findViewById(R.id.bt_back);
        txtTitle = findViewById(R.id.tv_title);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_stop.setLayoutManager(linearLayoutManager);
        mAdapter = new StopAdapter(this);
        rv_stop.setAdapter(mAdapter);


        // getTitle becomes null when the extra is missing.
        getTitle = getIntent().getStringExtra("getTitle");
        txtTitle.setText(getTitle);
        mMapView = findViewById(R.id.mMapView);
        // Map object that drawTrack uses both for the camera move and for the polyline overlay.
        mapViewMap = mMapView.getMap();


    }

    /**
     * Toggles the stop panel. The arrow icon is swapped at once to show what the following tap
     * will do. The timer then changes ll_stop's height by 30dp on each tick, shrinking it when
     * down is true and growing it otherwise. The number of ticks in the 300 ms run at 30 ms
     * intervals decides the total change, roughly ten steps or about 300dp.
     */
    @OnClick({R.id.ll_up})
    public void onUpClick() {
        if (running) {
            return;
        }
        if (down) {
            iv_up.setImageResource(R.mipmap.up);
        } else {
            iv_up.setImageResource(R.mipmap.down);
        }
        // These params are captured by the timer when it is first built, so later runs keep
        // resizing this same params object.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_stop.getLayoutParams();
        if (time == null) {
            time = new CountDownTimer(300, 30) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (down) {
                        layoutParams.height = layoutParams.height - UIUtils.dp2px(30);
                    } else {
                        layoutParams.height = layoutParams.height + UIUtils.dp2px(30);
                    }
                    ll_stop.setLayoutParams(layoutParams);
                }

                @Override
                public void onFinish() {
                    down = !down;
                    running = false;
                }
            };
        }
        // running is raised before start, so a second tap arriving during the animation returns
        // early.
        running = true;
        time.start();

    }

    @Override
    protected void initListener() {
        super.initListener();
        bt_back.setOnClickListener(new MyOnClickListener());
    }

    @Override
    protected void initData() {
        super.initData();
        // -1 marks a missing extra; HttpTrack then leaves out the id parameter.
        id = getIntent().getIntExtra("id", -1);
        Log.d("468xc", "initView: " + id);
        HttpTrack();

    }

    //网络  请求轨迹
    private void HttpTrack() {
        RequestParams params = new RequestParams();

        if (id != -1) {
            params.put("id", id);
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // Posts asynchronously, and the callbacks run later. A failed request leaves the map and
        // the list as they were.
        client.post("http://app.example/api/public/index.php/zhapp/huozhu/carPosition", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before JSON parsing.
                String Json = new String(responseBody);
                Log.d("6545as5asd", "onSuccess: " + Json);
                try {
                    JSONObject jsonObject = new JSONObject(Json);
                    int status = jsonObject.optInt("status");

                    // Any status other than 1 is ignored, as is a body that is not valid JSON,
                    // which is caught below.
                    if (status == 1) {
                        JSONObject jsonObject1 = new JSONObject(Json);

                        String res = jsonObject1.optString("res");
                        String stop = jsonObject1.optString("stop");
                        String position = jsonObject1.optString("position");


                        //创建Gson对象
                        Gson gson = new Gson();
                        // A missing "res" key gives Gson an empty string, which yields null;
                        // drawTrack then returns without drawing.
                        mTrackList = gson.fromJson(res, new TypeToken<List<TrackBean>>() {
                        }.getType());

                        // mStop may likewise be null when "stop" is absent, and it is passed to
                        // refresh as is.
                        mStop = gson.fromJson(stop, new TypeToken<List<TrackBean>>() {
                        }.getType());
                        mAdapter.refresh(mStop);
                        Log.d("4566wq1", "onSuccess: " + (mTrackList == null ? 0 : mTrackList.size()));

                        drawTrack(mTrackList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


            }
        });


    }


    //画轨迹
    private void drawTrack(List<TrackBean> trackList) {


        // A null or empty list returns before the camera moves, so the map keeps its previous
        // view.
        if (trackList == null || trackList.size() == 0) {
            return;
        }
        // The camera target is the first point of the list at zoom 16, while the polyline below
        // spans all points. For example, three points give a two-segment line centred on the
        // first.
        LatLng target = new LatLng(trackList.get(0).getLat(), trackList.get(0).getLon());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(target);
        builder.zoom(16f);
        MapStatus mapStatus = builder.build();
        MapStatusUpdate newMapStatus = MapStatusUpdateFactory
                .newMapStatus(mapStatus);
        mapViewMap.animateMapStatus(newMapStatus);

        if (trackList != null && trackList.size() > 0) {

            List<LatLng> pointList = new ArrayList<>();
            for (int i = 0; i < trackList.size(); i++) {
                pointList.add(new LatLng(trackList.get(i).getLat(), trackList.get(i).getLon()));
            }
            // One polyline joins the points in list order, with width 10 and an ARGB colour that
            // has partial alpha.
            PolylineOptions polylineOptions = new PolylineOptions()
                    .width(10).color(0xAAFF0000).points(pointList);
            Log.d("zhexian", pointList.get(0).latitude + "  " + pointList.get(0).longitude + "   " +
                    pointList.get(pointList.size() - 1).latitude + "   " + pointList.get(pointList.size() - 1).longitude);
            // Each call adds a new overlay without clearing earlier ones, so repeated responses
            // stack their lines on the map.
            mapViewMap.addOverlay(polylineOptions);

        }
        handler.sendEmptyMessageAtTime(3, 2000);

    }

    /**
     * 描绘点
     *
     * @param latLng
     */
    private void showPoint(LatLng latLng) {
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_point);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(latLng).
                icon(bitmap);
        //在地图上添加Marker，并显示
        mapViewMap.addOverlay(option);
    }

    //----------------------------------------map--------------------------------------
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        mMapView = null;
        // Cancelling stops pending ticks from resizing ll_stop after the activity is gone.
        if (time != null) {
            time.cancel();
            time = null;
        }

    }

    /**
     * 点击事件
     */
    class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only bt_back is wired to this listener, and tapping it closes the screen.
            if (v.getId() == R.id.bt_back) {
                finish();
            }

        }
    }


}
