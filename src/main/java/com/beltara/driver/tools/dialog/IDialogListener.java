package com.beltara.driver.tools.dialog;

/**
 * 对话框确认回调
 */
public interface IDialogListener {
    /**
     * 点击确定
     */
    void onSure();
}
