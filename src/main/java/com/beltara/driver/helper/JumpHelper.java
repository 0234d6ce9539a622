package com.beltara.driver.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.beltara.driver.bean.AlertBean;
import com.beltara.driver.bean.BankCardBean;
import com.beltara.driver.bean.CarInfoBean;
import com.beltara.driver.bean.DriverLicenseBean;
import com.beltara.driver.bean.Tip;
import com.beltara.driver.common.MyApplication;
import com.beltara.driver.common.enums.DriverApproveStatusEnum;
import com.beltara.driver.driver.activity.DriverGetWaybillActivity;
import com.beltara.driver.tools.ShowToast;
import com.beltara.driver.utils.ActionUtils;
import com.beltara.driver.utils.DialogUtil;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.ObjectTransUtils;
import com.beltara.driver.utils.PermissionsUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.beltara.driver.utils.SystemUtil;
import com.beltara.driver.utils.TextUtil;
import com.beltara.driver.utils.UIUtils;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.zxing.client.android.MNScanManager;
import com.google.zxing.client.android.model.MNScanConfig;
import com.google.zxing.client.android.other.MNScanCallback;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 页面跳转帮助类
 */
public class JumpHelper {

    /**
     * ARouter paths of the change-car and change-waybill screens (their @Route annotations use these).
     */
    public static final String sDriverChangeTransCarActivity = "/driver/change/car";
    public static final String sDriverChangeTransWaybillActivity = "/driver/change/waybill";

    /**
     * Set by checkAuthStatus from the licence-status response and read later inside the nested
     * car-list callback, so these values carry across two asynchronous requests; each new check
     * overwrites them.
     */
    private static int identityStatus;
    private static int isNeedLicense;
    private static int licenseStatus;

    public interface JumpCallback {
        void success(String url);

        void fail();
    }

    /**
     * 处理页面跳转，传递activity
     *
     * @param action
     * @param mActivity
     */
    public static void handleJump(String action, Context mActivity) {
        handleJump(action, null, mActivity);
    }

