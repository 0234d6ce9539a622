/*
 * Shows a list of drivers, each row with a name, a phone number, a check icon and a phone button.
 * Callers fill the backing list through refresh or more. onBindViewHolder then reads each
 * DriverBean by position and picks the check icon from its haveSelect flag. It also wires two
 * click handlers: the phone icon opens the system dialer, and a tap on the row goes to
 * httpAdddDriver, which only shows a toast and writes a debug log.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.DriverBean;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加司机适配器
 */

public class AddDriverAdapter extends RecyclerView.Adapter<AddDriverAdapter.ViewHolder> {

    private final Context context;
    /**
     * Created empty in the constructor; refresh and more change its contents in place rather than
     * replacing the reference.
     */
    private List<DriverBean> mList;

    public AddDriverAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adddriver_adapter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DriverBean driverBean = mList.get(position);
        holder.adddriver_name.setText(driverBean.getSj_name());
        holder.adddriver_sjh.setText(driverBean.getUser_name());
        // haveSelect is a string flag: "0" shows the unchecked drawable and "1" the checked one.
        // Any other value, null included, leaves whatever icon the recycled holder showed for its
        // previous row.
        if ("0".equals(driverBean.getHaveSelect())) {
            holder.imgType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_normal));
        } else if ("1".equals(driverBean.getHaveSelect())) {
            holder.imgType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_selector));
        }
        holder.imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_name = driverBean.getUser_name();
                // A null or empty number stops here with a toast, so the dialer is never started
                // with a bare "tel:" URI.
                if (TextUtils.isEmpty(user_name)) {
                    Toast.makeText(context, "联系电话错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // presses call, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + user_name));//获取拨打电话界面
                context.startActivity(dialIntent);
            }
        });
        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpAdddDriver(position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces every row with the given items and redraws. A null list leaves the current rows
     * untouched, while an empty list clears them.
     */
    public void refresh(List<DriverBean> list) {
        if (list != null && list.size() >= 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a further page after the existing rows and redraws them all; a null list is ignored.
     */
    public void more(List<DriverBean> list) {
        if (list != null && list.size() >= 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Shows a short toast and logs the same message at debug level.
     */
    private void httpAdddDriver(int position) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }


    /**
     * Looks up the row's views once when the holder is created, so binding only has to set text,
     * icons and listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlParent;
        TextView adddriver_name, adddriver_sjh;
        ImageView imgType, imgPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            adddriver_name = itemView.findViewById(R.id.adddriver_name);
            adddriver_sjh = itemView.findViewById(R.id.adddriver_sjh);
            imgType=itemView.findViewById(R.id.imgType);
            imgPhone=itemView.findViewById(R.id.imgPhone);
            rlParent=itemView.findViewById(R.id.rlParent);
        }
    }
}
