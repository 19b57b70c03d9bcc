package com.brivibex.bp.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {
    public static final Gson gson;
    public static final Gson gsonAlt;

    static {
        // Both instances share this date pattern, so dates look the same whichever instance writes
        // them.
        GsonBuilder builder = new GsonBuilder();
        builder.enableComplexMapKeySerialization();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        builder.setPrettyPrinting();
        builder.disableHtmlEscaping();
        gson = builder.create();

        //与 gson 配置相同，另外设置了 g
        GsonBuilder builderAlt = new GsonBuilder();
        builderAlt.enableComplexMapKeySerialization();
        builderAlt.serializeNulls();
        builderAlt.setDateFormat("yyyy-MM-dd HH:mm:ss");
        builderAlt.setPrettyPrinting();
        builderAlt.disableHtmlEscaping();
        gsonAlt = builderAlt.create();
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        return gson.fromJson(json, type);
    }

    /**
     * true selects gson and false selects gsonAlt; the two builders differ only in that gsonAlt
     * also serializes nulls.
     */
    public static String toJson(Object obj, boolean format) {
        if (format) {
            return gson.toJson(obj);
        } else {
            return gsonAlt.toJson(obj);
        }
    }

}
