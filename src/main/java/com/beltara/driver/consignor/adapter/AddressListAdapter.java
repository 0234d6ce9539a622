/*
 * Lists saved addresses, splitting each address string into a city part and a detail part for
 * display. The host supplies rows through refresh, which replaces them, or more, which appends
 * them. It also registers an OnThreeClick listener. Each row forwards a row tap, a delete tap and
 * an edit tap to that listener with the row's position, so selecting, deleting and editing are
 * left to the host. getmList hands out the backing list so the host can map a position back to its
 * AddressBean.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.AddressBean;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类的描述：地址列表适配器
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {

    private final Context context;
    private List<AddressBean> mList;
    private boolean isShow;
    private Map<Integer, Boolean> checkStatus = new HashMap<>();

    public AddressListAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list object. Changes made through it reach the screen only after a
     * notify call.
     */
    public List<AddressBean> getmList() {
        return mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Splits on the first space only. Text before it goes to the city view and everything
        // after it goes to the detail view. Without a space, the whole string goes to the city
        // view and a placeholder fills the detail view.
        String a_dizhi = mList.get(position).getA_dizhi();
        if (a_dizhi.contains(" ")) {
            String firstAddress = a_dizhi.substring(0, a_dizhi.indexOf(" "));
            // The detail starts one character past the prefix to skip the space. For "Shenzhen
            // Nanshan Road 1", firstAddress is "Shenzhen" (length 8) and substring(9) gives
            // "Nanshan Road 1". A leading space gives an empty city and the rest as detail.
            String detialAddress = a_dizhi.substring(firstAddress.length() + 1, a_dizhi.length());
            holder.txtCity.setText(firstAddress);
            holder.txtDetial.setText(detialAddress);
        } else {
            holder.txtCity.setText(a_dizhi);
            holder.txtDetial.setText("暂无详情地址");
        }

        //整个条目点击事件
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onThreeClick must be set through setOnThreeClick before a row is tapped; each
                // callback receives the position captured when this row was bound.
                onThreeClick.threeClick(position);
            }
        });

        //删除点击
        holder.txtCartDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThreeClick.deleteClick(position);
            }
        });

        //编辑点击
        holder.txtCartEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThreeClick.editClick(position);
            }
        });


    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces all rows; null is ignored, while an empty list clears the view.
     */
    public void refresh(List<AddressBean> list) {
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike refresh, an empty page is treated as the end of the data: nothing is appended and a
     * "no more data" toast is shown. A null list takes the same branch.
     */
    public void more(List<AddressBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent;
        TextView txtCity, txtDetial,txtCartDelete, txtCartEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            txtCity = itemView.findViewById(R.id.txtCity);
            txtDetial = itemView.findViewById(R.id.txtDetial);
            llParent = itemView.findViewById(R.id.llParent);
            txtCartDelete = itemView.findViewById(R.id.txtCartDelete);
            txtCartEdit = itemView.findViewById(R.id.txtCartEdit);
        }
    }


    /**
     * The listener is read only when a click arrives, so it can be set after the rows are already
     * shown.
     */
    public OnThreeClick onThreeClick;//点击接口

    //条目点击事件回调
    public interface OnThreeClick {
        /**
         * Called for a tap anywhere on the row; deleteClick and editClick come from the row's
         * delete and edit texts.
         */
        void threeClick(int position);

        void deleteClick(int position);
        void editClick(int position);

    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

}
