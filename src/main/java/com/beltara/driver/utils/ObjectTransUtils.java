package com.beltara.driver.utils;

import android.content.Context;
import android.text.TextUtils;

import com.beltara.driver.annotation.DynamicBinder;
import com.beltara.driver.tools.MyLogUtils;
import com.beltara.driver.view.BaseItemView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON 与对象互转工具（Gson）。
 * Beans are filled by field name from the JSON keys. Numbers sent as strings ("12", "3.5") are read
 * into number fields, and an empty or non-numeric string is treated like null (a primitive field
 * keeps 0); booleans may come as true/false, 1/0 or "1"/"0". So a loosely typed response does not
 * fail the whole conversion.
 */
public class ObjectTransUtils {

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(int.class, new LenientNumberAdapter(Integer.class))
            .registerTypeAdapter(Integer.class, new LenientNumberAdapter(Integer.class))
            .registerTypeAdapter(long.class, new LenientNumberAdapter(Long.class))
            .registerTypeAdapter(Long.class, new LenientNumberAdapter(Long.class))
            .registerTypeAdapter(double.class, new LenientNumberAdapter(Double.class))
            .registerTypeAdapter(Double.class, new LenientNumberAdapter(Double.class))
            .registerTypeAdapter(float.class, new LenientNumberAdapter(Float.class))
            .registerTypeAdapter(Float.class, new LenientNumberAdapter(Float.class))
            .registerTypeAdapter(boolean.class, new LenientBooleanAdapter())
            .registerTypeAdapter(Boolean.class, new LenientBooleanAdapter())
            .create();

    /**
     * Packages searched for views annotated with {@link DynamicBinder}.
     */
    private static final String[] ITEM_VIEW_PACKAGES = {"com.beltara.driver.itemview", "com.beltara.driver.view"};

    /**
     * native_id -> view class, filled on the first name2View/date2Model call.
     */
    private static Map<String, Class<?>> binderViews;

    public static Gson getGson() {
        return gson;
    }

    /**
     * JSONObject 转对象；null 返回 null
     */
    public static <T> T toObject(JSONObject jsonObject, Class<T> clazz) {
        if (jsonObject == null) {
            return null;
        }
        return gson.fromJson(jsonObject.toString(), clazz);
    }