    public static void handleJump(String action, JumpCallback callback, Context mActivity) {
        if (TextUtils.isEmpty(action)) return;
        if (action.startsWith("http")) {
            // The "http" prefix also matches "https". The URL is encoded so its own "?" and "&"
            // stay inside one url parameter; without type=1 the result goes to ARouter as
            // "/web/open" with url as a string extra.
            action = "zh://web/open?url=" + URLEncoder.encode(action);
        }

        // 根据`://`切割
        String namespace;
        String protocol = "";
        // A non-empty string always splits into at least one element, so namespace is the text
        // before the first "://", or the whole action when there is none. In that case the replace
        // finds no match and protocol equals action.
        String[] parts = action.split("://");
        if (parts.length >= 1) {
            namespace = parts[0];
            protocol = action.replace(namespace + "://", "");
        } else {
            namespace = "";
        }
        // Any namespace other than zh, web, scan or alert is ignored.
        switch (namespace) {
            // 项目内部路由跳转
            case "zh":
                // A back action only reports fail to the callback and navigates nowhere.
                if (protocol.startsWith("back")) {
                    if (callback != null) {
                        callback.fail();
                    }
                    return;
                }
                // 根据`?`切割
                String routerString = "";
                String queryString = "";
                // split takes a regex, so "?" is escaped. split drops trailing empty strings, so a
                // zero-length result happens only when protocol is made up only of "?" characters.
                String[] routerQuerys = protocol.split("\\?");
                if (routerQuerys.length == 0) {
                    return;
                }
                if (routerQuerys.length > 0) {
                    routerString = routerQuerys[0];
                }

                Map<String, String> params = new HashMap<>();
                if (routerQuerys.length > 1) {
                    // Everything after the first "router?" prefix is the query. replace removes
                    // every occurrence of that prefix, not just the first.
                    queryString = protocol.replace(routerString + "?", "");
                    params = ActionUtils.queryToMap(queryString); //解析参数拼在路由之后并跳转
                }

                // Only users whose level is 2 may confirm a backend login scan. The code parameter
                // is sent on to getLoginScanDesc.
                if (routerString.startsWith("scan/login")) {
                    if (MyApplication.CurrentUser().getLevel() == 2) {
                        getLoginScanDesc(mActivity, params.get("code"));
                    } else {
                        UIUtils.toastShort("目前仅支持货主扫码登录管理后台");
                    }
                } else if (routerString.startsWith("scan")) { //专门处理扫码操作
                    checkAuthStatus(mActivity);
                } else if (routerString.startsWith("phone/call")) { //打电话
                    String number = params.get("number");
                    SystemUtil.callPhoneNumber(ActivityUtils.getTopActivity(), number);
                } else if (routerString.startsWith("web/open") && "1".equals(params.get("type"))) {
                    //跳去外部浏览器
                    String urlString = params.get("url");
                    if (TextUtils.isEmpty(urlString)) return;
                    try {
                        // Decodes once, which undoes the URLEncoder.encode applied to bare web
                        // URLs at the top. Any exception from decoding or starting the activity is
                        // caught, and the jump ends without feedback.
                        urlString = URLDecoder.decode(urlString, "UTF-8");
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(urlString);
                        intent.setData(content_url);
                        mActivity.startActivity(intent);
                    } catch (Exception exception) {
                    }
                } else {
                    // 其余路由交给ARouter，参数以字符串形式传递
                    Postcard postcard = ARouter.getInstance().build("/" + routerString);
                    Set<String> names = params.keySet();
                    for (String name : names) {
                        postcard.withString(name, params.get(name));
                    }
                    postcard.navigation();
                }
                break;
            // 外部浏览器跳转
            case "web":
                String urlString = "";
                if (protocol.startsWith("http")) {
                    urlString = protocol;
                } else {
                    urlString = "http://" + protocol;

                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(urlString);
                intent.setData(content_url);
                mActivity.startActivity(intent);

                break;
            // 扫码专用
            case "scan":
                // 扫码跳转为授权跳转
                PermissionsUtils.checkPermissionGranted(new PermissionsUtils.PermissionCallback() {
                    @Override
                    public void accept() {
                        checkAuthStatus(mActivity);
                    }

                    @Override
                    public void reject() {
                        UIUtils.toastShort("未授权，无法扫码，请手动在设置-权限设置中开启");
                    }
                }, mActivity, "扫码前需同意系统权限",
                        "我们想要获取您的相机和相册权限", Manifest.permission.CAMERA,
                        Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                break;
            case "alert":
                // 弹窗跳转逻辑
                Uri uri = Uri.parse(action);
                String mode = uri.getHost();
                if ("normal".equals(mode)) {
                    String title = uri.getQueryParameter("title");

                }
                break;
            default:
                break;
        }
    }


    /**
     * Checks, in order: identity approved, at least one car, qualification certificate approved
     * when required, and a default bank card. Only then does it open the scanner. The loading
     * dialog shown first is dismissed on every outcome. If the licence-status request fails,
     * scanning stops. If the car-list or bank-card request fails, the scanner opens anyway.
     */
    private static void checkAuthStatus(Context mActivity) {
        DialogUtil.showDialog(mActivity, "正在判断是否符合接单资格");
        HttpUtils.doGET("https://api.freight-app.example/api/driver/getDriverLicenseStatus", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DriverLicenseBean licenseBean = ObjectTransUtils.toObject(response.getData(), DriverLicenseBean.class);
                // A missing licence record is reported as identity not yet uploaded.
                if (licenseBean == null) {
                    DialogUtil.dismissDialog();
                    UIUtils.toastLong("无法接单,身份认证未认证，请先上传");
                } else {
                    identityStatus = licenseBean.getId_card_status();
                    licenseStatus = licenseBean.getLicense_status();
                    isNeedLicense = licenseBean.getIs_need_license();
                    //身份认证
                    if (identityStatus != DriverApproveStatusEnum.DRIVER_APPROVE_PASS.getCode()) {
                        DialogUtil.dismissDialog();
                        UIUtils.toastLong("无法接单,身份认证" + DriverApproveStatusEnum.getApproveStatusEnumByCode(identityStatus).getText() + "，请查看身份认证");
                    } else {
                        //车辆信息
                        HttpUtils.doGET("https://api.freight-app.example/api/driver/carList", null, new HttpUtils.RequestCallback() {
                            @Override
                            public void success(HttpUtils.XTHttpResponse response) {
                                List<CarInfoBean> carList = ObjectTransUtils.toList(response.getList(), CarInfoBean.class);
                                if (carList.isEmpty()) {
                                    DialogUtil.dismissDialog();
                                    UIUtils.toastLong("无法接单，添加车辆后才能接单，请查看车辆认证");
                                } else {
                                    //从业资格证
                                    if (isNeedLicense == 1 && licenseStatus != DriverApproveStatusEnum.DRIVER_APPROVE_PASS.getCode()) {
                                        DialogUtil.dismissDialog();
                                        UIUtils.toastLong("无法接单,从业资格证" + DriverApproveStatusEnum.getApproveStatusEnumByCode(licenseStatus).getText() + "，请查看身份认证");
                                    } else {
                                        //收款银行卡
                                        HttpUtils.doGET("https://api.freight-app.example/api/driver/bankList", null, new HttpUtils.RequestCallback() {
                                            @Override
                                            public void success(HttpUtils.XTHttpResponse bankCardResponse) {
                                                // Dismissed before the checks below, so no branch
                                                // leaves the dialog open.
                                                DialogUtil.dismissDialog();
                                                List<BankCardBean> bankCardBeanList = ObjectTransUtils.toList(bankCardResponse.getList(), BankCardBean.class);
                                                if (!bankCardBeanList.isEmpty()) {
                                                    // One card with status 1 is enough. Statuses [0, 1,
                                                    // 0] stop the loop at the second card and the
                                                    // scanner opens; [0, 0] shows the no-default toast.
                                                    boolean isNoDefaultCard = true;
                                                    for (BankCardBean bankCardBean : bankCardBeanList) {
                                                        if (bankCardBean.getStatus() == 1) { //status 是否为默认  1为默认
                                                            isNoDefaultCard = false;
                                                            break;
                                                        }
                                                    }
                                                    if (isNoDefaultCard) {
                                                        UIUtils.toastLong("无法接单,未设置默认银行卡");
                                                        return;
                                                    }
                                                    //打开扫码
                                                    scanQRCode(mActivity);
                                                } else {
                                                    UIUtils.toastLong("无法接单,未添加收款银行卡");
                                                }
                                            }

                                            @Override
                                            public void fail(HttpUtils.HttpError error) {
                                                DialogUtil.dismissDialog();
                                                //打开扫码
                                                scanQRCode(mActivity);
                                            }
                                        });
                                    }
                                }
                            }

                            @Override
                            public void fail(HttpUtils.HttpError error) {
                                DialogUtil.dismissDialog();
                                //打开扫码
                                scanQRCode(mActivity);
                            }
                        });
                    }
                }
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
            }
        });
    }

