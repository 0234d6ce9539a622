/*
 * Shows a consignor's list of bidding waybills, with status tabs, pull-to-refresh, load-more, a
 * waybill-number search and bulk accept/reject buttons. initView binds the views, registers the
 * fragment on EventBus and wires every listener. intDate then builds the adapter and triggers the
 * first load, so it relies on rv_yun_dan already being bound. Tabs, refresh, load-more, the empty
 * view, search and CheckPayEvent all reload through getBiddingWaybillList, passing the shared
 * mType and addId. The bulk buttons collect the adapter's selection and pass it to appoint; like
 * getBiddingWaybillList, appoint currently only shows a toast and writes a log line.
 */
package com.beltara.driver.consignor.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseFragment;
import com.beltara.driver.bean.BiddingWaybillBean;
import com.beltara.driver.bean.User;
import com.beltara.driver.consignor.adapter.ConBiddingWaybillAdapter;
import com.beltara.driver.event.CheckPayEvent;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 货主-已投标竞价运单
 */
public class ConBiddingWaybillFragment extends BaseFragment {
	private List<BiddingWaybillBean> biddingWaybillBeanList;
	/**
	 * Status filter sent with every reload: 0 for the pending, s_djs and s_yjs tabs, 1 for
	 * s_success and 2 for s_fail. The adapter receives it only once, in intDate, so later tab
	 * changes never reach the adapter.
	 */
	private int mType = 0;

	private LinearLayout ll_status;
	private LinearLayout ll_operate;
	private RelativeLayout rlEmpty;
	private RefreshLayout refreshLayout;
	private ScrollView sv_data;
	private RecyclerView rv_yun_dan;
	private TextView tv_search;
	private EditText et_search;
	private TextView txtTime;
	private TextView tv_acceptAll, tv_rejectAll;
	private ConBiddingWaybillAdapter adapter;
	private int page;
	/**
	 * Passed as the first argument of every reload except a search. It stays empty when the
	 * no-argument constructor is used.
	 */
	private String addId = "";

	private TextView s_considering, s_success, s_fail, s_djs, s_yjs;

	public ConBiddingWaybillFragment() {
	}

	/**
	 * Stores the text that non-search reloads send in place of a search term.
	 */
	public ConBiddingWaybillFragment(String addId) {
		this.addId = addId;
	}

