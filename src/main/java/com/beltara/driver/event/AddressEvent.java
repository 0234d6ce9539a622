/*
 * Carries one chosen point of interest from the address picker to event-bus subscribers.
 */
package com.beltara.driver.event;

import com.baidu.mapapi.search.core.PoiInfo;

public class AddressEvent
{
    PoiInfo info;

    public AddressEvent(PoiInfo info)
    {
        this.info = info;
    }

    public PoiInfo getInfo()
    {
        return info;
    }
}
