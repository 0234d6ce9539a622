/*
 * Event wrapping the chosen BankCardBean, stored by the constructor and returned as given by
 * getCardBean; a null card is accepted without checks.
 */
package com.beltara.driver.event;

import com.beltara.driver.bean.BankCardBean;

/**
 * 选中银行卡事件
 */
public class SelectCardEvent {

    BankCardBean cardBean;

    public BankCardBean getCardBean() {
        return cardBean;
    }

    public SelectCardEvent(BankCardBean cardBean){
        this.cardBean = cardBean;
    }

}
