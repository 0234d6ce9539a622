/*
 * Lists stored accounts for switching, with each row showing the account's name, phone and role
 * label. A row is the active account when its token equals MyApplication.LOGIN_TOKEN. That row
 * shows only the logout action, while the other rows show the edit and delete group. Taps go by
 * position to an OnThreeClick callback set by the host, and delete passes through a confirmation
 * dialog first. The host loads rows with refresh or appends them with more.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.User;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.utils.DialogUtils;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchAccountAdapter extends RecyclerView.Adapter<SwitchAccountAdapter.ViewHolder> {
    private List<User> mList;
    private Context context;
    public SwitchAccountAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder  onCreateViewHolder( ViewGroup   parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account, parent, false);
        return new  ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        User user = mList.get(position);
        // Every user in the list needs a non-null token, because equals is called on it.
        if (user.getToken().equals(MyApplication.LOGIN_TOKEN)) {
            holder.ll_operation.setVisibility(View.GONE);
            holder.ll_exit.setVisibility(View.VISIBLE);
        } else {
            holder.ll_operation.setVisibility(View.VISIBLE);
            holder.ll_exit.setVisibility(View.GONE);
        }
        String strRole = "未知";
        // Maps level codes to role labels and colours. Levels 2 and 10 share orange, and 7, 8 and
        // 9 share green. An unlisted level shows "未知" in the label's layout colour.
        switch (user.getLevel()) {
            case 2:
                strRole = "货主";
                holder.tv_role.setTextColor(context.getResources().getColor(R.color.color_orange));
                break;
            case 1:
                strRole = "司机";
                holder.tv_role.setTextColor(context.getResources().getColor(R.color.blue_home));
                break;
            case 3:
                strRole = "加油站";
                holder.tv_role.setTextColor(context.getResources().getColor(R.color.red1));
                break;
            case 9:
                strRole = "车老板";
                holder.tv_role.setTextColor(context.getResources().getColor(R.color.green));
                break;
            case 10:
                strRole = "货主子账号";
                holder.tv_role.setTextColor(context.getResources().getColor(R.color.color_orange));
                break;
            case 7:
                strRole = "运力指挥官";
                holder.tv_role.setTextColor(context.getResources().getColor(R.color.green));
                break;
            case 8:
                strRole = "经纪人";
                holder.tv_role.setTextColor(context.getResources().getColor(R.color.green));
                break;
            default:
                // Restores the colour captured from the layout when the holder was built. A reused
                // holder may still carry the orange, blue, red or green set for a previous
                // account.
                holder.tv_role.setTextColor(holder.roleDefaultColors);
                break;

        }
        holder.tv_name.setText(TextUtil.getValue(user.getUserName()));
        holder.tv_phone.setText(TextUtil.getValue(user.getPhone()));
        holder.tv_role.setText(strRole);


        // Delete asks for confirmation first. Only the confirming button calls deleteClick, and
        // the cancel handler runs no code of its own.
        holder.txtCartDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showAlert(context, "确定要删除该账号吗?", "删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onThreeClick.deleteClick(position);
                            }
                        }, "取消"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
            }
        });

        // Edit and logout call the host directly. Each handler captures the position at bind time,
        // so the host receives that index rather than the user object.
        holder.txtCartEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThreeClick.editClick(position);
            }
        });

        holder.tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onThreeClick.logoutClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    /**
     * Unlike the waybill and calendar adapters, a null or empty list keeps the current rows and
     * shows a data-empty toast instead of clearing them.
     */
    public void refresh(List<User> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("数据为空", false);
        }
    }

    /**
     * Appends accounts. Null or empty input leaves the rows unchanged and shows a no-more-data
     * toast.
     */
    public void more(List<User> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }
    }

    public class ViewHolder  extends  RecyclerView.ViewHolder {
        private LinearLayout ll_parent;
        private ImageView imgUser;
        private TextView tv_name;
        private TextView tv_role;
        private ColorStateList roleDefaultColors;
        private TextView tv_phone;
        TextView txtCartDelete;
        TextView txtCartEdit;
        TextView currentUser;
        TextView tv_exit;
        LinearLayout ll_operation;
        LinearLayout ll_exit;

        public ViewHolder(View  itemView) {
            super(itemView);
            ll_parent = itemView.findViewById(R.id.ll_parent);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_role = (TextView) itemView.findViewById(R.id.tv_role);
            // Captures the label's colours from the freshly inflated layout, before any bind
            // recolours it, so the default role case can restore them.
            roleDefaultColors = tv_role.getTextColors();
            imgUser = (ImageView) itemView.findViewById(R.id.imgUser);
            txtCartDelete = (TextView) itemView.findViewById(R.id.txtCartDelete);
            txtCartEdit = (TextView) itemView.findViewById(R.id.txtCartEdit);
            currentUser = (TextView) itemView.findViewById(R.id.currentUser);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_exit = itemView.findViewById(R.id.tv_exit);
            ll_operation = itemView.findViewById(R.id.ll_operation);
            ll_exit = itemView.findViewById(R.id.ll_exit);
        }
    }

    /**
     * Host callbacks keyed by adapter position. The binding code calls deleteClick, editClick and
     * logoutClick, and reads onThreeClick without a null check, so it must be set before rows can
     * be tapped.
     */
    public interface OnThreeClick{
        void deleteClick(int position);
        void editClick(int position);
        void threeClick(int position);
        void logoutClick(int position);
    }
    public OnThreeClick onThreeClick;

    public OnThreeClick getOnThreeClick() {
        return onThreeClick;
    }

    public void setOnThreeClick(OnThreeClick onThreeClick) {
        this.onThreeClick = onThreeClick;
    }
}
