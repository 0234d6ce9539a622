package com.beltara.driver.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the province/city/district code tree (pca-code data): its code, its name and the
 * nodes below it (cities of a province, districts of a city; none for a district). The picker
 * shows the name.
 */
public class PCACodeBean implements IPickerViewData, Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private List<PCACodeBean> children;

    public PCACodeBean() {
    }

    public PCACodeBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PCACodeBean> getChildren() {
        return children;
    }

    public void setChildren(List<PCACodeBean> children) {
        this.children = children;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
