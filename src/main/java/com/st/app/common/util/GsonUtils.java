/*
 * Keeps two shared Gson instances, built once in the static block with the same map key handling
 * and date pattern, that differ only in whether null fields are written.
 */
package com.st.app.common.util;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class GsonUtils {
    public static final Gson gson;
    /**
     * Same settings, and null fields are written too (toJson(object, true)).
     */
    public static final Gson gsonWithNulls;

    private GsonUtils() {
    }

    static {
        GsonBuilder builder = new GsonBuilder();
        // Maps with non-primitive keys are written as arrays of key and value pairs instead of
        // using each key's toString.
        builder.enableComplexMapKeySerialization();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        gson = builder.create();
        builder = new GsonBuilder();
        builder.enableComplexMapKeySerialization();
        builder.serializeNulls();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        gsonWithNulls = builder.create();
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static String toJson(Object object, boolean serializeNulls) {
        return serializeNulls ? gsonWithNulls.toJson(object) : gson.toJson(object);
    }

    /**
     * Takes the type first and the JSON second, the reverse of Gson's own order.
     */
    public static <T> T fromJson(Class<T> type, String jsonStr) {
        return gson.fromJson(jsonStr, type);
    }

    /**
     * Builds the runtime type List<elementClass>, so elements come back as that class instead of
     * generic maps.
     */
    public static <T> List<T> fromJsonList(Class<T> elementClass, String json) {
        // 构造 List<T> 的泛型类型
        Type listType = TypeToken.getParameterized(List.class, elementClass).getType();
        return (List) gson.fromJson(json, listType);
    }
}
