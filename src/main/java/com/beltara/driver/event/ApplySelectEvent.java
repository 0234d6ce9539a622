/*
 * Event carrying one boolean selection state, fixed at construction and read through isSelect.
 */
package com.beltara.driver.event;

/**
 * 选择状态事件
 */
public class ApplySelectEvent {

    boolean select;

    public boolean isSelect() {
        return select;
    }

    public ApplySelectEvent(boolean select){
        this.select = select;
    }
}
