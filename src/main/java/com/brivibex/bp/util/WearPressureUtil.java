/*
 * Smooths pressure readings in three stages on one shared instance from getInstance: a
 * five-reading sliding window, its median, then the mean of the latest three medians, appended to
 * a result list. Readings are dropped between stopPressure and startPressure, and release empties
 * the buffers but leaves that flag. getWearResult looks for runs of five equal results.
 */
package com.brivibex.bp.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WearPressureUtil {

    private static final String TAG = WearPressureUtil.class.getSimpleName();

    private static WearPressureUtil mInstance = null;

    /**
     * Joins values in iteration order, each followed by a comma, so 3 and 7 give "3,7," and an
     * empty collection gives "".
     */
    private static String formatStr(Collection<Long> list) {
        StringBuilder sb = new StringBuilder();
        for (Long lValue : list) {
            sb.append(lValue);
            sb.append(",");
        }
        return sb.toString();
    }

    private ConcurrentLinkedQueue<Long> mQueue = new ConcurrentLinkedQueue<>();
    private List<Long> mInputList = new ArrayList<>();
    private List<Long> mAnalyseList = new ArrayList<>();
    private List<Long> mResultList = new ArrayList<>();

    private boolean mIsEnd;

    private WearPressureUtil() {

    }

    private void startAlgAnalyse(long pressure) {
        if (mIsEnd) {
            return;
        }
        // 1. 多组的数据存放到queue
        mQueue.offer(pressure);
        // The first four readings only fill the window. Because one value is offered per call, the
        // window reaches at most six, and a single poll drops the oldest.
        if (mQueue.size() < 5) {
            return;
        }
        if (mQueue.size() > 5) {
            mQueue.poll();
        }
        LogToFileUtil.d(TAG, ", mQueue = {" + formatStr(mQueue) + "}");

        // 2.对queue得到的五组数据进行排序
        mInputList.clear();
        mInputList.addAll(mQueue);
        Collections.sort(mInputList);
        LogToFileUtil.d(TAG, ", mInputList = {" + formatStr(mInputList) + "}");

        // 3.排序后取中间一个加入到analyseList
        long value = mInputList.get(2);
        mAnalyseList.add(value);
        LogToFileUtil.d(TAG, ", mAnalyseList = {" + formatStr(mAnalyseList) + "}");

        // 4.分析得到resultList
        int size = mAnalyseList.size();
        // From the third median on, the result is the rounded mean of the last three, so 30, 33
        // and 36 give 99 / 3 = 33. The first two results are the medians themselves.
        if (size > 2) {
            value = Math.round((mAnalyseList.get(size - 1)
                    + mAnalyseList.get(size - 2)
                    + mAnalyseList.get(size - 3)) / 3.0f);
        }
        mResultList.add(value);
        LogToFileUtil.d(TAG, ", resultList = {"
                + formatStr(mResultList) + "}");
    }

    public void addPressure(long pressure) {
        startAlgAnalyse(pressure);
    }

    public int getAnalyseListSize() {
        if (mAnalyseList != null) {
            return mAnalyseList.size();
        }
        return -1;
    }

    /**
     * With no results the sum is 0 and 0 / 0 is NaN, which Math.round turns into 0.
     */
    public long getAverageValue() {
        long value = 0;
        if (mResultList != null) {
            float valueF = 0.0f;
            for (long lValue : mResultList) {
                valueF = valueF + lValue;
            }
            value = Math.round(valueF / mResultList.size());
        }
        return value;
    }

    public String getNowQueue() {
        if (mQueue != null && !mQueue.isEmpty()) {
            return formatStr(mQueue);
        }
        return "";
    }

    public int getNowResult() {
        if (mResultList != null && mResultList.size() > 0) {
            // Math.toIntExact throws ArithmeticException if the last result does not fit in an
            // int.
            return Math.toIntExact(mResultList.get(mResultList.size() - 1));
        }
        return -1;
    }

    public long getWearResult() {
        List<Long> wearResultList = new ArrayList<>();
        int count = 1;
        for (int i = 0; i < mResultList.size(); i++) {
            if (i > 0) {
                if (Objects.equals(mResultList.get(i), mResultList.get(i - 1))) {
                    count++;
                } else {
                    count = 1;
                }
            }
            // count goes back to 1 after each hit, so ten equal results in a row add the value
            // twice. For 7, 7, 7, 7, 7, 9 the list gets 7 once, and the largest collected value is
            // returned, or -1 if none.
            if (count >= 5) {
                wearResultList.add(mResultList.get(i));
                count = 1;
            }
        }

        long result;
        if (wearResultList.isEmpty()) {
            result = -1;
        } else {
            Collections.sort(wearResultList);
            result =  wearResultList.get(wearResultList.size() - 1);
        }
        LogToFileUtil.d(TAG, ", wearResultList = {"
                + formatStr(wearResultList) + "} , result = " + result);
        return result;
    }

    public static WearPressureUtil getInstance() {
        if (mInstance == null) {
            mInstance = new WearPressureUtil();
        }
        return mInstance;
    }

    public boolean isEnd() {
        return mIsEnd;
    }

    public void release() {
        mQueue.clear();
        mInputList.clear();
        mAnalyseList.clear();
        mResultList.clear();
    }

    public void removePressure() {
        // Throws NoSuchElementException when the window is empty.
        mQueue.remove();
    }

    public void startPressure() {
        mIsEnd = false;
    }

    public void stopPressure() {
        mIsEnd = true;
    }

}
