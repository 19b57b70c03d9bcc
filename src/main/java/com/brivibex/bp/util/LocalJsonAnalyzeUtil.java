package com.brivibex.bp.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import app.common.LogUtils;
import com.google.gson.Gson;

/**
 * loading local json resource analyze util.
 *
 */

public class LocalJsonAnalyzeUtil {

    private LocalJsonAnalyzeUtil() {
    }


    /**
     * Load local json
     *
     * @param context  context object.
     * @param fileName json asset name.
     * @return json content.
     */
    public static String getJson(Context context, String fileName) {
        // Lines are joined without line breaks. A read failure is logged and returns whatever was
        // read so far, possibly an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // read file data from json
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName), StandardCharsets.UTF_8))) {

            String content;
            while ((content = bf.readLine()) != null) {
                stringBuilder.append(content);
            }
        } catch (IOException e) {
            LogUtils.logError(e.getMessage());
        }
        return stringBuilder.toString();
    }


    /**
     * Json string analyze to model.
     *
     * @param context   context object.
     * @param fileName  file name of json asset.
     * @param modelType model clazz.
     * @param <T>       model type.
     * @return result of type model.
     */
    public static <T> T jsonToObject(Context context, String fileName, Class<T> modelType) {
        // An unreadable asset reaches the converter as an empty or partial string.
        String json = getJson(context, fileName);
        Gson converter = new Gson();
        // The cast is unchecked, so a mismatched result fails only where the caller uses it as T.
        return (T) converter.fromJson(json, modelType);
    }

    /**
     * Json string analyze to model.
     *
     * @param jsonString json string.
     * @param modelType  model clazz.
     * @param <T>        model type.
     * @return result of type model.
     */
    public static <T> T jsonToObject(String jsonString, Class<T> modelType) {
        Gson converter = new Gson();
        return (T) converter.fromJson(jsonString, modelType);
    }
}