    private static void getLoginScanDesc(Context context, String code) {
        DialogUtil.showDialog(context, "请求中");
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);

        HttpUtils.doGET("https://api.freight-app.example/api/appLogin/scan", params, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                DialogUtil.dismissDialog();
                JumpHelper.handleJump("zh://login/scan?title=" + response.getData().optString("title") + "&expireTime=" + response.getData().optInt("expireTime") + "&code=" + code, context);
            }

            @Override
            public void fail(HttpUtils.HttpError error) {
                DialogUtil.dismissDialog();
                if (error.getCode() == 306) {
                    Tip tip = new Tip(error.getMsg(), "关闭");
                    PopViewUtils.showButtonConfirmOptionByContext(context, tip, new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {

                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }
        });

    }


    /**
     * 处理Alert
     *
     * @param action
     * @param mActivity
     */
    public static void showAlertWithMap(String action, Context mActivity) {
        // Parses the action as an AlertBean; with no actions no dialog appears. Button mapping:
        // with one action, confirm runs action 0 and cancel does nothing; with two or more,
        // confirm runs action 1 and cancel runs action 0.
        final AlertBean alertBean = ObjectTransUtils.toObjectFromStr(action, AlertBean.class);
        if (alertBean == null) return;
        final List<AlertBean.ActionsDTO> actionsDTOS = alertBean.getActions();
        if (actionsDTOS == null || actionsDTOS.isEmpty()) return;
        PopViewUtils.showButtonConfirmOptionWithJump(mActivity, alertBean, new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                String jump = "";
                // Example: actions [A] → confirm jumps to A. Actions [A, B, C] → confirm jumps to
                // B and C is never used.
                if (actionsDTOS.size() == 1) {
                    jump = actionsDTOS.get(0).getJump();
                }
                if (actionsDTOS.size() > 1) {
                    jump = actionsDTOS.get(1).getJump();
                }
                // 这里判断为空的话就不跳转
                if (!TextUtils.isEmpty(jump)) {
                    handleJump(jump, new JumpCallback() {
                        @Override
                        public void success(String url) {

                        }

                        @Override
                        public void fail() {

                        }
                    }, mActivity);
                }
            }

            @Override
            public void cancel() {
                String jump = "";
                // 从多的开始取
                if (actionsDTOS.size() > 1) {
                    // Cancel uses the first action only when at least two exist; with a single
                    // action it does nothing.
                    jump = actionsDTOS.get(0).getJump();
                }
                // 这里判断为空的话就不跳转
                if (!TextUtils.isEmpty(jump)) {
                    handleJump(jump, new JumpCallback() {
                        @Override
                        public void success(String url) {

                        }

                        @Override
                        public void fail() {

                        }
                    }, mActivity);
                }

            }
        });
    }


    /**
     * Same parsing and button mapping as the Context overload, but both the dialog and the
     * resulting jumps use the topmost activity at the moment each one runs.
     */
    public static void showAlertWithMap(String action) {
        final AlertBean alertBean = ObjectTransUtils.toObjectFromStr(action, AlertBean.class);
        if (alertBean == null) return;
        final List<AlertBean.ActionsDTO> actionsDTOS = alertBean.getActions();
        if (actionsDTOS == null || actionsDTOS.isEmpty()) return;
        PopViewUtils.showButtonConfirmOptionWithJump(ActivityUtils.getTopActivity(), alertBean, new PopViewUtils.OnConfirmResultCallback() {
            @Override
            public void confirm() {
                String jump = "";
                if (actionsDTOS.size() == 1) {
                    jump = actionsDTOS.get(0).getJump();
                }
                if (actionsDTOS.size() > 1) {
                    jump = actionsDTOS.get(1).getJump();
                }
                // 这里判断为空的话就不跳转
                if (!TextUtils.isEmpty(jump)) {
                    handleJump(jump, new JumpCallback() {
                        @Override
                        public void success(String url) {

                        }

                        @Override
                        public void fail() {

                        }
                    }, ActivityUtils.getTopActivity());
                }
            }

            @Override
            public void cancel() {
                String jump = "";
                // 从多的开始取
                if (actionsDTOS.size() > 1) {
                    jump = actionsDTOS.get(0).getJump();
                }
                // 这里判断为空的话就不跳转
                if (!TextUtils.isEmpty(jump)) {
                    handleJump(jump, new JumpCallback() {
                        @Override
                        public void success(String url) {

                        }

                        @Override
                        public void fail() {

                        }
                    }, ActivityUtils.getTopActivity());
                }

            }
        });
    }


    /**
     * Built on the first scanQRCode call with full-screen scanning and reused for later scans.
     */
    private static MNScanConfig.Builder scanBuilder;
    private static MNScanConfig mnScanConfig;

    private static void scanQRCode(Context context) {
        if (mnScanConfig == null) {
            scanBuilder = new MNScanConfig.Builder()
                    .setFullScreenScan(true);

            mnScanConfig = scanBuilder.builder();
        }

        MNScanManager.startScan((Activity) context, mnScanConfig, new MNScanCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                switch (resultCode) {
                    case MNScanManager.RESULT_FAIL: {
                        String error = data.getStringExtra("INTENT_KEY_RESULT_ERROR");
                        ShowToast.ShowShorttoast(context, error + "扫描失败");
                        break;
                    }
                    case MNScanManager.RESULT_CANCLE:
                        ShowToast.ShowShorttoast(context, "已取消扫码操作");
                        break;
                    case MNScanManager.RESULT_SUCCESS:
                        String result = data.getStringExtra("INTENT_KEY_RESULT_SUCCESS");
                        result = TextUtil.getValue(result, "");
                        // 内部的路由跳转
                        if (result.startsWith("zh://")) {
                            JumpHelper.handleJump(result, new JumpCallback() {
                                @Override
                                public void success(String url) {

                                }

                                @Override
                                public void fail() {

                                }
                            }, context);
                            return;

                        }
                        // 解析routerURl
                        Map<String, String> rusltMap = ActionUtils.queryToMap(result);
                        if (rusltMap.containsKey("ydid")) {
                            String ydid = rusltMap.get("ydid");
                            if (TextUtil.getIntValue(ydid) == 0) {
                                UIUtils.toastShort("接单码错误");
                                return;
                            }
                            isBillCan(context, ydid);
                        } else if (rusltMap.containsKey("main_id")) {
                            String main_id = rusltMap.get("main_id");
                            if (TextUtil.getIntValue(main_id) == 0) {
                                UIUtils.toastShort("接单码错误");
                                return;
                            }
                            isBillCan(context, main_id);
                        } else {
                            UIUtils.toastShort("未扫描出运单编号，检查二维码是否正确");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Opens the waybill screen with the id under the extra "mainId", whether it came from ydid or
     * main_id.
     */
    private static void isBillCan(Context context, String mainId) {
        Intent intent = new Intent(context, DriverGetWaybillActivity.class);
        intent.putExtra("mainId", mainId);
        context.startActivity(intent);
    }
}
