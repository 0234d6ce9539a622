/*
 * upImg only shows and logs a notice that the interface is out of use; the listener is never
 * called.
 */
package com.beltara.driver.utils;

import com.beltara.driver.tools.MyLogUtils;

public class UpImgUtil {

    public interface UpImgListener {
        void onFail();

        void upSuccess(String url);
    }

    public void upImg(String imgUri, UpImgListener listener) {
        UIUtils.toastShort("接口已停止使用");
        MyLogUtils.debug("接口已停止使用");
    }
}
