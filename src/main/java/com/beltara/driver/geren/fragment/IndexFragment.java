/*
 * Builds the home screen's grid of shortcut icons and attaches live count badges to some of them.
 * The cached user's level decides which icons appear. initMenu fills the icon list and creates an
 * adapter whose bindView wires each icon's click listener. bindView also passes the icon's name to
 * initBadgeView, which fires one of three asynchronous requests. When a request succeeds with a
 * non-empty result, showTip draws the count on the icon. onResume rebuilds the grid on every
 * resume after the first, so a changed level shows up without recreating the fragment.
 */
package com.beltara.driver.geren.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.CaptionInviteBean;
import com.beltara.driver.bean.Icon;
import com.beltara.driver.bean.ProductDriverBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.adapter.IconAdapter;
import com.beltara.driver.geren.activity.ListCheYuanActivity01;
import com.beltara.driver.geren.activity.ListHuoYuanActivity01;
import com.beltara.driver.geren.activity.PersonCaptainActivity;
import com.beltara.driver.geren.activity.PersonReplacePayFlowingWaterActivity;
import com.beltara.driver.geren.activity.PersonReplacePayInvitationActivity;
import com.beltara.driver.geren.activity.PersonReplacePayWaybillsActivity;
import com.beltara.driver.helper.EventRecordHelper;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.readystatesoftware.viewbadger.BadgeView;
import com.youth.banner.Banner;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexFragment extends BaseFragment{

	/**
	 * Header text view; intDate makes it visible once the base class has loaded data.
	 */
	private TextView tvconsignor_hz;
	private GridView gv_menu;
	private ArrayList<Icon> icons;
	/**
	 * Replaced with a new adapter on every initMenu call, so callers should not hold on to an
	 * earlier instance.
	 */
	public BaseAdapter iconAdapter = null;
	private Banner banner;
	BadgeView waybillBadgeView;
	BadgeView invitationBadgeView;
	BadgeView cdglBadgeView;

	@Override
	protected View initView() {
		View view = View.inflate(context, R.layout.fragment_geren_home_temp, null);

		tvconsignor_hz = view.findViewById(R.id.tvgeren_gr);
		gv_menu = view.findViewById(R.id.gv_menu);
		banner = view.findViewById(R.id.banner);
		// Expects a User object cached under the key "user" before this fragment is built; its
		// level selects the menu contents in initMenu.
		User user = (User) CacheUtils.getObject(context,"user");
		int level = user.getLevel();
		initMenu(level);
		return view;
	}


	@Override
	protected void intDate() {
		super.intDate();
		tvconsignor_hz.setVisibility(View.VISIBLE);
	}
	/**
	 * Opens the given activity from this fragment's context with a plain intent and no extras,
	 * which is all the grid icons need.
	 */
	public void switchPage(Class<?> activityClass) {
		Intent intent = new Intent(context, activityClass);
		context.startActivity(intent);
	}

	// 徽章icon显示通用方法
	private void initBadgeView(String iName, View view) {
		// Only the three listed icon names get a badge, and each one creates a fresh BadgeView
		// anchored to the icon image and starts its own request. Any other name falls to default
		// and shows nothing.
		switch (iName) {
			case "车队管理":
				getCarGroupData(new BadgeView(context, view));
				break;

			case "申请管理":
				getInvitationCount(new BadgeView(context, view));
				break;
			case "运单管理":
				getWaybillCount(new BadgeView(context, view));
				break;
			default:
				break;
		}
	}

	/**
	 * Draws the count at size 12 in the top-right corner; a count of 3, for example, renders as
	 * the text "3".
	 */
	private void showTip(BadgeView badge, int count) {
		badge.setTextSize(12);
		badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		badge.setText(String.valueOf(count));
		badge.show();
	}

	/**
	 * 隐藏红点
	 */
	private void dismissTip(BadgeView badge) {
		// Hides the badge only when it is currently displayed.
		if (badge.isShown()) {
			badge.hide();
		}
	}

	// 初始化menu目录数据
	private void initMenu(int level) {
		// Level 7 and level 9 get the same three icons: sources of goods, sources of cars and
		// fleet management. Level 8 instead gets goods, cars, applications, waybills and cash-flow
		// entries, five icons in all.
		if (level== 7){
			icons = new ArrayList<>();
			icons.add(new Icon(R.drawable.goods, "货源管理", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchPage(ListHuoYuanActivity01.class);
				}
			}));
			icons.add(new Icon(R.drawable.cars, "车源管理", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchPage(ListCheYuanActivity01.class);
				}
			}));
			icons.add(new Icon(R.drawable.car_group, "车队管理", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchPage(PersonCaptainActivity.class);
				}
			}));
		}else if (level == 8){
			icons = new ArrayList<>();
			icons = new ArrayList<>();
			icons.add(new Icon(R.drawable.goods, "货源管理", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchPage(ListHuoYuanActivity01.class);
				}
			}));
			icons.add(new Icon(R.drawable.cars, "车源管理", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchPage(ListCheYuanActivity01.class);
				}
			}));
			icons.add(new Icon(R.drawable.apply01, "申请管理", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchPage(PersonReplacePayInvitationActivity.class);
				}
			}));
			icons.add(new Icon(R.drawable.waybill1, "运单管理", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchPage(PersonReplacePayWaybillsActivity.class);
				}
			}));
			icons.add(new Icon(R.drawable.flowing_water1, "流水管理", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchPage(PersonReplacePayFlowingWaterActivity.class);
				}
			}));
		}else if (level == 9){
			icons = new ArrayList<>();
			icons = new ArrayList<>();
			icons.add(new Icon(R.drawable.goods, "货源管理", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchPage(ListHuoYuanActivity01.class);
				}
			}));
			icons.add(new Icon(R.drawable.cars, "车源管理", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchPage(ListCheYuanActivity01.class);
				}
			}));
			icons.add(new Icon(R.drawable.car_group, "车队管理", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switchPage(PersonCaptainActivity.class);
				}
			}));
		}
		// The icon's text doubles as the badge key, so renaming a label here also changes which
		// badge request initBadgeView issues.
		iconAdapter = new IconAdapter<Icon>(icons, R.layout.item_grid_icon) {
			@Override
			public void bindView(ViewHolder holder, Icon obj) {
				holder.setImageResource(R.id.img_icon, obj.getiId());
				holder.setText(R.id.txt_icon, obj.getiName());
				holder.setOnClickListener(obj.getListener());
				// Runs on every bind, so each time the grid rebinds a cell a new badge is attached
				// and a new count request is sent.
				initBadgeView(obj.getiName(), holder.getView(R.id.img_icon));
			}
		};
		gv_menu.setAdapter(iconAdapter);
	}

	/**
	 * Stops the first onResume from rebuilding the menu that initView has just built.
	 */
	private boolean isFirstLoading = true;

	@Override
	public void onResume() {
		super.onResume();
		// Later resumes re-read the cached user so that a changed level produces a different icon
		// set.
		if (!isFirstLoading) {
			User user = (User) CacheUtils.getObject(context,"user");
			int level = user.getLevel();
			initMenu(level);
		}
		isFirstLoading = false;
	}

	// 车队管理数据
	public void getCarGroupData(BadgeView badge) {
		// A loading dialog covers the request; both the success and the fail callbacks dismiss it.
		DialogUtil.showDialog(context, "");
		Map<String, Object> params = new HashMap<>();
		params.put("user_id", MyApplication.USERID);
		HttpUtils.doGET("https://api.freight-app.example/api/Captain/ownerList", params, new HttpUtils.RequestCallback() {
			@Override
			public void success(HttpUtils.XTHttpResponse response) {
				DialogUtil.dismissDialog();
				// Converts the response list into CaptionInviteBean objects before the filter
				// below counts them.
				List<CaptionInviteBean> captionInviteBeans = ObjectTransUtils.toList(response.getList(), CaptionInviteBean.class);
				if (!captionInviteBeans.isEmpty()) {
					List<CaptionInviteBean> captainStaffs = new ArrayList<>();
						if (!captionInviteBeans.isEmpty()) {
							for (CaptionInviteBean captainStaff : captionInviteBeans) {
								// Only entries with type 2 and status 1 are counted. For example,
								// a list of 3 entries where 2 match gives a badge of "2".
								if (captainStaff.getType() == 2 && captainStaff.getStatus() == 1) {
									captainStaffs.add(captainStaff);
								}
							}
						}
						// When nothing matches, no badge is shown at all, rather than a "0".
						if (!captainStaffs.isEmpty()) {
							showTip(badge, captainStaffs.size());
						}
					}

			}

			@Override
			public void fail(HttpUtils.HttpError e) {
				DialogUtil.dismissDialog();
			}
		});
	}
	// 申请管理 数量
	public void getInvitationCount(BadgeView badge) {
		RequestParams params = new RequestParams();
		params.put("user_id", MyApplication.USERID);
		// Type 1 together with page 1 asks for the first page of invitations, so the badge
		// reflects how many items that page holds.
		params.put("type", 1);
		params.put("page", 1);
		MyLogUtils.debug("TAG","-----------货主端 司机 列表--params: "+params.toString());
		HttpUtils.getAsyncHttpClient().get("https://api.freight-app.example/api/broker/getInvite", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				MyLogUtils.debug("TAG", "-------------------json: " + json);
				try {
					JSONObject data = new JSONObject(json);
					MyLogUtils.e("RESPONSE_BODY",data.toString());
					int status = data.optInt("status");
					// Only status 1 is treated as success; any other status leaves the badge
					// hidden without any message.
					if (status == 1){
						String dataJson = data.optString("data");
						Gson gson = new Gson();
						List<ProductDriverBean> productDriverBeans = gson.fromJson(dataJson, new TypeToken<List<ProductDriverBean>>(){}.getType());
						// The data field is parsed with Gson as a list; a null or empty list shows
						// no badge.
						if (productDriverBeans != null && !productDriverBeans.isEmpty()) {
							showTip(badge,productDriverBeans.size());
						}
					}
				} catch (JSONException e) {
					// A malformed body is recorded as an error event and then swallowed, so the
					// icon simply stays without a badge.
					EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A network or HTTP failure records the status code and shows a toast, but no
				// badge is shown.
				EventRecordHelper.enterError(statusCode,error);
				String json = responseBody != null ? new String(responseBody) : "";
				UIUtils.toast("请求数据失败", false);
			}

		});

	}

	// 运单
	public void getWaybillCount(BadgeView badge) {
		RequestParams params = new RequestParams();
		params.put("user_id", MyApplication.USERID);
		// Same flow as getInvitationCount, but sends type 4 to the bill-list endpoint and counts
		// the first page of waybills.
		params.put("type", 4);
		params.put("page", 1);
		MyLogUtils.debug("TAG","-----------货主端 司机 列表--params: "+params.toString());
		HttpUtils.getAsyncHttpClient().get("https://api.freight-app.example/api/broker/getBillList", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String json = new String(responseBody);
				MyLogUtils.debug("TAG", "-------------------json: " + json);
				try {
					JSONObject data = new JSONObject(json);
					MyLogUtils.e("RESPONSE_BODY",data.toString());
					int status = data.optInt("status");
					if (status == 1){
						String dataJson = data.optString("data");
						Gson gson = new Gson();
						List<ProductDriverBean> productDriverBeans = gson.fromJson(dataJson, new TypeToken<List<ProductDriverBean>>(){}.getType());
						if (productDriverBeans != null && !productDriverBeans.isEmpty()) {
							showTip(badge, productDriverBeans.size());
						}
					}
				} catch (JSONException e) {
					EventRecordHelper.enterError(e, EventRecordHelper.LoggerEventEnum.EVENT_ERROR);
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				EventRecordHelper.enterError(statusCode,error);
				String json = responseBody != null ? new String(responseBody) : "";
				UIUtils.toast("请求数据失败", false);
			}

		});

	}

	/**
	 * 监听器
	 */
	class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Maps two fixed layout ids to the goods and cars list screens; any other view id is
			// ignored.
			switch (v.getId()) {
				case R.id.ll_hy_geren: // 货源管理
					Intent intent = new Intent(context, ListHuoYuanActivity01.class);
					context.startActivity(intent);
					break;
				case R.id.ll_cy_geren: // 车源管理
					Intent intent2 = new Intent(context, ListCheYuanActivity01.class);
					context.startActivity(intent2);
					break;
				default:
					break;
			}
		}
	}

}
