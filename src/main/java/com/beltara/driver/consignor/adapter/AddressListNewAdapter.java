/*
 * Lists saved addresses, showing each AddressNewBean's joined province, city and area, its detail
 * line, contact name and phone. A radio button marks the default address. Rows come in through
 * refresh or more, and the host reads back the list through getmList. Every tap on a row's
 * controls is forwarded to the OnThreeClick listener: selection, default switching and editing
 * pass the position, while deletion and the route icon pass the bean itself. No tap handler here
 * changes the list or a bean; handling is left to the listener.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.AddressNewBean;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类的描述：地址列表适配器
 */
public class AddressListNewAdapter extends RecyclerView.Adapter<AddressListNewAdapter.ViewHolder> {

    private final Context context;
    private List<AddressNewBean> mList;
    private boolean isShow;
    private Map<Integer, Boolean> checkStatus = new HashMap<>();

    public AddressListNewAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    /**
     * Returns the adapter's own list object, so the host can look up the bean behind a position
     * passed to a callback.
     */
    public List<AddressNewBean> getmList() {
        return mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_new, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        AddressNewBean addressBean = mList.get(position);
        // The three region parts are joined with no separator; for example "Guangdong", "Shenzhen"
        // and "Nanshan" show as "GuangdongShenzhenNanshan".
        holder.txtCity.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getArea());
        holder.txtDetial.setText(addressBean.getDetail());
        holder.txtName.setText(addressBean.getName());
        holder.txtPhone.setText(addressBean.getPhone());

        // Status 1 marks the default address: the button is checked and labelled "默认地址" (default
        // address). Status 0 leaves it unchecked with the label "设为默认" (set as default). Any other
        // status keeps the label the recycled holder showed before.
        if(addressBean.getStatus() == 1) {
            holder.rb_default.setChecked(true);
            holder.rb_default.setText("默认地址");
        } else if(addressBean.getStatus() == 0) {
            holder.rb_default.setChecked(false);
            holder.rb_default.setText("设为默认");
        }

        // Sets the checked state again for every status, so a value other than 0 or 1 still ends
        // up unchecked.
        if(addressBean.getStatus() == 1) {
            holder.rb_default.setChecked(true);
        } else {
            holder.rb_default.setChecked(false);
        }

        //整个条目点击事件
        holder.llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row and a tap on tv_use both call select with the same position.
                onThreeClick.select(position);
            }
        });

        //删除点击
        holder.txtCartDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //地址删除
                onThreeClick.deleteClick(addressBean);
            }
        });

        //编辑点击
        holder.txtCartEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //地址编辑
                onThreeClick.editClick(position);
            }
        });

        // Gives the same deleteClick as txtCartDelete, passing the bound bean rather than a
        // position, so the host needs no list lookup to delete it.
        holder.tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //地址删除
                onThreeClick.deleteClick(addressBean);
            }
        });

        //设为默认点击
        holder.rb_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click checks an unchecked RadioButton by itself, so the button can look
                // checked before the host changes the status and rebinds the row.
                onThreeClick.switchClick(position);
            }
        });

        holder.tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThreeClick.select(position);
            }
        });

        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv_edit and txtCartEdit both lead to editClick with the same position.
                onThreeClick.editClick(position);
            }
        });

        holder.img_show_route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The route icon hands the whole bean to location, which decides what to do with
                // the address.
                onThreeClick.location(addressBean);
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
    public void refresh(List<AddressNewBean> list) {
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * An empty or null page counts as the end of the data and shows the "no more data" toast
     * instead of appending anything.
     */
    public void more(List<AddressNewBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    /**
     * Each view is looked up once per holder; onBindViewHolder then gives both delete views, and
     * both edit views, the same callbacks.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llParent;
        TextView txtCity, txtDetial,txtCartDelete, txtCartEdit;
        TextView txtName, txtPhone;
        TextView tv_use, tv_edit, tv_remove;
        RadioButton rb_default;
        ImageView img_show_route;
        public ViewHolder(View itemView) {
            super(itemView);
            txtCity = itemView.findViewById(R.id.txtCity);
            txtDetial = itemView.findViewById(R.id.txtDetial);
            txtName = itemView.findViewById(R.id.txtName);
            txtPhone = itemView.findViewById(R.id.txtPhone);
            llParent = itemView.findViewById(R.id.llParent);
            rb_default = itemView.findViewById(R.id.rb_default);
            tv_use = itemView.findViewById(R.id.tv_use);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_remove = itemView.findViewById(R.id.tv_remove);
            txtCartDelete = itemView.findViewById(R.id.txtCartDelete);
            txtCartEdit = itemView.findViewById(R.id.txtCartEdit);
            img_show_route = itemView.findViewById(R.id.img_show_route);
        }
    }


    /**
     * The listener is read only at click time, so setting it after the first bind still works for
     * every row.
     */
    public OnThreeClick onThreeClick;//点击接口

    //控件点击事件
    public interface OnThreeClick {
        /**
         * Position-based callbacks get the index captured when the row was bound; deleteClick and
         * location receive the AddressNewBean directly.
         */
        void select(int position);
        void switchClick(int position);
        void deleteClick(AddressNewBean addressNewBean);
        void editClick(int position);
        void location(AddressNewBean addressNewBean);
        void threeClick(int position);
    }

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }

}
