package com.beltara.driver.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltara.driver.R;
import com.beltara.driver.bean.CityBean;

import java.util.List;

/**
 * City list of CitySelectActivity, sorted by initial letter. The letter header shows above the
 * first city of each letter, and getPosition finds that row for the letter side bar.
 */
public class CityAdapter extends BaseAdapter {

    private final Context context;
    private final List<CityBean> mCities;
    private final LayoutInflater inflater;

    public CityAdapter(Context context, List<CityBean> cities) {
        this.context = context;
        this.mCities = cities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public Object getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_select, parent, false);
            holder = new ViewHolder();
            holder.cityKeyTv = convertView.findViewById(R.id.city_key_tv);
            holder.cityNameTv = convertView.findViewById(R.id.city_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CityBean city = mCities.get(position);
        String key = getKey(position);
        // The header is shown only where the letter changes, e.g. for the first "B" city.
        if (position == 0 || !key.equals(getKey(position - 1))) {
            holder.cityKeyTv.setVisibility(View.VISIBLE);
            holder.cityKeyTv.setText(key);
        } else {
            holder.cityKeyTv.setVisibility(View.GONE);
        }
        holder.cityNameTv.setText(city.getName());
        return convertView;
    }

    /**
     * Index of the first city whose letter equals the given one (case is ignored), or -1 when
     * no city is listed under it.
     */
    public int getPosition(String letter) {
        if (letter == null || mCities == null) {
            return -1;
        }
        for (int i = 0; i < mCities.size(); i++) {
            if (letter.equalsIgnoreCase(getKey(i))) {
                return i;
            }
        }
        return -1;
    }

    private String getKey(int position) {
        String key = mCities.get(position).getKey();
        return key == null ? "" : key;
    }

    static class ViewHolder {
        TextView cityKeyTv;
        TextView cityNameTv;
    }
}
