/*
 * Shows the user's bank cards in a pull-to-refresh list and lets them delete, edit, set as default
 * or add a card. The list is fetched by getCardList on every onResume, after a pull-to-refresh,
 * after a successful set-default or delete, and when the add-card screen returns result 0x14 for
 * request 0x13. Cards with status 1 are shown first. When the activity is started with the boolean
 * extra "select" set to true, tapping a card sends back its id, bank name, holder name and number
 * with result code 62 and closes the screen. Row actions reach this activity through the adapter's
 * OnThreeClick callback, which it registers on itself.
 */
package com.beltara.driver.gas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.BankCard;
import com.beltara.driver.common.adapter.FleetCardPackageAdapter;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.StatusBarUtils;
import com.beltara.driver.utils.UIUtils;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GasCardPackageActivity extends BaseActivity implements FleetCardPackageAdapter.OnThreeClick{
	/**
	 * Read from the launching intent in initView. When true, onItemClick returns the tapped card
	 * to the caller; when false, a tap does nothing.
	 */
	boolean select;
	private TextView tv_cardPackage;
	private TextView tv_addcard;
	private TextView tv_title;
	private Button bt_back;
	private GasCardPackageActivity context = this;
	private RefreshLayout refreshLayout;
	private SwipeRecyclerView recyclerView;
	private FleetCardPackageAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching on every resume also refreshes the list after returning from the edit screen,
		// which is opened without a result request.
		getCardList();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_card_package);
		StatusBarUtils.setColor(this, getResources().getColor(R.color.colorWhite));
		// Defaults to false, so a caller that omits the extra gets browse-only behaviour.
		select = getIntent().getBooleanExtra("select",false);
		bt_back = findViewById(R.id.bt_back);
		tv_title = findViewById(R.id.tv_title);
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		refreshLayout = (RefreshLayout)findViewById(R.id.refreshLayout);
		refreshLayout.setRefreshHeader(new MaterialHeader(this));
		refreshLayout.setRefreshFooter(new BallPulseFooter(this));
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// finishRefresh(2000) closes the header 2000 ms later, whenever the request below
				// completes.
				refreshlayout.finishRefresh(2000);
				getCardList();
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// Load-more requests nothing. The whole list comes from getCardList, so this only
				// closes the footer after 2000 ms.
				refreshlayout.finishLoadMore(2000);
			}
		});
		// Looks up the same R.id.tv_title view as tv_title, so both fields refer to one view.
		tv_cardPackage = findViewById(R.id.tv_title);
		// The add button has the id tv_del. MyOnClickListener matches on that id.
		tv_addcard =findViewById(R.id.tv_del);
		recyclerView = findViewById(R.id.recyclerView);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(mLayoutManager);
		adapter = new FleetCardPackageAdapter(this);
		recyclerView.setAdapter(adapter);
		// Registering this activity routes delete, item tap, set-default and edit from each row to
		// the methods below.
		adapter.setOnThreeClick(this);
	}
	@Override
	public void threeClick(BankCard card) {
		// Deletes by card id. The list is reloaded only after the server reports success.
		deleteBankCard(card.getId());
	}

	@Override
	public void onItemClick(BankCard card) {
		if (select){
			Intent intent = new Intent();
			intent.putExtra("bankId",card.getId());
			intent.putExtra("bankName",card.getBank_name());
			intent.putExtra("personName",card.getPerson_name());
			intent.putExtra("bankNumber",card.getBank_number());
			// Callers must check for result code 62 before reading the bankId, bankName,
			// personName and bankNumber extras.
			setResult(62, intent);
			finish();

		}
	}

	@Override
	public void setDefault(BankCard card) {
		Map<String,Object>params = new HashMap<>();
		params.put("bank_id",card.getId());
		// The loading dialog is dismissed in both success and fail, so it never stays up after the
		// request ends.
		DialogUtil.showDialog(this,"设置中");
		HttpUtils.doPOST("https://api.gas-service.example/api/gas_station/setDefaultBank", params, new HttpUtils.RequestCallback() {
			@Override
			public void success(HttpUtils.XTHttpResponse response) {
				DialogUtil.dismissDialog();
				UIUtils.toast("已设置为默认银行卡",false);
				// Reloading re-sorts the list, which moves the new default card to the top.
				getCardList();
			}

			@Override
			public void fail(HttpUtils.HttpError error) {
				DialogUtil.dismissDialog();
			}
		});

	}

	@Override
	public void edit(BankCard card) {
		// The card's id, holder name, number, bank name and status are passed as query parameters
		// of the route string handed to JumpHelper.
		JumpHelper.handleJump("zh://common/bankcard/edit?bankCardId="+card.getId()+
				"&username="+card.getPerson_name()+"&bankNumber="+card.getBank_number()+"&bank="+card.getBank_name()+
				"&status="+card.getStatus(),this);

	}

	@Override
	protected void initListener() {
		super.initListener();
		// tv_addcard is assigned in initView, so this depends on initView having run first.
		tv_addcard.setOnClickListener(new GasCardPackageActivity.MyOnClickListener());
	}
	class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.tv_del:
					Intent intent = new Intent(GasCardPackageActivity.this,GasAddBankCardActivity.class);
					// Request code 0x13 is what onActivityResult matches before it reloads.
					startActivityForResult(intent,0x13);
					break;
			}
		}
	}
	@Override
	protected void initData() {
		super.initData();
		tv_title.setText("卡包");
		tv_cardPackage.setText("卡包");
		tv_addcard.setText("添加");
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 0x14 from the add-card screen triggers a reload here; any other result
		// leaves the list as it is, apart from the reload in onResume.
		if (requestCode == 0x13 && resultCode == 0x14){
			getCardList();
		}
	}
	private void getCardList(){
		HttpUtils.doGET("https://api.gas-service.example/api/gas_station/getGasBankList",null,new HttpUtils.RequestCallback(){

			@Override
			public void success(HttpUtils.XTHttpResponse response) {
				List<BankCard> data = ObjectTransUtils.toList(response.getList(),BankCard.class);
				// An empty list hides the RecyclerView rather than clearing the adapter, so old
				// rows stay hidden until the next non-empty result.
				if (data.isEmpty()){
					UIUtils.toastShort("暂无数据");
					recyclerView.setVisibility(View.GONE);
				}else {
					// Splits the cards by status: status 1 goes to the first group and every other
					// value to the second. Each group keeps the server's order, so statuses [0, 1,
					// 0] are shown as [1, 0, 0].
					List<BankCard> defaultList = new ArrayList<>();
					List<BankCard> unDefaultList = new ArrayList<>();
					for (BankCard card:data){
						if (card.getStatus()==1){
							defaultList.add(card);
						}else {
							unDefaultList.add(card);
						}
					}
					List<BankCard> operatorCards = new ArrayList<>(defaultList);
					operatorCards.addAll(unDefaultList);
					recyclerView.setVisibility(View.VISIBLE);
					adapter.refresh(operatorCards);
				}

			}

			// On failure the list currently on screen stays unchanged.
			@Override
			public void fail(HttpUtils.HttpError error) {

			}
		});
	}
	private void deleteBankCard(String id){
		Map<String,Object> params = new HashMap<>();
		params.put("bank_id",id);
		HttpUtils.doPOST("https://api.gas-service.example/api/gas_station/deleteGasBank", params, new HttpUtils.RequestCallback() {
			@Override
			public void success(HttpUtils.XTHttpResponse response) {
				UIUtils.toastShort("删除成功");
				getCardList();
			}

			@Override
			public void fail(HttpUtils.HttpError error) {

			}
		});
	}
}
