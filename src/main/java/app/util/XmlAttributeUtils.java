/*
 * Each getter first checks that the parser holds the named attribute in the android namespace.
 * Only then does it read the styled value at resId, so an absent attribute yields null or the
 * caller's default even when the TypedArray has a themed value.
 */
package app.util;

import android.content.res.TypedArray;

import org.xmlpull.v1.XmlPullParser;

// Reads a typed attribute only when the parser has it in the android namespace.
public final class XmlAttributeUtils {

    public static String getStringAttribute(TypedArray typedArray, XmlPullParser parser,
                                            String attrName, int resId) {
        boolean hasAttr = hasAttribute(parser, attrName);
        return !hasAttr ? null : typedArray.getString(resId);
    }

    public static boolean hasAttribute(XmlPullParser parser,
                                       String attrName) {
        // Only presence is tested; an attribute with the same name in another namespace does not
        // count.
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android",
                attrName) != null;
    }

    public static float getFloatAttribute(TypedArray typedArray, XmlPullParser parser,
                                          String propName, int resId, float defaultValue) {
        boolean hasAttr = hasAttribute(parser, propName);
        // Even when the attribute is present, getFloat returns defaultValue if the entry holds no
        // value.
        return !hasAttr ? defaultValue : typedArray.getFloat(resId, defaultValue);
    }

    public static int getIntAttribute(TypedArray typedArray, XmlPullParser parser,
                                      String propName, int resId, int defaultValue) {
        boolean hasAttr = hasAttribute(parser, propName);
        // Same gate as getFloatAttribute, with defaultValue also returned when the present entry
        // holds no value.
        return !hasAttr ? defaultValue : typedArray.getInt(resId, defaultValue);
    }
}
