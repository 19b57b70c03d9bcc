/*
 * Pairs a target string with a map of style entries and a start and end index. The index and map
 * setters return this, so calls chain, as in new SpannableTextBean(t,
 * m).setStartIndex(2).setEndIndex(5).
 */
package com.st.app.common.entity;

import java.util.HashMap;

public class SpannableTextBean {

    /**
     * Both indexes default to 0. Nothing checks them against targetText's length or against each
     * other.
     */
    private int startIndex ;
    private int endIndex ;
    private String targetText ;
    /**
     * The caller's map is stored as passed, so later changes the caller makes to it show through
     * getRichTextMap.
     */
    private HashMap<String,Object> richTextMap;

    public SpannableTextBean(String targetText, HashMap<String, Object> richTextMap) {
        this.targetText = targetText;
        this.richTextMap = richTextMap;
    }

    public SpannableTextBean setStartIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    public SpannableTextBean setEndIndex(int endIndex) {
        this.endIndex = endIndex;
        return this;
    }

    public SpannableTextBean setRichTextMap(HashMap<String, Object> richTextMap) {
        this.richTextMap = richTextMap;
        return this;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }
    public HashMap<String, Object> getRichTextMap() {
        return richTextMap;
    }

    public String getTargetText() {
        return targetText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }
}
