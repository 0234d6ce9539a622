/*
 * Shows a list of FPList records, each with a check icon the user can toggle and an optional apply
 * button. The adapter owns its list: refresh replaces the contents and more appends to them. The
 * flags showCheck and status are read on each bind, so they affect only rows bound after they are
 * set. A check click flips the record's select flag in place, redraws every row and then calls
 * ApplyInterface.select. An apply click passes the row position to ApplyInterface.apply. getmList
 * hands back the live list so the caller can read which records are selected.
 */
package com.beltara.driver.consignor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.FPList;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.BitmapUtil;
import com.beltara.driver.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class FPListAdapter extends RecyclerView.Adapter<FPListAdapter.ViewHolder> {
    /**
     * Created empty in the constructor and never reassigned, so it is non-null from then on;
     * refresh and more change it in place.
     */
    private List<FPList> mList;
    private final Context context;
    /**
     * Package-private and read in onBindViewHolder. setShowCheck does not call notify, so the
     * caller must refresh for visible rows to change.
     */
    boolean showCheck;

    /**
     * Returns the adapter's own list, not a copy, so the caller sees the current select flags.
     * Edits made through it are not drawn until a notify call.
     */
    public List<FPList> getmList() {
        return mList;
    }

    public void setShowCheck(boolean isShowCheck) {
        this.showCheck = isShowCheck;
    }

    /**
     * When true, every row shows the blue apply button; when false, the button is hidden.
     */
    boolean status;

    public void setStatus(boolean status) {
        this.status = status;
    }

    public FPListAdapter(Context context) {
        this.context = context;
        mList = new ArrayList<>();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FPList list = mList.get(position);
        if (showCheck) {
            holder.iv_check.setVisibility(View.VISIBLE);
        } else {
            holder.iv_check.setVisibility(View.GONE);
        }
        // The check image is set even while the icon is hidden, so a recycled holder shows the
        // right state once showCheck is turned on.
        if (list.isSelect()) {
            holder.iv_check.setImageResource(R.drawable.ic_cargo_check);
        } else {
            holder.iv_check.setImageResource(R.drawable.ic_cargo_uncheck);
        }
        // The listener captures the record object rather than a position, so the toggle always
        // lands on the record this row showed when it was bound.
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean select = list.isSelect();
                list.setSelect(!select);
                // Every row is rebound before select() runs, so the callback reads the flag that
                // was just flipped.
                notifyDataSetChanged();
                if (applyInterface != null) {
                    applyInterface.select();
                }
            }
        });
        // add_time is passed to MyLogUtils.transForDate1 together with a full date-time pattern,
        // and the result is shown as the row's date.
        String date = MyLogUtils.transForDate1(list.getAdd_time(), "yyyy-MM-dd HH:mm:ss");
        holder.tv_date.setText(date);
        // Shown as add_id, a dash, then id; for example, add_id 12 and id 345 give "12-345".
        holder.tv_id.setText(list.getAdd_id() + "-" + list.getId());
        holder.tv_goods.setText(list.getGoods());
        holder.tv_weight.setText(list.getKg() + "吨");
        holder.tv_money.setText("¥" + list.getPrice());
        String invoice_no = list.getInvoice_no();
        // TextUtils.isEmpty treats null and "" alike, so rows without an invoice number hide that
        // line entirely.
        if(TextUtils.isEmpty(invoice_no)){
            holder.tv_no.setVisibility(View.GONE);
        }else{
            holder.tv_no.setVisibility(View.VISIBLE);
            holder.tv_no.setText(list.getInvoice_no());
        }
        // The image URL comes from BitmapUtil.getUrl on hpic and is drawn with a corner radius of
        // 5.
        BitmapUtil.showRadiusImage(context, BitmapUtil.getUrl(list.getHpic()),5, holder.iv_img);
        if(status){
            holder.tv_status.setText("申请");
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setBackgroundResource(R.drawable.bg_blue_4);
            // Each bind replaces the previous listener, and the new one passes the position
            // captured at bind time.
            holder.tv_status.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if(applyInterface!=null){
                       applyInterface.apply(position);
                   }
               }
           });
        }else {
            // The button is hidden here, but its text and gray background are still set.
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_status.setText("已申请");
            holder.tv_status.setBackgroundResource(R.drawable.bg_gray_4);
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void refresh(List<FPList> list) {
        // Only a null list returns early. An empty list clears the adapter and redraws it.
        if (list == null || list.size() < 0) return;
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null or empty page leaves the list unchanged and shows a "no more data" toast instead.
     */
    public void more(List<FPList> list) {
        if (null != list && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            UIUtils.toast("无更多数据", false);
        }


    }

    /**
     * Looks up each fp_item view once so that binds do not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_check;
        TextView tv_status,tv_id,tv_goods,tv_weight,tv_date,tv_money,tv_no;
        ImageView iv_img;

        public ViewHolder(View view) {
            super(view);
            iv_check = view.findViewById(R.id.iv_check);
            tv_status = view.findViewById(R.id.tv_status);
            tv_id = view.findViewById(R.id.tv_id);
            iv_img = view.findViewById(R.id.iv_img);
            tv_goods = view.findViewById(R.id.tv_goods);
            tv_weight = view.findViewById(R.id.tv_weight);
            tv_date = view.findViewById(R.id.tv_date);
            tv_money = view.findViewById(R.id.tv_money);
            tv_no = view.findViewById(R.id.tv_no);
        }
    }
    /**
     * May be null; both click paths check it before calling it.
     */
    ApplyInterface applyInterface;
    public void setApplyInterface(ApplyInterface applyInterface) {
        this.applyInterface = applyInterface;
    }

    /**
     * apply receives the adapter position of the row whose button was clicked; select is called
     * after any check toggle, with no arguments.
     */
    public interface ApplyInterface{
        void apply(int position);
        void select();
    }
}
