package com.brivibex.bp.util;

import h.j.c.f0.a;
import h.j.c.j_2;
import h.j.c.k_2;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {
    public static final j_2 gson;
    public static final j_2 gsonAlt;

    static {
        // Both instances share this date pattern, so dates look the same whichever instance writes
        // them.
        k_2 builder = new k_2();
        builder.k = true;
        builder.h_4 = "yyyy-MM-dd HH:mm:ss";
        builder.n = true;
        builder.m = false;
        gson = builder.a();

        //与 gson 配置相同，另外设置了 g
        k_2 builderAlt = new k_2();
        builderAlt.k = true;
        builderAlt.g = true;
        builderAlt.h_4 = "yyyy-MM-dd HH:mm:ss";
        builderAlt.n = true;
        builderAlt.m = false;
        gsonAlt = builderAlt.a();
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        Type type = a.a(new a.b(null, List.class, new Type[]{cls}));
        a.f(type);
        type.hashCode();
        return gson.c(json, type);
    }

    /**
     * true selects gson and false selects gsonAlt; the two builders differ only in that gsonAlt
     * also sets g.
     */
    public static String toJson(Object obj, boolean format) {
        if (format) {
            return gson.h(obj);
        } else {
            return gsonAlt.h(obj);
        }
    }

}
