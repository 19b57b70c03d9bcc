/*
 * Keeps one lazily created ResponseParser holding a ResponseHelper. It also offers a static helper
 * that returns the text after the first colon, but only when the text contains a given key.
 */
package app.filelog;

import app.auth.ResponseHelper;
import app.common.LogUtils;

public final class ResponseParser {
    public static volatile ResponseParser instance;
    public ResponseHelper helper;

    /**
     * 字符串包含指定关键字时，返回第一个冒号(:)之后的部分，否则返回空字符串
     */
    public static String substringAfterKey(String text, String key) {
        int index;
        String value = "";
        if (LogUtils.isNonEmpty(text) && text.contains(key)) {
            // The split is at the first colon in the whole text, not the one after the key. For
            // "a:b key" with key "key", the result is "b key".
            index = text.indexOf(":");
            if (index != -1) {
                value = text.substring(index + 1);
            }
        }
        return value;
    }

    public static ResponseParser getInstance() {
        // The second null check inside the lock, together with the volatile field, stops two
        // threads from each creating an instance.
        if (instance == null) {
            synchronized (ResponseParser.class) {
                if (instance == null) {
                    instance = new ResponseParser();
                }
            }
        }
        return instance;
    }

}
