/*
 * Asks the user to accept the privacy policy before using the app. The tip text is four fixed
 * sentences joined together. Two links open the privacy and user agreements in WebActivity, with
 * the URLs read from config. The two buttons end the page with result 0 for agree or 1 for
 * disagree; agreeing also stores "isAgreePrivacy" as true in the cache, and disagreeing first asks
 * for confirmation.
 */
package com.beltara.driver.common.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.utils.CacheUtils;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtils;

public class ShowPrivacyActivity extends BaseActivity{

	@BindView(R.id.btn_agree)
	Button btn_agree;//同意
	@BindView(R.id.btn_disagree)
	Button btn_disagree;//不同意

	@BindView(R.id.tv_tip)
	TextView tv_tip;
	@BindView(R.id.tv_content)
	TextView tv_content;

	@BindView(R.id.tv_user_agreement)
	TextView tv_user_agreement;//点击查看用户协议
	@BindView(R.id.tv_privacy_agreement)
	TextView tv_privacy_agreement;//点击查看隐私协议

	@Override
	protected void initView() {
		setContentView(R.layout.activity_show_privacy);
		ButterKnife.bind(this);

		//设置提示
		String str1 = "感谢您信任并使用运满满！在使用本产品或者服务前，请您仔细阅读《隐私政策》。";
		String str2 = "《隐私政策》将帮助您了解我们如何收集、存储、使用、保护您的个人信息，您可以点击阅读完整内容，以便进一步了解。";
		String str3 = "运满满司机APP基本业务功能为物流信息交换及在线货物运输交易。必要个人信息包括:1.移动电话号码；2.身份信息及从业资格信息；3.位置信息及行踪轨迹；4.支付信息；5、沟通信息。\n";
		String str4 = "您同意《隐私政策》，仅代表您已同意必要功能运行所需的必要个人信息，并不代表您已同意我们收集非必要个人信息。如果您拒绝我们收集非必要个人信息，并不会影响您使用基本业务功能。您在运满满平台与货车帮平台的账户属于同一账户体系，双方共同进行数据处理。";

		// The four parts are joined without separators, so each carries its own closing
		// punctuation; only the third ends with a line break.
		tv_tip.setText(str1+str2+str3+str4);
		tv_content.setText("我们将尽全力保护您的个人信息及合法权益。再次感谢您的信任！");
	}

	@Override
	protected void initListener() {
		super.initListener();

		//查看隐私协议
		tv_privacy_agreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowPrivacyActivity.this, WebActivity.class);
				// WebActivity receives the page title under "getTitle" and the address under
				// "getUrl".
				intent.putExtra("getTitle", "隐私协议");
				intent.putExtra("getUrl",
						ConfigUtils.getConfigByName(ShowPrivacyActivity.this, ConfigUtils.privacy_agreement));
				startActivity(intent);
			}
		});
		//查看用户协议
		tv_user_agreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowPrivacyActivity.this, WebActivity.class);
				intent.putExtra("getTitle", "用户协议");
				intent.putExtra("getUrl",
						ConfigUtils.getConfigByName(ShowPrivacyActivity.this, ConfigUtils.user_agreement));
				startActivity(intent);
			}
		});

		//同意
		btn_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				agree();
			}
		});

		//不同意
		btn_disagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // One tap does not decline: the dialog's "still disagree" button calls disagree,
                // while its "let me think" button does nothing, so the user stays on this page.
                DialogUtils.showAlert(ShowPrivacyActivity.this,
						"系统提示",
						"为了保证您正常，安全的使用运满满APP，您需要阅读并同意我们的隐私政策，如果不同意，则运满满APP将无法正常运行",
						"仍不同意", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                disagree();
                            }
                        }, "我再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // No Operation!
                            }
                        });
			}
		});
	}

	public void agree() {
		// The flag is written before the result is set, so it stays stored even if the caller
		// ignores the result.
		CacheUtils.putBoolean(ShowPrivacyActivity.this, "isAgreePrivacy",true);
		// Result 0 means agreed and 1 means declined; the caller can tell them apart only by this
		// code, since no extras are sent.
		setResult(0);
		goback();
	}

	public void disagree() {
		setResult(1);
		goback();
	}

}
