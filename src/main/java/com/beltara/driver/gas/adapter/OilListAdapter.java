/*
 * Lists the station's fuel types with price, station price and unit, and opens an edit screen for
 * one of them. The bind step builds a "/unit" suffix from a shared oil-type map, defaulting to
 * litres. It fills a missing station price from the price and stores the unit on the bean. The
 * edit icon then passes these bean values to EditOilTypeActivity as intent extras.
 */
package com.beltara.driver.gas.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.OilBean;
import com.beltara.driver.bean.OilType;
import com.beltara.driver.gas.activity.EditOilTypeActivity;
import com.beltara.driver.utils.AppConstantUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OilListAdapter extends RecyclerView.Adapter<OilListAdapter.ViewHolder>{
    private ViewHolder holder;
    private final Context context;
    public List<OilBean> mList;
    /**
     * Oil number id to OilType, read once from AppConstantUtils when the adapter is built. The
     * bind step uses it to choose each row's unit.
     */
    private Map<Integer, OilType> oilTypeMap;

    public OilListAdapter(Context context) {
        oilTypeMap = AppConstantUtils.getOilTypeMap();
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oil_price, parent, false);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OilBean oilBean = mList.get(position);
        // Built as "/" plus the unit: "/" plus OilType.getUnit() when the id is in the map,
        // otherwise "/L".
        StringBuilder sunit = new StringBuilder();
        sunit.append("");

        if (oilTypeMap.containsKey(oilBean.getOil_number_id())) {
            sunit.append("/").append(oilTypeMap.get(oilBean.getOil_number_id()).getUnit());
        } else {
            sunit.append("/").append("L");
        }

        // without a station price, the station price falls back to the price
        String stationPrice = oilBean.getStation_price();
        // The station price is written back onto the bean, so the edit screen also receives the
        // price when no station price exists.
        if (stationPrice == null || stationPrice.isEmpty()) {
            String price = oilBean.getPrice();
            oilBean.setStation_price(oilBean.getPrice());
        }
        holder.tv_price.setText("¥ " + oilBean.getPrice() + sunit.toString());
        holder.tv_statePrice.setText("油站价 ¥" + oilBean.getStation_price() + sunit.toString());
        // deleteCharAt(0) strips the leading slash, so the bean stores "L" rather than "/L". That
        // bare unit is what updateOil sends.
        oilBean.setUnit(sunit.deleteCharAt(0).toString());
        holder.tv_name.setText(oilBean.getSpec());

        // A new listener per bind captures this row's bean, so a recycled view always edits the
        // item it currently shows.
        holder.iv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateOil(oilBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public void refresh(List<OilBean> data){
        // Null or empty data is ignored, leaving the previous rows in place.
        if (data != null && data.size() > 0){
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }
    public void more(List<OilBean> data){
        if (data != null&&data.size()>0){
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_price, tv_statePrice;
        ImageView iv_modify, iv_remove;
        LinearLayout llRight;
        public ViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_statePrice = (TextView) view.findViewById(R.id.tv_statePrice);

            iv_modify = (ImageView) view.findViewById(R.id.iv_modify);
            iv_remove = (ImageView) view.findViewById(R.id.iv_remove);
            llRight = (LinearLayout) view.findViewById(R.id.llRight);
        }
    }

    /**
     * Sends id, name, price, station price and unit under the "oilType…" keys. The last two come
     * from the values set during binding.
     */
    private void updateOil(OilBean oilBean) {
        Intent intent = new Intent(context, EditOilTypeActivity.class);
        intent.putExtra("oilTypeId", oilBean.getId());
        intent.putExtra("oilTypeName", oilBean.getSpec());
        intent.putExtra("oilTypePrice", oilBean.getPrice());
        intent.putExtra("oilTypeStatePrice", oilBean.getStation_price());
        intent.putExtra("oilTypeUnit", oilBean.getUnit());
        context.startActivity(intent);
    }

    private Spinner sp_oilType;
    private PopupWindow popOil;
    private TextView tv_title, et_name;
    private EditText et_price;

    /**
     * Closes popOil when the view with id tv_cancel is clicked; other ids do nothing.
     */
    class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    popOil.dismiss();
                    break;
            }
        }
    }
    private int mPosition;
    OilListListener listListener;

    public void setListListener(OilListListener listListener) {
        this.listListener = listListener;
    }

    /**
     * Callers receive the adapter position of a row to delete through onDel.
     */
    public interface OilListListener {
        void onDel(int position);
    }
}