    /**
     * JSON 字符串转对象；空串或非法 JSON 返回 null
     */
    public static <T> T toObjectFromStr(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            MyLogUtils.e("ObjectTransUtils", "toObjectFromStr: " + e.getMessage());
            return null;
        }
    }

    /**
     * JSONArray 转列表；null 返回空列表。Items that are not objects (or null) are left out.
     */
    public static <T> List<T> toList(JSONArray jsonArray, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            Object item = jsonArray.opt(i);
            if (item == null || item == JSONObject.NULL) {
                continue;
            }
            T bean;
            try {
                if (item instanceof JSONObject || item instanceof JSONArray) {
                    bean = gson.fromJson(item.toString(), clazz);
                } else if (clazz.isInstance(item)) {
                    bean = clazz.cast(item);
                } else {
                    bean = gson.fromJson(JSONObject.quote(item.toString()), clazz);
                }
            } catch (Exception e) {
                MyLogUtils.e("ObjectTransUtils", "toList: " + e.getMessage());
                continue;
            }
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 字符串转 JSONArray。A string that is an object with a "data" or "list" array (a whole response
     * or its data) gives that array; an invalid or empty string gives an empty array.
     */
    public static JSONArray getJsonArrayByStr(String json) {
        if (TextUtils.isEmpty(json)) {
            return new JSONArray();
        }
        String trimmed = json.trim();
        try {
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed);
            }
            JSONObject object = new JSONObject(trimmed);
            JSONArray array = object.optJSONArray("data");
            if (array != null) {
                return array;
            }
            JSONObject data = object.optJSONObject("data");
            if (data != null && data.optJSONArray("list") != null) {
                return data.optJSONArray("list");
            }
            array = object.optJSONArray("list");
            return array != null ? array : new JSONArray();
        } catch (JSONException e) {
            MyLogUtils.e("ObjectTransUtils", "getJsonArrayByStr: " + e.getMessage());
            return new JSONArray();
        }
    }

    /**
     * JSON 字符串转 Map；空串或非法 JSON 返回空 Map（never null）。Numbers come back as Double,
     * nested objects as maps and arrays as lists.
     */
    public static Map<String, Object> json2Map(String json) {
        Map<String, Object> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            Map<String, Object> parsed = gson.fromJson(json, new TypeToken<LinkedHashMap<String, Object>>() {
            }.getType());
            if (parsed != null) {
                map.putAll(parsed);
            }
        } catch (Exception e) {
            MyLogUtils.e("ObjectTransUtils", "json2Map: " + e.getMessage());
        }
        return map;
    }

    /**
     * Map 转 JSON 字符串；null 返回 "{}"
     */
    public static String map2Json(Map<String, Object> map) {
        if (map == null) {
            return "{}";
        }
        return gson.toJson(map);
    }

    /**
     * 把布局数据转成 native_id 对应控件所用的数据模型。
     * The view bound to native_id (see {@link #name2View}) tells the model type through its
     * setData(X) method: the data map is converted to X. When no view is bound, or it only takes an
     * Object, the data map itself is the model. Null data gives null.
     */
    public static Object date2Model(Map<String, Object> data, String native_id) {
        if (data == null) {
            return null;
        }
        Class<?> viewClass = findBinderView(native_id);
        if (viewClass != null) {
            for (Method method : viewClass.getMethods()) {
                if (!"setData".equals(method.getName()) || method.getParameterTypes().length != 1) {
                    continue;
                }
                Class<?> modelClass = method.getParameterTypes()[0];
                if (modelClass == Object.class || Map.class.isAssignableFrom(modelClass)) {
                    continue;
                }
                try {
                    return gson.fromJson(gson.toJsonTree(data), modelClass);
                } catch (Exception e) {
                    MyLogUtils.e("ObjectTransUtils", "date2Model " + native_id + ": " + e.getMessage());
                    return null;
                }
            }
        }
        return data;
    }

    /**
     * 根据原生控件 id 创建控件: the view class annotated {@code @DynamicBinder(native_id = ...)} with
     * that id is built with its (Context) constructor. An unknown id gives null.
     */
    public static BaseItemView name2View(String native_id, Context context) {
        Class<?> viewClass = findBinderView(native_id);
        if (viewClass == null || !BaseItemView.class.isAssignableFrom(viewClass)) {
            return null;
        }
        try {
            Constructor<?> constructor = viewClass.getConstructor(Context.class);
            return (BaseItemView) constructor.newInstance(context);
        } catch (Exception e) {
            MyLogUtils.e("ObjectTransUtils", "name2View " + native_id + ": " + e.getMessage());
            return null;
        }
    }

    private static synchronized Class<?> findBinderView(String native_id) {
        if (TextUtils.isEmpty(native_id)) {
            return null;
        }
        if (binderViews == null) {
            binderViews = new HashMap<>();
            for (String packageName : ITEM_VIEW_PACKAGES) {
                for (Class<?> clazz : classesInPackage(packageName)) {
                    DynamicBinder binder = clazz.getAnnotation(DynamicBinder.class);
                    if (binder != null) {
                        binderViews.put(binder.native_id(), clazz);
                    }
                }
            }
        }
        return binderViews.get(native_id);
    }

    /**
     * Top-level classes of a package whose classes lie in a directory of the class path.
     */
    private static List<Class<?>> classesInPackage(String packageName) {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = ObjectTransUtils.class.getClassLoader();
        if (loader == null) {
            return classes;
        }
        try {
            Enumeration<URL> resources = loader.getResources(packageName.replace('.', '/'));
            while (resources.hasMoreElements()) {
                URL resource = resources.nextElement();
                File dir = new File(URLDecoder.decode(resource.getFile(), "UTF-8"));
                File[] files = dir.listFiles();
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    String name = file.getName();
                    if (!name.endsWith(".class") || name.contains("$")) {
                        continue;
                    }
                    try {
                        classes.add(Class.forName(packageName + "." + name.substring(0, name.length() - 6), false, loader));
                    } catch (Throwable ignored) {
                        // a class that cannot be loaded is not a candidate
                    }
                }
            }
        } catch (IOException e) {
            MyLogUtils.e("ObjectTransUtils", "classesInPackage: " + e.getMessage());
        }
        return classes;
    }

    /**
     * Reads a JSON number or a numeric string into the boxed number type it was made for; null, ""
     * and anything else non-numeric give null.
     */
    private static class LenientNumberAdapter extends TypeAdapter<Number> {
        private final Class<? extends Number> type;

        LenientNumberAdapter(Class<? extends Number> type) {
            this.type = type;
        }

        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BOOLEAN) {
                return convert(in.nextBoolean() ? 1d : 0d, null);
            }
            if (token != JsonToken.NUMBER && token != JsonToken.STRING) {
                in.skipValue();
                return null;
            }
            String text = in.nextString().trim();
            if (text.isEmpty()) {
                return null;
            }
            try {
                return convert(Double.parseDouble(text), text);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        private Number convert(double value, String text) {
            if (type == Integer.class) {
                return (int) value;
            }
            if (type == Long.class) {
                if (text != null) {
                    try {
                        return Long.parseLong(text);
                    } catch (NumberFormatException ignored) {
                        // fall back to the double value
                    }
                }
                return (long) value;
            }
            if (type == Float.class) {
                return (float) value;
            }
            return value;
        }
    }

    /**
     * Reads true/false, a number (non-zero is true) or a string ("true"/"1" is true) as a boolean.
     */
    private static class LenientBooleanAdapter extends TypeAdapter<Boolean> {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BOOLEAN) {
                return in.nextBoolean();
            }
            if (token == JsonToken.NUMBER) {
                return in.nextDouble() != 0;
            }
            if (token == JsonToken.STRING) {
                String text = in.nextString().trim();
                return "true".equalsIgnoreCase(text) || "1".equals(text);
            }
            in.skipValue();
            return null;
        }
    }
}
