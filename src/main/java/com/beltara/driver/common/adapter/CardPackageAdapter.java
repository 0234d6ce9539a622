/*
 * Lists a user's BankCardBean cards in a RecyclerView with the card name, a card number formatted
 * by ValidUtils, the holder name and a default marker, and forwards taps to an OnThreeClick
 * callback. The right area and the delete text call threeClick, the row calls onItemClick, the
 * marker and the default text call setDefault, and the edit text calls edit. refresh replaces the
 * list only with a non-empty one, and more appends.
 */
package com.beltara.driver.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.bean.BankCardBean;
import com.beltara.driver.utils.ValidUtils;

import java.util.ArrayList;
import java.util.List;

public class CardPackageAdapter extends RecyclerView.Adapter<CardPackageAdapter.ViewHolder> {
	/**
	 * Public, so callers can read or change the list directly; such changes need their own notify
	 * call before they show.
	 */
	public List<BankCardBean> mList;
	/**
	 * Shared across rows: it holds whichever bean was bound or tapped last, so it only means
	 * something right after it is assigned.
	 */
	private BankCardBean bankCardBean;
	private Context context;

	public CardPackageAdapter(Context context) {
		this.context = context;
		mList = new ArrayList<>();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_bankcard_list, viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int positon) {
		bankCardBean = mList.get(positon);
		holder.tv_bankcard_show.setText(bankCardBean.getName());
		holder.tv_number.setText(ValidUtils.getHandleBankCardNum(bankCardBean.getYinhang()));
		holder.tv_name.setText(bankCardBean.getTrue_name());
		// Resets the marker image first because holders are recycled, and a row that was the
		// default may have left ic_mr on it.
		holder.iv_default.setImageResource(R.drawable.ic_mr_false_new);
		if(bankCardBean.getStatus()==1){
			holder.iv_default.setVisibility(View.VISIBLE);
			holder.iv_default.setImageResource(R.drawable.ic_mr);
			holder.txtCartDefault.setVisibility(View.GONE);
		}else {
			// INVISIBLE keeps the marker's space so the row layout does not shift, while the
			// default text offers the action instead.
			holder.iv_default.setVisibility(View.INVISIBLE);
			holder.txtCartDefault.setVisibility(View.VISIBLE);
		}
		// Each handler looks the bean up again by the position captured at bind time rather than
		// using the bean from this bind.
		holder.llRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bankCardBean = mList.get(positon);
				onThreeClick.threeClick(bankCardBean);
			}
		});
		holder.rlParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bankCardBean = mList.get(positon);
				onThreeClick.onItemClick(bankCardBean);
			}
		});
		holder.iv_default.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bankCardBean = mList.get(positon);
				onThreeClick.setDefault(bankCardBean);
			}
		});
		holder.txtCartDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bankCardBean = mList.get(positon);
				onThreeClick.setDefault(bankCardBean);
			}
		});
		holder.txtCartDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bankCardBean = mList.get(positon);
				onThreeClick.threeClick(bankCardBean);
			}
		});
		holder.txtCardEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bankCardBean = mList.get(positon);
				onThreeClick.edit(bankCardBean);
			}
		});
	}

	@Override
	public int getItemCount() {
		return mList == null ? 0 : mList.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_bankcard_show, tv_number, tv_name;
		LinearLayout rlParent, llRight;
		ImageView iv_default;
		TextView txtCartDefault,txtCardEdit,txtCartDelete;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_bankcard_show = itemView.findViewById(R.id.tv_bankcard_show);
			tv_number = itemView.findViewById(R.id.tv_number);
			rlParent = itemView.findViewById(R.id.rlParent);
			llRight = itemView.findViewById(R.id.llRight);
			tv_name = itemView.findViewById(R.id.tv_name);
			iv_default = itemView.findViewById(R.id.iv_default);
			txtCartDefault = itemView.findViewById(R.id.txtCartDefault);
			txtCartDelete = itemView.findViewById(R.id.txtCartDelete);
			txtCardEdit = itemView.findViewById(R.id.txtCardEdit);
		}
	}
	/**
	 * Row actions; threeClick serves both the right area and the delete text.
	 */
	public interface OnThreeClick {
		void threeClick(BankCardBean bankCardBean);

		void setDefault(BankCardBean bankCardBean);

		void edit(BankCardBean bankCardBean);
		
		void onItemClick(BankCardBean bankCardBean);

	}


	public void refresh(List<BankCardBean> list) {
		// A null or empty list is ignored, so an empty result keeps the cards already shown.
		if (list != null && list.size() > 0) {
			mList.clear();
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void more(List<BankCardBean> list) {
		if (list != null && list.size() > 0) {
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public OnThreeClick onThreeClick;

	public CardPackageAdapter.OnThreeClick getOnThreeClick() {
		return onThreeClick;
	}

	public void setOnThreeClick(CardPackageAdapter.OnThreeClick onThreeClick) {
		this.onThreeClick = onThreeClick;
	}
}
