/*
 * Wraps a string-to-string configuration map for serialization, and toString builds a text dump
 * with one line per entry.
 */
package com.beltara.driver.bean;

import java.io.Serializable;
import java.util.HashMap;

public class ConfigBean implements Serializable{
    private HashMap<String,String> configMap;//配置表

    public HashMap<String, String> getConfigMap() {
        return configMap;
    }

    public void setConfigMap(HashMap<String, String> configMap) {
        this.configMap = configMap;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Throws NullPointerException if configMap was never set. Entries appear in HashMap
        // iteration order, not insertion order, each written as key=value plus a newline.
        for (String key: configMap.keySet()
             ) {
            sb.append(key+"="+configMap.get(key)+"\n");
        }
        return "ConfigBean{" +
                "configMap=\n" + sb +
                '}';
    }
}
