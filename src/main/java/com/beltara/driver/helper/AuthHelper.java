/*
 * Fetches the driver's certification status and calls back only when adding a vehicle may go
 * ahead; otherwise it shows a prompt explaining why and offering a jump to the certification list.
 * Adding is allowed when the app config is absent, when its allowAddCarBeforeIdenAuthPassed value
 * is nonzero, or when id_card_status is 1.
 */
package com.beltara.driver.helper;

import com.beltara.driver.bean.Tip;
import com.beltara.driver.utils.ConfigUtils;
import com.beltara.driver.utils.HttpUtils;
import com.beltara.driver.utils.PopViewUtils;
import com.blankj.utilcode.util.ActivityUtils;

public class AuthHelper {
    /**
     * Invoked at most once per check, and only when adding a car may proceed.
     */
    public interface CheckCallBack{
        void success();
    }

    public static void checkForAddCar(CheckCallBack callBack){
        HttpUtils.doGET("https://api.driver-app.example/api/driver/getDriverCertification", null, new HttpUtils.RequestCallback() {
            @Override
            public void success(HttpUtils.XTHttpResponse response) {
                int id_card_status = response.getData().optInt("id_card_status");
                if (ConfigUtils.getJSONAppConfig() != null){
                    // Example: allowAddCarBeforeIdenAuthPassed of 0 with id_card_status 4 falls
                    // through to the in-review prompt instead of calling back.
                    if(ConfigUtils.getJSONAppConfig().optInt("allowAddCarBeforeIdenAuthPassed") != 0 || id_card_status == 1){
                        callBack.success();
                        return;
                    }

                    String id_card_status_desc = "";
                    String id_card_status_button = "";
                    switch (id_card_status){
                        case 0:
                            id_card_status_desc = "需要先完成身份认证";
                            id_card_status_button = "去认证";
                            break;
                        case 2:
                            id_card_status_desc = "身份认证未通过审核";
                            id_card_status_button = "去修改";
                            break;
                        case 3:
                        case 5:
                            id_card_status_desc = "身份认证已过期";
                            id_card_status_button = "重新认证";
                            break;
                        case 4:
                            id_card_status_desc = "身份认证审核中";
                            id_card_status_button = "去查看";
                            break;
                        // Any other status, such as 6, leaves both strings empty and the prompt
                        // still shows.
                        default:
                            break;
                    }

                    PopViewUtils.showButtonConfirmOption(new Tip("无法添加车辆",id_card_status_desc, id_card_status_button,"暂不添加"), new PopViewUtils.OnConfirmResultCallback() {
                        @Override
                        public void confirm() {
                            // Uses the top activity, since this helper holds no activity of its
                            // own.
                            JumpHelper.handleJump("zh://driver/auth/list", ActivityUtils.getTopActivity());
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }else {
                    // With no app config, the certification status is not checked at all.
                    callBack.success();
                }
            }

            // A failed request is silent and the callback is not called.
            @Override
            public void fail(HttpUtils.HttpError e) {
            }
        });

    }

}
