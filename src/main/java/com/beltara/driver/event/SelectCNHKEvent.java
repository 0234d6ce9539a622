/*
 * Event wrapping one NHKCardBean, stored by the constructor and returned unchanged by getCardBean.
 */
package com.beltara.driver.event;

import com.beltara.driver.bean.NHKCardBean;

public class SelectCNHKEvent {

    NHKCardBean cardBean;

    public NHKCardBean getCardBean() {
        return cardBean;
    }

    public SelectCNHKEvent(NHKCardBean cardBean){
        this.cardBean = cardBean;
    }

}
