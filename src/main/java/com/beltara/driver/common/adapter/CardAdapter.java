/*
 * Shows Cargo listings as cards in a RecyclerView, with the route, vehicle and cargo details,
 * price per unit, poster name and avatar. Each card also shows the distance from the device's last
 * location and a relative publish time. Tapping the card or its detail text opens a cargo detail
 * screen, chosen by the current user's level, and passes the cargo id. The list starts empty;
 * refresh replaces it, and an empty list clears it. more appends a page or shows a toast when
 * there is nothing to add.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.Cargo;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.consignor.activity.ConsignorGetCargoActivity;
import com.beltara.driver.driver.activity.DriverGetCargoActivity;
import com.beltara.driver.serve.MediaService;
import com.beltara.driver.utils.DateTimeUtil;
import com.beltara.driver.utils.MapUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

// 卡片样式
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
	private List<Cargo> mList;
	private final Context context;

	public CardAdapter(Context context) {
		this.context = context;
		mList = new ArrayList<>();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cargo_card, viewGroup, false);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		Cargo cargo = mList.get(position);
		// Dashes inside each address are removed before joining, e.g. "A-B" and "C-D" give
		// "AB---CD".
		holder.tv_address.setText(cargo.getShip_address().replace("-", "") + "---" + cargo.getTo_address().replace("-", ""));
		holder.tv_startAddress.setText(cargo.getShip_address().replace("-", ""));
		holder.tv_endAddress.setText(cargo.getTo_address().replace("-", ""));
		// The unit falls back to 吨 when absent and is reused in the vehicle line and the price
		// unit, e.g. weight 30 gives "… | 30吨" and "元/吨".
		String danwei=cargo.getDanwei() == null ? "吨" : cargo.getDanwei();
		holder.tv_carInfo.setText(cargo.getChechang() + " | " + cargo.getModels() + " | " + cargo.getWeight() + danwei);
		holder.tv_cargoInfo.setText(cargo.getGoods() + " 一装一卸");
		holder.tv_price.setText(cargo.getHuo_price());
		holder.tv_unit.setText("元/" + danwei);
		holder.tv_name.setText(cargo.getCon_name());
		MediaService.getInstance().displayPic(context, cargo.getHead_pic(), holder.iv_avatar);
		//点击查看详情
		holder.cardView.setOnClickListener(view -> getCargo(cargo.getId()));
		//点击查看详情
		holder.tv_detail.setOnClickListener(view -> getCargo(cargo.getId()));
		// Distance is shown only when both start coordinates are non-empty and MyApplication has a
		// location fix; every other path hides the view so a recycled card does not keep an
		// earlier row's distance.
		if (cargo.getStartLatitude()!=null&&cargo.getStartLongitude()!=null&&!cargo.getStartLatitude().isEmpty() && !cargo.getStartLongitude().isEmpty()) {
			if (MyApplication.aMapLocation != null) {
				// MapUtils.getDistance takes the four coordinates as strings, and its result is
				// shown as approximate kilometres to the loading point.
				String distance = MapUtils.getDistance(cargo.getStartLatitude(), cargo.getStartLongitude(),
						String.valueOf(MyApplication.aMapLocation.getLatitude()),
						String.valueOf(MyApplication.aMapLocation.getLongitude()));
				holder.tv_distance.setText("约" + distance + "KM装货");
				holder.tv_distance.setVisibility(View.VISIBLE);
			}else {
				holder.tv_distance.setVisibility(View.GONE);
			}
		}else{
			holder.tv_distance.setVisibility(View.GONE);
		}
		holder.tv_releaseTime.setText(fitTimeDifferent(cargo.getAdd_time()));

	}

	/**
	 * 获取货源详情
	 */
	private void getCargo(String id) {
		Intent intent;
		// A user whose level is 1 gets DriverGetCargoActivity; anyone else, or no logged-in user,
		// gets ConsignorGetCargoActivity.
		if (MyApplication.CurrentUser()!=null&&MyApplication.CurrentUser().getLevel()==1) {
			intent = new Intent(context, DriverGetCargoActivity.class);
		} else {
			intent = new Intent(context, ConsignorGetCargoActivity.class);
		}
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	// 时间差
	private String fitTimeDifferent(String time) {
		// add_time is read as seconds and scaled to milliseconds for DateTimeUtil, e.g. "120"
		// becomes 120000; 1000L keeps the product in long arithmetic.
		return DateTimeUtil.getFriendlyTimeSpanByNow(TextUtil.getLongValue(time) * 1000L);
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout cardView;
		private TextView tv_address, tv_carInfo, tv_cargoInfo, tv_price, tv_releaseTime, tv_unit, tv_distance, tv_name, tv_detail, tv_startAddress, tv_endAddress;
		private ImageView iv_avatar;

		public ViewHolder(View view) {
			super(view);
			cardView = view.findViewById(R.id.cardView);
			tv_address = view.findViewById(R.id.tv_address);
			tv_startAddress = view.findViewById(R.id.tv_startAddress);
			tv_endAddress = view.findViewById(R.id.tv_endAddress);
			tv_carInfo = view.findViewById(R.id.tv_carInfo);
			tv_cargoInfo = view.findViewById(R.id.tv_cargoInfo);
			tv_price = view.findViewById(R.id.tv_price);
			tv_unit = view.findViewById(R.id.tv_unit);
			tv_releaseTime = view.findViewById(R.id.tv_releaseTime);
			tv_distance = view.findViewById(R.id.tv_distance);
			tv_name = view.findViewById(R.id.tv_name);
			tv_detail = view.findViewById(R.id.tv_detail);
			iv_avatar = view.findViewById(R.id.iv_avatar);
		}
	}

	public void refresh(List<Cargo> list) {
		// Any non-null list, even an empty one, replaces the cards; null is ignored without a
		// message.
		if (list != null && list.size() >= 0) {
			mList.clear();
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void more(List<Cargo> list) {
		if (list != null && list.size() > 0) {
			mList.addAll(list);
			notifyDataSetChanged();
		} else {
			UIUtils.toast("无更多数据", false);
		}
	}
}
