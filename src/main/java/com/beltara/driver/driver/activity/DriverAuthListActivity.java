/*
 * Shows the verification state of the driver's identity card and transport qualification
 * certificate, each on a card that opens its own in-app route. The data is fetched on every
 * onResume and on each tap of the "刷新" button. The response is mapped to DriverAuthInfo, and each
 * status code is turned by DriverApproveStatusEnum into label text, colors and an action label.
 * The qualification card is disabled and styled as unknown when the app config has
 * allow_prof_pre_up set to 0 while the identity check is still waiting. initView saves the
 * qualification action label's original look so a later refresh can restore it. A failed request
 * shows both statuses as unknown.
 */
package com.beltara.driver.driver.activity;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.beltara.driver.R;
import com.beltara.driver.base.BaseActivity;
import com.beltara.driver.bean.DriverAuthInfo;
import com.beltara.driver.common.enums.DriverApproveStatusEnum;
import com.beltara.driver.helper.JumpHelper;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.TextUtil;

/**<pre>
 * @Description:  身份认证列表界面
 *
 </pre>*/
public class DriverAuthListActivity extends BaseActivity {
    private RelativeLayout title;
    private Button btBack;
    private TextView tvTitle;
    private TextView tvOperate;
    private CardView cvIdentity;
    private TextView tvIdentityApproveStatus;
    private TextView tvIdentityOperate;
    private TextView tvIdentityName;
    private TextView tvIdentityNumber;
    private CardView cvQualificationCertificate;
    private TextView tvQualificationCertificateOperate;
    private TextView tvQualificationCertificateStatus;
    private TextView tvQualificationCertificateNumber;
    /**
     * Captured once in initView, before any refresh recolors the label. The enabled branch
     * restores these.
     */
    private ColorStateList qualificationOperateTextColors;
    /**
     * Stored as a ConstantState so each restore can build a fresh drawable with newDrawable. It is
     * null when the label has no background, and then restoring clears it.
     */
    private Drawable.ConstantState qualificationOperateBackground;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_driver_auth_new);
        title = (RelativeLayout) findViewById(R.id.title);
        btBack = (Button) findViewById(R.id.bt_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvOperate = (TextView) findViewById(R.id.tv_operate);
        cvIdentity = (CardView) findViewById(R.id.cvIdentity);
        tvIdentityApproveStatus = (TextView) findViewById(R.id.tvIdentityApproveStatus);
        tvIdentityOperate = (TextView) findViewById(R.id.tvIdentityOperate);
        tvIdentityName = (TextView) findViewById(R.id.tvIdentityName);
        tvIdentityNumber = (TextView) findViewById(R.id.tvIdentityNumber);
        cvQualificationCertificate = (CardView) findViewById(R.id.cvQualificationCertificate);
        tvQualificationCertificateOperate = (TextView) findViewById(R.id.tvQualificationCertificateOperate);
        tvQualificationCertificateStatus = (TextView) findViewById(R.id.tvQualificationCertificateStatus);
        tvQualificationCertificateNumber = (TextView) findViewById(R.id.tvQualificationCertificateNumber);
        qualificationOperateTextColors = tvQualificationCertificateOperate.getTextColors();
        Drawable operateBackground = tvQualificationCertificateOperate.getBackground();
        qualificationOperateBackground = operateBackground == null ? null : operateBackground.getConstantState();
    }

    @Override
    protected void initListener() {
        super.initListener();

        btBack.setOnClickListener(v -> goback());
        // Each card starts navigation through JumpHelper with its own route string.
        cvIdentity.setOnClickListener(v -> JumpHelper.handleJump("zh://driver/Auth/identity", DriverAuthListActivity.this));
        cvQualificationCertificate.setOnClickListener(v->JumpHelper.handleJump("zh://driver/Auth/TransCert",DriverAuthListActivity.this));
        // The top-right "刷新" label re-runs the same fetch as onResume.
        tvOperate.setOnClickListener(v->getDriverAuthInfo());
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("身份认证列表");
        tvOperate.setText("刷新");

    }

    /**
     * finish runs after the base goback, so the back button always closes this screen.
     */
    @Override
    protected void goback() {
        super.goback();
        finish();
    }

    @Override
    protected void onResume() {
        // Refetching here updates the statuses when the driver returns from a card's page.
        super.onResume();
        getDriverAuthInfo();
    }

    /**
     * 获取身份认证信息
     */
    private void getDriverAuthInfo() {
        // A loading dialog is shown, and both callbacks dismiss it before updating views.
        DialogUtil.showDialog(DriverAuthListActivity.this, "");
        HttpUtils.doGET("https://api.driver-platform.example/api/driver/getDriverCertification", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                DriverAuthInfo driverAuthInfo = ObjectTransUtils.toObject(response.getData(), DriverAuthInfo.class);
                // Identity status drives the top card, and license status drives the qualification
                // card.
                DriverApproveStatusEnum approveStatusEnum = DriverApproveStatusEnum.getApproveStatusEnumByCode(driverAuthInfo.getId_card_status());
                tvIdentityApproveStatus.setText(approveStatusEnum.getDesc());
                tvIdentityApproveStatus.setTextColor(getResources().getColor(approveStatusEnum.getColorTop()));
                tvIdentityApproveStatus.setBackgroundColor(getResources().getColor(approveStatusEnum.getColorBottom()));
                tvIdentityOperate.setText(approveStatusEnum.getOperate());
                DriverApproveStatusEnum approveStatusEnum2 = DriverApproveStatusEnum.getApproveStatusEnumByCode(driverAuthInfo.getLicense_status());
                tvQualificationCertificateStatus.setText(approveStatusEnum2.getDesc());
                tvQualificationCertificateStatus.setTextColor(getResources().getColor(approveStatusEnum2.getColorTop()));
                tvQualificationCertificateStatus.setBackgroundColor(getResources().getColor(approveStatusEnum2.getColorBottom()));
                tvQualificationCertificateOperate.setText(approveStatusEnum2.getOperate());

                tvIdentityName.setText(TextUtil.getValue(driverAuthInfo.getUser_name(), "暂无数据"));
                // ID and licence numbers pass through encryptedIdentityNumber before display, with
                // "暂无数据" given as the fallback.
                tvIdentityNumber.setText(TextUtil.getValue(TextUtil.encryptedIdentityNumber(driverAuthInfo.getSfz()), "暂无数据"));
                tvQualificationCertificateNumber.setText(TextUtil.getValue(TextUtil.encryptedIdentityNumber(driverAuthInfo.getLicense_number()), "暂无数据"));
                // The card stays enabled when the config is missing, allow_prof_pre_up is
                // non-zero, or the identity status is not waiting. Example: config
                // allow_prof_pre_up 0 with the identity card waiting disables it, while the same
                // config with the identity card approved enables it.
                if(ConfigUtils.getJSONAppConfig() == null
                        || ConfigUtils.getJSONAppConfig().optInt("allow_prof_pre_up") != 0
                        || driverAuthInfo.getId_card_status() != DriverApproveStatusEnum.DRIVER_APPROVE_WAIT.getCode()){
                    cvQualificationCertificate.setEnabled(true);
                    // Restores the saved colors and background, which an earlier refresh may have
                    // replaced in the disabled branch.
                    tvQualificationCertificateOperate.setTextColor(qualificationOperateTextColors);
                    tvQualificationCertificateOperate.setBackground(qualificationOperateBackground == null ? null : qualificationOperateBackground.newDrawable(getResources()));
                }else{
                    // Disabled state: the status label keeps the licence status text but takes the
                    // unknown colors. The action label takes the unknown text and colors.
                    cvQualificationCertificate.setEnabled(false);
                    tvQualificationCertificateStatus.setTextColor(getResources().getColor(DriverApproveStatusEnum.DRIVER_APPROVE_UNKNOWN.getColorTop()));
                    tvQualificationCertificateStatus.setBackgroundColor(getResources().getColor(DriverApproveStatusEnum.DRIVER_APPROVE_UNKNOWN.getColorBottom()));
                    tvQualificationCertificateOperate.setText(DriverApproveStatusEnum.DRIVER_APPROVE_UNKNOWN.getOperate());
                    tvQualificationCertificateOperate.setTextColor(getResources().getColor(DriverApproveStatusEnum.DRIVER_APPROVE_UNKNOWN.getColorTop()));
                    tvQualificationCertificateOperate.setBackgroundColor(getResources().getColor(DriverApproveStatusEnum.DRIVER_APPROVE_UNKNOWN.getColorBottom()));
                }
            }

            @Override
            public void fail(HttpUtils.HttpError e) {
                DialogUtil.dismissDialog();
                // Both statuses and action labels switch to the unknown style. The card's enabled
                // state and the action label's colors keep whatever the last successful refresh
                // set.
                tvIdentityApproveStatus.setText(DriverApproveStatusEnum.DRIVER_APPROVE_UNKNOWN.getDesc());
                tvIdentityApproveStatus.setTextColor(getResources().getColor(DriverApproveStatusEnum.DRIVER_APPROVE_UNKNOWN.getColorTop()));
                tvIdentityApproveStatus.setBackgroundColor(getResources().getColor(DriverApproveStatusEnum.DRIVER_APPROVE_UNKNOWN.getColorBottom()));
                tvIdentityOperate.setText(DriverApproveStatusEnum.DRIVER_APPROVE_UNKNOWN.getOperate());
                tvQualificationCertificateStatus.setText(DriverApproveStatusEnum.DRIVER_APPROVE_UNKNOWN.getDesc());
                tvQualificationCertificateStatus.setTextColor(getResources().getColor(DriverApproveStatusEnum.DRIVER_APPROVE_UNKNOWN.getColorTop()));
                tvQualificationCertificateStatus.setBackgroundColor(getResources().getColor(DriverApproveStatusEnum.DRIVER_APPROVE_UNKNOWN.getColorBottom()));
                tvQualificationCertificateOperate.setText(DriverApproveStatusEnum.DRIVER_APPROVE_UNKNOWN.getOperate());


                // All three value fields show "暂无数据", passed through the one-argument getValue.
                tvIdentityName.setText(TextUtil.getValue("暂无数据"));
                tvIdentityNumber.setText(TextUtil.getValue("暂无数据"));
                tvQualificationCertificateNumber.setText(TextUtil.getValue("暂无数据"));
            }
        });
    }
}
