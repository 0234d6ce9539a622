/*
 * A BaseAdapter over the full city list that also holds a hot-city list and reads its row views
 * through a ViewHolder bound by Butter Knife.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.beltara.driver.R;
import com.beltara.driver.bean.CityEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityListAdapter extends BaseAdapter {

    private Context context;
    private List<CityEntity> totalCityList;
    private List<CityEntity> hotCityList;
    private LayoutInflater inflater;
    Map<String, Integer> alphaIndexer;

    final int VIEW_TYPE = 3;

    CityListAdapter(Context context, List<CityEntity> totalCityList, List<CityEntity> hotCityList) {
        this.context = context;
        this.totalCityList = totalCityList;
        this.hotCityList = hotCityList;
        inflater = LayoutInflater.from(context);
        alphaIndexer = new HashMap<>();

        for (int i = 0; i < totalCityList.size(); i++) {
            String currentStr = totalCityList.get(i).getKey();
            String previewStr = (i - 1) >= 0 ? totalCityList.get(i - 1).getKey() : " ";
            previewStr.equals(currentStr);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem has no such guard.
        return totalCityList == null ? 0 : totalCityList.size();
    }

    @Override
    public Object getItem(int i) {
        return totalCityList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // The first two rows get types 0 and 1 and all later rows share type 2, e.g. position 5
        // gives 2. Every value must stay below VIEW_TYPE, which getViewTypeCount reports as 3.
        if (position < 2) {
            return position;
        } else {
            return 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup viewGroup) {
        getItemViewType(position);
        return itemView;
    }

    /**
     * Its fields are filled and cleared by CityListAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder {

        @BindView(R.id.city_key_tv)
        TextView cityKeyTv;
        @BindView(R.id.city_name_tv)
        TextView cityNameTv;

    }
}
