/*
 * Looks up entries in app configuration lists by key, id or name. Oil types come from JSON cached
 * on MyApplication, and default JSON is loaded if none is cached. Energy, car and load types come
 * from ConfigUtils. Each lookup walks its list and returns the first match, or null if nothing
 * matches.
 */
package com.beltara.driver.utils;

import android.text.TextUtils;

import com.beltara.driver.bean.AppConfigBean;
import com.beltara.driver.bean.OilType;
import com.beltara.driver.common.MyApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConstantUtils {

    /**
     * If two oil types share an id, the later one in the list replaces the earlier one in the map.
     */
    public static Map<Integer, OilType> getOilTypeMap() {
        List<OilType> list = getOilTypeList();
        Map<Integer, OilType> oilTypeMap = new HashMap<>();
        for (OilType item : list) {
            oilTypeMap.put(item.getOil_number_id(), item);
        }
        return oilTypeMap;
    }

    public static List<OilType> getOilTypeList() {
        // This is a lazy fallback. When no JSON is cached, the default gas types are saved and
        // then cached. Every call still parses the JSON into a new list.
        if (MyApplication.oilTypeJson == null) {
            ConfigUtils.saveGasType();
            MyApplication.oilTypeJson = ConfigUtils.getAppGasTypeDefault();
        }
        return ObjectTransUtils.toList(MyApplication.oilTypeJson, OilType.class);
    }

    /**
     * 根据id获取油品数字等级
     */
    public static OilType getOilTypeBySpec(int oil_number){
        List<OilType> oilTypeList = getOilTypeList();
        for (OilType item : oilTypeList) {
            if (item.getOil_number_id() == oil_number){
                return item;
            }
        }
        return null;
    }

    /**
     * 根据id获取油品数字等级
     */
    public static OilType getOilTypeBySpec(String oil_number_str){
        List<OilType> oilTypeList = getOilTypeList();
        for (OilType item : oilTypeList) {
            // Integer.parseInt throws NumberFormatException for null or non-numeric input, such as
            // "92#".
            if (item.getOil_number_id() == Integer.parseInt(oil_number_str)){
                return item;
            }
        }
        return null;
    }

    public static AppConfigBean.EnergyListDTO getEnergyTypeBySpec(String key){
        if (TextUtils.isEmpty(key)){
            return null;
        }
        List<AppConfigBean.EnergyListDTO> energyTypeList = ConfigUtils.getEnergyType();
        for (AppConfigBean.EnergyListDTO itemCarType : energyTypeList) {
            // Keys are matched exactly with equals; an empty or null key has already returned null
            // above.
            if (itemCarType.getKey().equals(key)){
                return itemCarType;
            }
        }
        return null;
    }

    /**
     * 根据车类型key获取车类型item项，key不匹配时再按名称查找
     */
    public static AppConfigBean.CarTypeDTO getCarTypeByKey(String key){
        if (TextUtils.isEmpty(key)){
            return null;
        }
        List<AppConfigBean.CarTypeDTO> carTypeList = ConfigUtils.getCarType();
        // A numeric key is first compared by integer value, so "3" matches the entry whose key is
        // 3. If no key matches, the name scan below still runs, so "3" could also match an entry
        // named "3".
        if (TextUtil.isNumber(key)){
            for (AppConfigBean.CarTypeDTO itemCarType : carTypeList) {
                if (itemCarType.getKey().intValue() == TextUtil.getIntValue(key, -1)){
                    return itemCarType;
                }
            }
        }
        for (AppConfigBean.CarTypeDTO itemCarType : carTypeList) {
            if (itemCarType.getName().equals(key)){
                return itemCarType;
            }
        }
        return null;
    }


    /**
     * Matches only on the integer key, with no fallback to names; returns null if the key is
     * absent.
     */
    public static AppConfigBean.LoadTypeDTO getLoadTypeByKey(int key){
        List<AppConfigBean.LoadTypeDTO> oilTypeList = ConfigUtils.getLoadType();
        for (AppConfigBean.LoadTypeDTO item : oilTypeList) {
            if (item.getKey().intValue() == key){
                return item;
            }
        }
        return null;
    }

}
