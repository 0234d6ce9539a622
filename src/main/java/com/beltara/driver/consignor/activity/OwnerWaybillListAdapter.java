/*
 * Supplies waybill rows to a list widget. refresh replaces the backing list, more appends a page,
 * and getView fills one row from a WaybillList each time it is called. The int flags select and
 * remove decide whether each row shows its selection area and its remove area, and getView
 * reapplies them on every call. Clicks on a row or its check icons flip the item's selected flag,
 * redraw the list and report to the OnThreeClick listener; the remove button drops the item and
 * reports the deletion. The listener must be set before rows can be clicked, since the handlers
 * call it directly.
 */
package com.beltara.driver.consignor.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.bean.WaybillList;
import com.beltara.driver.enums.WaybillStatusEnum;
import com.beltara.driver.utils.UIUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单信息
 */

public class OwnerWaybillListAdapter extends BaseAdapter {
    private Context context;
    public OnThreeClick onThreeClick;

    /**
     * A value of 1 shows the per-row remove area. Other values hide it.
     */
    private int remove;
    /**
     * A value of 1 shows the per-row selection area (edit mode). Other values hide it.
     */
    private int select;

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public int getRemove() {
        return remove;
    }

    public void setRemove(int remove) {
        this.remove = remove;
    }

    private boolean switchFlag;


    public boolean isSwitchFlag() {
        return switchFlag;
    }

    public void setSwitchFlag(boolean switchFlag) {
        this.switchFlag = switchFlag;
    }

    /**
     * Backing list for every row; refresh and more change its contents but never replace the list
     * object.
     */
    private List<WaybillList> mList = new ArrayList<>();

    public OwnerWaybillListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        // Throws IndexOutOfBoundsException for a position outside the current list.
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift whenever rows are removed or the list is
        // refreshed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and bound once, with its holder stored as the view's tag; a
        // recycled row reuses that holder. Every view state below is set on each call, because a
        // recycled row still shows the previous item's values.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.owner_waybill_item, parent, false);
            ButterKnife.bind(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final WaybillList waybillList = mList.get(position);
        String pic = "";
        // Prefers hpic when it is non-null and non-empty; otherwise hpic2 is loaded as is.
        if (waybillList.getHpic() != null && !waybillList.getHpic().isEmpty()) {
            pic = waybillList.getHpic();
        } else {
            pic = waybillList.getHpic2();
        }

        // The size hint is the image view's current width and height; download_fail is shown both
        // while loading and when loading fails.
        Glide.with(context)
                .load(pic)
                .override(viewHolder.img_pic.getWidth(), viewHolder.img_pic.getHeight())
                .centerCrop()
                .placeholder(R.drawable.download_fail)
                .error(R.drawable.download_fail)
                .into(viewHolder.img_pic);

        viewHolder.tv_id.setText(waybillList.getMain_id());
        // select == 1 shows the check area for every row; any other value hides it.
        if (select == 1) {//编辑状态
            viewHolder.rl_select.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rl_select.setVisibility(View.GONE);
        }

        if (remove == 1) {
            viewHolder.rl_operate.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rl_operate.setVisibility(View.GONE);
        }

        viewHolder.tv_id.setText(waybillList.getMain_id());
        // Hyphens are stripped from the addresses, e.g. "A-B-C" shows as "ABC"; both address
        // getters must return non-null.
        viewHolder.tv_start.setText(waybillList.getShip_address().replace("-", ""));
        viewHolder.tv_end.setText(waybillList.getTo_address().replace("-", ""));
        // Units are appended as text, e.g. a price of 1200 shows as "1200元" and a load of 30 as
        // "30吨".
        viewHolder.tv_money.setText(waybillList.getPrice() + "元");
        viewHolder.tv_weight.setText(waybillList.getCar_load() + "吨");
        viewHolder.tv_restWeight.setText(waybillList.getSy_weight() + "吨");
        viewHolder.tv_release.setText(waybillList.getName());
        // The status code picks an enum entry whose desc is the label and whose value is the color
        // string; Color.parseColor throws IllegalArgumentException if that string is not a valid
        // color.
        WaybillStatusEnum waybillStatusEnum = WaybillStatusEnum.getWaybillStatus(waybillList.getStatus());
        String status = waybillStatusEnum.getDesc();
        String colorValue = waybillStatusEnum.getValue();
        // A paused waybill (pause == 1) shows "已暂停" but keeps the color of its underlying status.
        if (waybillList.getPause() == 1) {
            status = "已暂停";
        }

        viewHolder.tv_status.setText(status);
        viewHolder.tv_status.setTextColor(Color.parseColor(colorValue));
        // Removes by the position captured when this row was bound, redraws, and only then tells
        // the listener which item was deleted.
        viewHolder.tv_remove.setOnClickListener(v -> {
            mList.remove(position);
            notifyDataSetChanged();
            onThreeClick.deleteClick(waybillList);
        });

        // Exactly one of the two check icons is visible, mirroring the item's selected flag.
        if (waybillList.isSelected()) {
            viewHolder.img_selected.setVisibility(View.VISIBLE);
            viewHolder.img_uncheck.setVisibility(View.GONE);
        } else {
            viewHolder.img_selected.setVisibility(View.GONE);
            viewHolder.img_uncheck.setVisibility(View.VISIBLE);
        }

        // Tapping the whole row toggles selection, while the two icons below only cancel or only
        // select. Selection lives in the WaybillList object itself, so it follows the item across
        // recycled rows.
        viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (waybillList.isSelected()) {
                    waybillList.setSelected(false);
                    notifyDataSetChanged();
                    onThreeClick.cancel(waybillList);
                } else {
                    waybillList.setSelected(true);
                    notifyDataSetChanged();
                    onThreeClick.select(waybillList);
                }
            }
        });

        viewHolder.img_selected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waybillList.setSelected(false);
                notifyDataSetChanged();
                onThreeClick.cancel(waybillList);
            }
        });

        viewHolder.img_uncheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waybillList.setSelected(true);
                notifyDataSetChanged();
                onThreeClick.select(waybillList);
            }
        });
        return view;
    }


    /**
     * A null list leaves the current rows in place; an empty list clears them. The new items are
     * copied into mList as the same element objects, so selection flags carry over.
     */
    public void refresh(List<WaybillList> list) {
        if (list == null || list.size() < 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page; a null or empty page leaves the rows unchanged and shows a "no more
     * data" toast instead.
     */
    public void more(List<WaybillList> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * 删除、编辑
     */
    public interface OnThreeClick {
        void editClick(WaybillList waybillList);

        void deleteClick(WaybillList waybillList);

        void select(WaybillList waybillList);

        void cancel(WaybillList waybillList);

        void setStatus(int i, int toStatus);
    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

    static class ViewHolder {
        @BindView(R.id.tv_id)
        TextView tv_id;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_start)
        TextView tv_start;
        @BindView(R.id.tv_end)
        TextView tv_end;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_weight)
        TextView tv_weight;
        @BindView(R.id.tv_restWeight)
        TextView tv_restWeight;
        @BindView(R.id.tv_release)
        TextView tv_release;
        @BindView(R.id.img_pic)
        ImageView img_pic;
        @BindView(R.id.rl_select)
        RelativeLayout rl_select;
        @BindView(R.id.rl_operate)
        RelativeLayout rl_operate;
        @BindView(R.id.tv_remove)
        TextView tv_remove;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.img_uncheck)
        ImageView img_uncheck;
        @BindView(R.id.img_selected)
        ImageView img_selected;

        boolean currentSwitchFlag = false;
    }
}
