/*
 * Lists vehicle offers, one row per car, showing its plate, city, driver, a slash-joined vehicle
 * summary, its routes and an energy tag. A tap on the call icon hands the car to
 * OnThreeClick.phoneClick. Row views are found once, in the holder constructor. refresh replaces
 * the data and more appends to it. Every bind rewrites each optional part, whether that is the
 * route block or the energy tag, so a recycled holder never shows values from the previous car.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.bean.CarSourceBean;
import com.beltara.driver.utils.AppConstantUtils;
import com.beltara.driver.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class TransCarAdapter extends RecyclerView.Adapter<TransCarAdapter.ViewHolder> {

    private final Context context;
    public List<CarSourceBean> mList;

    /**
     * Must be set before any call icon is tapped, because the click handler uses it without a null
     * check.
     */
    public OnThreeClick onThreeClick;
    private ViewHolder holder;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trans_car_item, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CarSourceBean bean = mList.get(position);

        String cph = bean.getCph();
        // The plate must be non-null and at least three characters long, or this substring call
        // throws.
        String cphTag = cph.substring(0, 3);
        // Takes the second-to-last character: for "ABC1234" this gives "3".
        String cphColor = cph.substring(cph.length() - 2, cph.length() - 1);

        holder.tv_cph.setText(cph);
        holder.tv_city.setText(bean.getShi());
        holder.tv_driverName.setText(bean.getSjxm());

        StringBuilder driverMsg = new StringBuilder();
        StringBuilder routeBuilder = new StringBuilder();
        List<CarSourceBean.Line> lineList = bean.getLine();
        if (lineList!=null&&!lineList.isEmpty()) {
            // 显示后台返回路线
            for(CarSourceBean.Line line : lineList){
                // Two lines, A to B and C to D, build "A-B，C-D，" before the trailing separator is
                // removed.
                routeBuilder.append(line.getShip_address());
                routeBuilder.append("-");
                routeBuilder.append(line.getReceive_address());
                routeBuilder.append("，");
            }
            // The list is non-empty here, so a separator is always present to remove.
            routeBuilder.deleteCharAt(routeBuilder.length()-1);
            holder.llRoute.setVisibility(View.VISIBLE);
            holder.tvRouteList.setText(routeBuilder.toString());
        }else{
            // 无路线
            holder.llRoute.setVisibility(View.GONE);
            // Cleared so that a recycled holder cannot keep the previous car's routes.
            holder.tvRouteList.setText("");
        }
        // 拼接车辆信息
        driverMsg.append(TextUtil.getValue(bean.getCarEmission()));
        driverMsg.append("/");
        // The type and length pair is shown only when both are present. If either one is empty,
        // car_lx alone stands in for the pair.
        if (!TextUtils.isEmpty(bean.getCarriage_type())&&!TextUtils.isEmpty(bean.getCar_length())){
            // Looks up the carriage type key in the app configuration. A null result falls back to
            // showing the raw key.
            AppConfigBean.CarTypeDTO carType = AppConstantUtils.getCarTypeByKey(bean.getCarriage_type());
            if (carType!=null){
                driverMsg.append(carType.getName());
                driverMsg.append("/");
                driverMsg.append(bean.getCar_length());
                driverMsg.append("/");                          //车长
            }else{
                // 配置中无此车型，直接显示车型代码
                driverMsg.append(bean.getCarriage_type());
                driverMsg.append("/");
                driverMsg.append(bean.getCar_length());
                driverMsg.append("/");                          //车长
            }
        }else{
            // 无车型或车长时显示车辆类型
            driverMsg.append(bean.getCar_lx());
            driverMsg.append("/");
        }
        driverMsg.append(bean.getKzz()).append("KG");
        holder.tv_carInfo.setText(driverMsg.toString());
        // getOrder_count must give an integer type, or %d throws. A year value of 5 with 12 orders
        // gives "5年驾龄，近期运输12单".
        holder.tv_mark.setText(String.format("%s年驾龄，近期运输%d单", bean.getDriverYear(),bean.getOrder_count()));
        // 能源类型
        if(TextUtils.isEmpty(bean.getEnergy())){
            holder.tvEnergy.setVisibility(View.GONE);
        }else{
            AppConfigBean.EnergyListDTO energyType = AppConstantUtils.getEnergyTypeBySpec(bean.getEnergy());
            if (energyType!=null){
                holder.tvEnergy.setText(energyType.getName());
            }else{
                holder.tvEnergy.setText(bean.getEnergy());
            }
            holder.tvEnergy.setVisibility(View.VISIBLE);
            // Only code "C" gets the yellow background. "B", "E" and every other code get the blue
            // one.
            if (bean.getEnergy().equals("C")) {
                holder.tvEnergy.setBackground(context.getResources().getDrawable(R.drawable.btn_yellow_fill));
            } else if (bean.getEnergy().equals("B") || bean.getEnergy().equals("E")) {
                holder.tvEnergy.setBackground(context.getResources().getDrawable(R.drawable.btn_blue_fill));
            } else {
                holder.tvEnergy.setBackground(context.getResources().getDrawable(R.drawable.btn_blue_fill));
            }
        }

        // Passes the bound bean itself, not the row's position, to the callback.
        holder.iv_call.setOnClickListener(view -> onThreeClick.phoneClick(bean));
    }


    @Override
    public int getItemCount() {
        return (mList == null) ? 0 : mList.size();
    }

    /**
     * Views are looked up once per holder here, so binding does not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cph;
        TextView tv_city;
        TextView tv_carInfo;
        TextView tv_driverName;
        TextView tv_mark;
        TextView tvRouteList;
        LinearLayout llRoute;

        ImageView iv_avatar;
        ImageView iv_call;
        TextView tvEnergy;

        public ViewHolder(View arg0) {
            super(arg0);
            tv_cph = arg0.findViewById(R.id.tv_cph);
            tv_city = arg0.findViewById(R.id.tv_city);
            tv_carInfo = arg0.findViewById(R.id.tv_carInfo);
            tv_driverName = arg0.findViewById(R.id.tv_driverName);
            tv_mark = arg0.findViewById(R.id.tv_mark);
            tvRouteList = arg0.findViewById(R.id.tvRouteList);
            llRoute = arg0.findViewById(R.id.llRoute);
            iv_avatar = arg0.findViewById(R.id.iv_avatar);
            iv_call = arg0.findViewById(R.id.iv_call);
            tvEnergy = arg0.findViewById(R.id.tvEnergy);
        }
    }

    public TransCarAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    public void refresh(List<CarSourceBean> datas) {
        // A null list is ignored. An empty list clears all rows.
        if (datas == null) {
            return;
        }
        this.mList.clear();
        this.mList.addAll(datas);
        this.notifyDataSetChanged();
    }

    public void more(List<CarSourceBean> datas) {
        // A null or empty page is ignored without any message to the user.
        if (null != datas && datas.size() > 0) {
            mList.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

    /**
     * Of these five callbacks, only phoneClick is called within this adapter.
     */
    public interface OnThreeClick {
        void checkOrder(CarSourceBean carBean);

        void deleteClick(int pos);

        void phoneClick(CarSourceBean carBean);

        void threeClick(int pos);

        void editClick(int pos);
    }
}
