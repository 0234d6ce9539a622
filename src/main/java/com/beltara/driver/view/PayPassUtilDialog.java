package com.beltara.driver.view;

import com.beltara.driver.common.MyApplication;

/**
 * Six-digit pay password dialog showing the amount: PayPassCheckDialog (same layout and input),
 * except that on the sixth digit the password goes to payPassInterface and the dialog closes
 * itself.
 */
public class PayPassUtilDialog extends PayPassCheckDialog {

    public interface PayPassInterface {
        void payPass(String pass);
    }

    public PayPassUtilDialog() {
        super(MyApplication.context);
    }

    public void setPayPassInterface(final PayPassInterface payPassInterface) {
        super.setPayPassInterface(new PayPassCheckDialog.PayPassInterface() {
            @Override
            public void payPass(String pass) {
                if (payPassInterface != null) {
                    payPassInterface.payPass(pass);
                }
                dismiss();
            }
        });
    }
}
