/*
 * Feeds a list of cities to a list widget, one text row per city showing its name, and reuses
 * recycled row views through a holder stored as the view tag.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.CityEntity;

import java.util.List;

public class HotCityListAdapter extends BaseAdapter {
    private List<CityEntity> cityEntities;
    private LayoutInflater inflater;

    /**
     * Package-private, so only code in this package creates it; it keeps the caller's list instead
     * of copying it, so changes to that list appear once the widget redraws.
     */
    HotCityListAdapter(Context context, List<CityEntity> cityEntities) {
        this.cityEntities = cityEntities;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return cityEntities == null ? 0 : cityEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return cityEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its holder attached as the tag only when no recycled view is
        // offered; otherwise the holder is taken back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_select, parent, false);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            viewHolder.cityNameTv = convertView.findViewById(R.id.city_name_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CityEntity cityEntity = cityEntities.get(position);
        viewHolder.cityNameTv.setText(cityEntity.getName());

        return convertView;
    }

    private class ViewHolder {
        TextView cityNameTv;
    }
}
