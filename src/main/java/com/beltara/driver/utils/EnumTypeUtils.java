/*
 * Maps numeric codes to Chinese labels for goods type, cargo unit, vehicle type and cargo type,
 * where each code is a label's index in its array. Each init method turns an array into DatasBean
 * entries holding the label as name and the index as age. Each getXByNum lookup fills its list,
 * then scans it for the first entry whose age equals the code.
 */
package com.beltara.driver.utils;

import com.beltara.driver.view.DatasBean;

import java.util.ArrayList;

public class EnumTypeUtils {

    public final static String[] goodsType = {"煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材",
            "非金属矿石", "化肥及农药", "盐", "粮食", "机械、设备、电器", "轻工原料及制品", "有色金属", "轻工医药产品",
            "鲜活农产品", "冷藏冷冻货物", "商品汽车", "其他"};
    public final static String[] cargoUnit = {"吨", "件", "箱", "罐", "其他"};
    public final static String[] carTypes = {"半挂", "货车", "重型货车", "拖拉机", "摩托三轮车", "其他"};

    /**
     * Holds the same labels in the same order as goodsType, so getCargoTypeByNum and
     * getGoodsTypeByNum give equal results for equal codes.
     */
    public final static String[] cargoTypes = {"煤炭及制品", "金属矿石", "钢铁", "矿建材料", "水泥", "木材",
            "非金属矿石", "化肥及农药", "盐", "粮食", "机械、设备、电器", "轻工原料及制品", "有色金属", "轻工医药产品",
            "鲜活农产品", "冷藏冷冻货物", "商品汽车", "其他"};

    /**
     * Shared, public, mutable lists that start empty and are filled only by the init methods
     * below.
     */
    public static ArrayList<DatasBean> goodsTypeList = new ArrayList<>();
    public static ArrayList<DatasBean> cargoUnitList = new ArrayList<>();
    public static ArrayList<DatasBean> carTypesList = new ArrayList<>();
    public static ArrayList<DatasBean> cargoTypesList = new ArrayList<>();

    /**
     * Each call appends a full set of entries without clearing the list first, so repeated calls
     * leave duplicates.
     */
    public static void initGoodsData(){
        for (int i = 0; i < goodsType.length; i++) {
            DatasBean datasBean = new DatasBean();
            datasBean.setName(goodsType[i]);
            datasBean.setAge(i);
            goodsTypeList.add(datasBean);
        }
    }

    public static void initCargoUnitData(){
        for (int i = 0; i < cargoUnit.length; i++) {
            DatasBean datasBean = new DatasBean();
            datasBean.setName(cargoUnit[i]);
            datasBean.setAge(i);
            cargoUnitList.add(datasBean);
        }
    }

    public static void initCarData(){
        for (int i = 0; i < carTypes.length; i++) {
            DatasBean datasBean = new DatasBean();
            datasBean.setName(carTypes[i]);
            datasBean.setAge(i);
            carTypesList.add(datasBean);
        }
    }

    public static void initCargoData(){
        for (int i = 0; i < cargoTypes.length; i++) {
            DatasBean datasBean = new DatasBean();
            datasBean.setName(cargoTypes[i]);
            datasBean.setAge(i);
            cargoTypesList.add(datasBean);
        }
    }

    /**
     * The list is refilled on every lookup and grows each time, yet the first match always comes
     * from the first copy, so the result stays the same.
     */
    public static String getGoodsTypeByNum(Integer num){
        if(num == null) return null;
        initGoodsData();
        for (DatasBean datasBean : goodsTypeList) {
            if(num.equals(datasBean.getAge())){
                return datasBean.getName();
            }
        }
        return null;
    }

    /**
     * For example, 1 gives 货车, index 1 of carTypes, while 6 or any negative code matches nothing
     * and returns null.
     */
    public static String getCarTypeByNum(Integer num){
        if(num == null) return null;
        initCarData();
        for (DatasBean datasBean : carTypesList) {
            if(num.equals(datasBean.getAge())){
                return datasBean.getName();
            }
        }
        return null;
    }

    public static String getCargoUnitTypeByNum(Integer num){
        if(num == null) return null;
        initCargoUnitData();
        for (DatasBean datasBean : cargoUnitList) {
            if(num.equals(datasBean.getAge())){
                return datasBean.getName();
            }
        }
        return null;
    }

    public static String getCargoTypeByNum(Integer num){
        if(num == null) return null;
        initCargoData();
        for (DatasBean datasBean : cargoTypesList) {
            if(num.equals(datasBean.getAge())){
                return datasBean.getName();
            }
        }
        return null;
    }


}
