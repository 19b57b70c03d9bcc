package com.st.app.common.util;

import java.lang.reflect.Type;
import java.util.List;

import z3.j_2;
import z3.k_2;

public class GsonUtils {
    /**
     * Built once in the static block and shared by every call.
     */
    public static final j_2 gson;

    private GsonUtils() {
    }

    static {
        k_2 builder = new k_2();
        builder.k = true;
        builder.h = "yyyy-MM-dd HH:mm:ss";
        builder.m = true;
        builder.l = false;
        gson = builder.a();
        // 第二个构建器的结果未被使用
        builder = new k_2();
        builder.k = true;
        builder.g = true;
        builder.h = "yyyy-MM-dd HH:mm:ss";
        builder.m = true;
        builder.l = false;
        builder.a();
    }

    public static String toJson(Object object) {
        return gson.g(object);
    }

    public static <T> T fromJson(Class<T> type, String jsonStr) {
        return gson.b(type, jsonStr);
    }

    /**
     * Builds List<elementClass> as a runtime Type. Because of erasure, a Class alone cannot carry
     * the element type.
     */
    public static <T> List<T> fromJsonList(Class<T> elementClass, String json) {
        // 构造 List<T> 的泛型类型
        Class<List> listClass = List.class;
        Type[] typeArguments = new Type[]{elementClass};
        b4.a_2.b_2 parameterizedType = new b4.a_2.b_2((Type) null, listClass, typeArguments);
        Type listType = b4.a_2.a(parameterizedType);
        b4.a_2.e(listType);
        listType.hashCode();
        // The cast is unchecked. Element types come from elementClass.
        return (List) gson.c(json, listType);
    }
}
