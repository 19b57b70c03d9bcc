/*
 * Static wrappers over fastjson that parse a JSON array into typed objects or into maps, and
 * serialize any object to a JSON string.
 */
package com.brivibex.bp.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class FastJsonUtil {


    private FastJsonUtil() {
    }

    /**
     * json转为List<T>
     */
    public static <T> List<T> getJsonToList(String jsonlist, Class<T> clazz) {
        return JSON.parseArray(jsonlist, clazz);
    }

    /**
     * json转为List<Map<String,Object>>
     */
    public static List<Map<String, Object>> getJsonToListMap (String jsonlist) {
        // The anonymous TypeReference subclass keeps the generic List<Map<String, Object>> type at
        // runtime, which a class literal cannot express.
        return JSON.parseObject(jsonlist, new TypeReference<List<Map<String, Object>>>(){});
    }

    /**
     * 转成json字符串
     */
    public static String getBeanToJson(Object object) {
        return JSON.toJSONString(object);
    }
}
