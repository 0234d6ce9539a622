/*
 * Reads the province, city and district asset and hands it to a picker in one of two forms.
 * initJsonData gives names, and initJsonDataNew gives PCACodeBean nodes. Each call starts a worker
 * thread and gets the tree from loadProvinces. loadProvinces parses the asset once, under the
 * class lock, into a static cache shared by every instance. The worker then builds the
 * index-aligned lists and posts the listener call to the main looper. toBean walks two levels
 * below each province and fills in empty child lists.
 */
package com.beltara.driver.tools.area;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.beltara.driver.bean.PCACodeBean;
import com.beltara.driver.tools.FileUtilHjd;
import com.beltara.driver.tools.MyLogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据解析（供三级联动选择器使用）。
 * The data is the asset {@value #PCA_ASSET}: an array of provinces, each
 * {"code": "11", "name": "北京市", "children": [cities, each with "children": [districts]]}. It is
 * parsed once, off the main thread, and the listener is called on the main thread. The three lists
 * have the same shape: cityItems.get(i) belongs to province i, districtItems.get(i).get(j) to city j
 * of province i. A province without cities or a city without districts gets one empty-named entry,
 * so that every index the picker can choose exists.
 */
public class CityJsonHandler {

    public static final String PCA_ASSET = "pca-code.json";

    /**
     * Bound to the main looper. Posting through it is what moves each listener call off the worker
     * thread onto the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null means not loaded yet. It is written only inside the synchronized loadProvinces and is
     * never replaced after that, so later calls always get the same list.
     */
    private static List<PCACodeBean> provinceCache;

    public interface ICityJsonListener {
        void onCityList(ArrayList<CityJsonBean> optionItems,
                        ArrayList<ArrayList<String>> cityItems,
                        ArrayList<ArrayList<ArrayList<String>>> districtItems);
    }

    public interface OnCityJsonListener {
        void onCityList(List<PCACodeBean> provinceItems,
                        List<List<PCACodeBean>> cityItems,
                        List<List<List<PCACodeBean>>> districtItems);
    }

    public static CityJsonHandler create() {
        return new CityJsonHandler();
    }

    /**
     * 省市区名称（省份为 CityJsonBean，市、区为名称）
     */
    public void initJsonData(final ICityJsonListener listener) {
        // Every call starts a new thread. Two calls at the same time both wait on the class lock
        // in loadProvinces, and the second one gets the cached list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PCACodeBean> provinces = loadProvinces();
                final ArrayList<CityJsonBean> optionItems = new ArrayList<>();
                final ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
                final ArrayList<ArrayList<ArrayList<String>>> districtItems = new ArrayList<>();
                // Each pass adds exactly one entry to optionItems, cityItems and districtItems,
                // all at the end of the loop. This keeps index i pointing to the same province in
                // all three lists.
                for (PCACodeBean province : provinces) {
                    CityJsonBean bean = new CityJsonBean();
                    bean.setName(province.getName());
                    List<CityJsonBean.CityBean> cityBeans = new ArrayList<>();
                    ArrayList<String> cityNames = new ArrayList<>();
                    ArrayList<ArrayList<String>> provinceDistricts = new ArrayList<>();
                    // This list is never empty, because toBean gives a province with no cities one
                    // empty-named city.
                    for (PCACodeBean city : province.getChildren()) {
                        // The same list object is stored both in the CityBean and in
                        // provinceDistricts, so both views show the same district names.
                        ArrayList<String> districtNames = new ArrayList<>();
                        for (PCACodeBean district : city.getChildren()) {
                            districtNames.add(district.getName());
                        }
                        CityJsonBean.CityBean cityBean = new CityJsonBean.CityBean();
                        cityBean.setName(city.getName());
                        cityBean.setArea(districtNames);
                        cityBeans.add(cityBean);
                        cityNames.add(city.getName());
                        provinceDistricts.add(districtNames);
                    }
                    bean.setCity(cityBeans);
                    optionItems.add(bean);
                    cityItems.add(cityNames);
                    districtItems.add(provinceDistricts);
                }
                // The lists are built completely before this post, so the listener never sees them
                // partly filled. A null listener throws here, on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCityList(optionItems, cityItems, districtItems);
                    }
                });
            }
        }, "CityJsonHandler").start();
    }

    /**
     * 省市区编码数据
     */
    public void initJsonDataNew(final OnCityJsonListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This is the cached list itself, passed straight to the listener. Any change the
                // listener makes to it shows up in every later call.
                final List<PCACodeBean> provinces = loadProvinces();
                final List<List<PCACodeBean>> cityItems = new ArrayList<>();
                final List<List<List<PCACodeBean>>> districtItems = new ArrayList<>();
                for (PCACodeBean province : provinces) {
                    List<List<PCACodeBean>> provinceDistricts = new ArrayList<>();
                    for (PCACodeBean city : province.getChildren()) {
                        // A city was built with one level below it, so these are district nodes.
                        // Their own children are never set.
                        provinceDistricts.add(city.getChildren());
                    }
                    cityItems.add(province.getChildren());
                    districtItems.add(provinceDistricts);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCityList(provinces, cityItems, districtItems);
                    }
                });
            }
        }, "CityJsonHandler").start();
    }

    /**
     * The provinces with their cities and districts, every child list filled (see the class note).
     */
    private static synchronized List<PCACodeBean> loadProvinces() {
        // The method is synchronized, so only one thread parses the asset and every other thread
        // gets the same cached list.
        if (provinceCache != null) {
            return provinceCache;
        }
        List<PCACodeBean> provinces = new ArrayList<>();
        String json = FileUtilHjd.getAssetsFile(PCA_ASSET);
        // On null or empty text the error is logged and an empty list is cached. The listeners
        // then get three empty lists.
        if (TextUtils.isEmpty(json)) {
            MyLogUtils.e("CityJsonHandler", "省市区数据为空: " + PCA_ASSET);
        } else {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject returns null for entries that are not objects, so those
                    // entries are skipped.
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        provinces.add(toBean(item, 2));
                    }
                }
            } catch (JSONException e) {
                // Provinces parsed before the error stay in the list. That partial list is cached
                // like a full one.
                MyLogUtils.e("CityJsonHandler", "省市区数据解析失败: " + e.getMessage());
            }
        }
        // The list is stored even when it is empty or partial, so later calls never read the asset
        // again.
        provinceCache = provinces;
        return provinces;
    }

    /**
     * @param levelsBelow how many levels below this node the picker needs (2 for a province, 1 for a
     *                    city, 0 for a district)
     */
    private static PCACodeBean toBean(JSONObject item, int levelsBelow) {
        // org.json's optString gives "" for a missing key, so the code and name are never null
        // here.
        PCACodeBean bean = new PCACodeBean(item.optString("code"), item.optString("name"));
        // Districts stop the recursion and get no child list.
        if (levelsBelow == 0) {
            return bean;
        }
        List<PCACodeBean> children = new ArrayList<>();
        JSONArray array = item.optJSONArray("children");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject child = array.optJSONObject(i);
                if (child != null) {
                    children.add(toBean(child, levelsBelow - 1));
                }
            }
        }
        // For example, a province with no cities (levelsBelow 2) gets one city with name "" and
        // the province's code. Because 2 > 1, that city also gets one district with name "", so
        // districtItems.get(i).get(0) holds [""]. A city with no districts (levelsBelow 1) gets
        // only the single "" district.
        if (children.isEmpty()) {
            PCACodeBean placeholder = new PCACodeBean(bean.getCode(), "");
            if (levelsBelow > 1) {
                List<PCACodeBean> placeholderChildren = new ArrayList<>();
                placeholderChildren.add(new PCACodeBean(bean.getCode(), ""));
                placeholder.setChildren(placeholderChildren);
            }
            children.add(placeholder);
        }
        bean.setChildren(children);
        return bean;
    }
}