	@Override
	protected View initView() {
		View view = View.inflate(context, R.layout.fragment_con_bidding_waybill_frag, null);
		// EventBus rejects a second registration of the same subscriber, so this must run only
		// once per instance until onDestroy unregisters it.
		EventBus.getDefault().register(this);
		ll_status = (LinearLayout) view.findViewById(R.id.ll_status);
		ll_operate = (LinearLayout) view.findViewById(R.id.ll_operate);
		rlEmpty = (RelativeLayout) view.findViewById(R.id.rlEmpty);
		sv_data = (ScrollView) view.findViewById(R.id.sv_data);
		refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
		refreshLayout.setRefreshHeader(new MaterialHeader(context));
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			//刷新
			@Override
			public void onRefresh(final RefreshLayout refreshlayout) {
				// Stops the spinner after a fixed 2000 ms delay, whether or not the reload has
				// finished.
				refreshlayout.finishRefresh(2000);
				// A refresh keeps the current tab's mType and passes isUp false.
				getBiddingWaybillList(addId, mType, false);
			}
		});

		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			//加载更多
			@Override
			public void onLoadMore(final RefreshLayout refreshlayout) {
				// Load-more uses the same arguments as a refresh except that isUp is true.
				refreshlayout.finishLoadMore(2000);
				getBiddingWaybillList(addId, mType, true);
			}
		});
		// Tapping the empty-state view retries the current tab's load.
		rlEmpty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getBiddingWaybillList(addId, mType, false);
			}
		});

		rv_yun_dan = view.findViewById(R.id.rv_yun_dan);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		rv_yun_dan.setLayoutManager(layoutManager);
		tv_search = (TextView) view.findViewById(R.id.tv_search);
		txtTime = (TextView) view.findViewById(R.id.txtTime);
		// The time label stays hidden while the status tab row is shown.
		txtTime.setVisibility(View.GONE);
		et_search = (EditText) view.findViewById(R.id.et_search);
		ll_status.setVisibility(View.VISIBLE);

		s_success = (TextView) view.findViewById(R.id.s_success);
		s_fail = (TextView) view.findViewById(R.id.s_fail);
		s_considering = (TextView) view.findViewById(R.id.s_considering);
		s_djs = (TextView) view.findViewById(R.id.s_djs);
		s_yjs = (TextView) view.findViewById(R.id.s_yjs);
		tv_acceptAll = view.findViewById(R.id.tv_acceptAll);
		tv_rejectAll = view.findViewById(R.id.tv_rejectAll);

		et_search.setHint("请输入运单号");

		// A separate MyOnClickListener instance is attached to each view; it dispatches on the
		// view id.
		tv_search.setOnClickListener(new MyOnClickListener());
		s_success.setOnClickListener(new MyOnClickListener());
		s_fail.setOnClickListener(new MyOnClickListener());
		s_considering.setOnClickListener(new MyOnClickListener());
		s_djs.setOnClickListener(new MyOnClickListener());
		s_yjs.setOnClickListener(new MyOnClickListener());

		//初始状态为待处理
		s_considering.setTextColor(getResources().getColor(R.color.white));
		// This starting highlight must match mType's initial value of 0; after the first tab
		// click, MyOnClickListener restyles all five tabs.
		s_considering.setBackgroundColor(getResources().getColor(R.color.blue_home));

		tv_acceptAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuilder builder = new StringBuilder();
				// The adapter is created in intDate, so this handler only works once intDate has
				// run.
				List<BiddingWaybillBean> selectList = adapter.getSelectResult();
				if (selectList.size() <= 0) {
					UIUtils.toast("至少选择1条哦", false);
					return;
				}
				// Joins the selected ids with commas and counts them. For example, ids 5, 9 and 12
				// give "5,9,12" with i = 3, and the toast reads 选择通过3条：[5,9,12].
				int i = 0;
				for (BiddingWaybillBean bean : selectList) {
					if (i > 0) {
						builder.append("," + bean.getId());
					} else {
						builder.append(bean.getId());
					}
					i++;
				}

				UIUtils.toast("选择通过" + i + "条：[" + builder.toString() + "]", false);
				// The progress dialog opened here is dismissed at once by appoint.
				DialogUtil.showDialog(context, "提交中");
				// Status 1 means accept; the reject button sends 2 with an id string built the
				// same way.
				appoint(builder.toString(), 1);
			}
		});

		tv_rejectAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuilder builder = new StringBuilder();
				List<BiddingWaybillBean> selectList = adapter.getSelectResult();
				if (selectList.size() <= 0) {
					UIUtils.toast("至少选择1条哦", false);
					return;
				}
				int i = 0;
				for (BiddingWaybillBean bean : selectList) {
					if (i > 0) {
						builder.append("," + bean.getId());
					} else {
						builder.append(bean.getId());
					}
					i++;
				}

				UIUtils.toast("选择拒绝" + i + "条：[" + builder.toString() + "]", false);
				DialogUtil.showDialog(context, "提交中");
				// Same id string as the accept path, but with status 2.
				appoint(builder.toString(), 2);
			}
		});

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView, so a destroyed fragment no longer receives
		// events.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread; any posted CheckPayEvent reloads the current tab with addId.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void checkPayEvent(CheckPayEvent event) {
		getBiddingWaybillList(addId, mType, false);
	}

	@Override
	protected void intDate() {
		super.intDate();
		// Expects a User object cached under the key user; both the cast and the getLevel call
		// need it to be non-null.
		User user = (User) CacheUtils.getObject(context, "user");
		int level = user.getLevel();
		// The adapter is built with mType's current value, normally 0.
		adapter = new ConBiddingWaybillAdapter(context, mType);
		rv_yun_dan.setAdapter(adapter);
		getBiddingWaybillList(addId, mType, false);
	}

	/**
	 * 指定方法（接口已停用，仅提示）
	 */
	private void appoint(String id, int status) {
		// Closes the dialog opened by a bulk button, then shows a short toast and logs a debug
		// line; the id list and status don't change this outcome.
		DialogUtil.dismissDialog();
		UIUtils.toastShort("接口已停止使用");
		MyLogUtils.debug("接口已停止使用");
	}

	/**
	 * 获取竞价运单列表（接口已停用，仅提示）
	 */
	private void getBiddingWaybillList(String txt, int status, boolean isUp) {

		// Every reload path ends here, so each refresh, tab click, retry, search or CheckPayEvent
		// shows this short toast and logs a debug line, whatever the arguments.
		UIUtils.toastShort("接口已停止使用");
		MyLogUtils.debug("接口已停止使用");
	}

	/**
	 * Each tab case sets the chosen tab to white text on blue_home and the other four to
	 * txt_color_88 on line_f6, then sets mType and reloads. Adding a tab means updating every
	 * case.
	 */
	class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.s_success: // 同意
					s_success.setTextColor(getResources().getColor(R.color.white));
					s_fail.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_considering.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));

					s_success.setBackgroundColor(getResources().getColor(R.color.blue_home));
					s_fail.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_considering.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_djs.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_yjs.setBackgroundColor(getResources().getColor(R.color.line_f6));

					mType = 1;
					getBiddingWaybillList(addId, mType, false);
					break;
				case R.id.s_fail: // 拒绝
					s_success.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_fail.setTextColor(getResources().getColor(R.color.white));
					s_considering.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));

					s_success.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_fail.setBackgroundColor(getResources().getColor(R.color.blue_home));
					s_considering.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_djs.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_yjs.setBackgroundColor(getResources().getColor(R.color.line_f6));

					mType = 2;
					getBiddingWaybillList(addId, mType, false);
					break;
				case R.id.s_considering: //待处理
					s_success.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_fail.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_considering.setTextColor(getResources().getColor(R.color.white));
					s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));

					s_considering.setBackgroundColor(getResources().getColor(R.color.blue_home));
					s_success.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_fail.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_djs.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_yjs.setBackgroundColor(getResources().getColor(R.color.line_f6));

					mType = 0;
					getBiddingWaybillList(addId, mType, false);
					break;
				case R.id.s_djs:
					s_success.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_fail.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_considering.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_djs.setTextColor(getResources().getColor(R.color.white));
					s_yjs.setTextColor(getResources().getColor(R.color.txt_color_88));

					s_djs.setBackgroundColor(getResources().getColor(R.color.blue_home));
					s_success.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_fail.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_considering.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_yjs.setBackgroundColor(getResources().getColor(R.color.line_f6));

					// s_djs sends the same mType of 0 as the pending tab, so its reload arguments
					// match that tab's.
					mType = 0;
					getBiddingWaybillList(addId, mType, false);
					break;
				case R.id.s_yjs:
					s_success.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_fail.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_considering.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_djs.setTextColor(getResources().getColor(R.color.txt_color_88));
					s_yjs.setTextColor(getResources().getColor(R.color.white));

					s_yjs.setBackgroundColor(getResources().getColor(R.color.blue_home));
					s_success.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_fail.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_considering.setBackgroundColor(getResources().getColor(R.color.line_f6));
					s_djs.setBackgroundColor(getResources().getColor(R.color.line_f6));

					// s_yjs also sends 0, so only the highlight sets it apart from the pending and
					// s_djs tabs.
					mType = 0;
					getBiddingWaybillList(addId, mType, false);
					break;
				case R.id.tv_search: // 搜索
					// The trimmed input replaces addId for this single reload while mType is kept;
					// for example, "  123 " is sent as "123". Input that is empty or only spaces
					// shows a toast and does not reload.
					if (!TextUtils.isEmpty(et_search.getText().toString().trim())) {
						getBiddingWaybillList(et_search.getText().toString().trim(), mType, false);
					} else {
						UIUtils.toast("运单号不能为空", false);
					}
					break;
			}
		}
	}
}
