/*
 * Adapts Baidu PoiInfo search results into point_item rows showing each place's name and address.
 * A single selected index, starting at 0, marks one row with a visible check image. Callers change
 * it with setSelect and must then refresh the list.
 */
package com.beltara.driver.gas.adapter;

import android.view.View;
import android.widget.ImageView;

import com.beltara.driver.R;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PointAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {
    /**
     * Index of the marked row. It is not clamped here, so a value past the list end marks no row.
     */
    int select = 0;

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public PointAdapter(List<PoiInfo> data) {
        super(R.layout.point_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_address, item.address);
        // Each row compares its own position with select, so a new selection only shows after the
        // rows are rebound. INVISIBLE keeps the image's space, so row layout doesn't shift.
        ImageView view = helper.getView(R.id.iv_select);
        int position = helper.getPosition();
        if (position == select) view.setVisibility(View.VISIBLE);
        else view.setVisibility(View.INVISIBLE);
    }
}
