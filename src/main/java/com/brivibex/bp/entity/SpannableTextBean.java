/*
 * Describes one styled text range as a start index, an end index and a map of named attributes.
 * The constructor sets all three, and the setters return the same object so calls can be chained.
 * The map is held by reference, so later edits the caller makes to it show through getRichTextMap.
 */
package com.brivibex.bp.entity;

import java.util.HashMap;

public class SpannableTextBean {
    public int startIndex;      // 下标
    public int endIndex;

    public SpannableTextBean setRichTextMap(HashMap<String, Object> richTextMap) {
        this.richTextMap = richTextMap;
        return this;
    }

    public HashMap<String, Object> richTextMap;

    public SpannableTextBean(int startIndex, int endIndex, HashMap<String, Object> richTextMap) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.richTextMap = richTextMap;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public SpannableTextBean setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public SpannableTextBean setEndIndex(int endIndex) {
        this.endIndex = endIndex;
        return this;
    }

    public HashMap<String, Object> getRichTextMap() {
        return richTextMap;
    }
}
