/*
 * Sixty-slot sample and weight arrays with an index field, plus a weighted mean over the leading
 * slots.
 */
package app.measure;

/**
 * 存储滑动窗口的采样数据，类似C语言中的结构体。
 */
public final class SampleWindow {
    /**
     * 存储采样点的温度值的数组。
     */
    public final float[] samples = new float[60];
    /**
     * 权重值数组。
     */
    public final int[] weights = new int[60];

    /**
     * 有效采样点数据长度。
     */
    public int size = 15;
    /**
     * 最近一次存储采样点数据的数组单元索引值(0~59)。
     */
    public int head = 0;

    public final float[] pending = new float[3];
    public final float[] history = new float[3];


    public boolean active = false;


    /**
     * Sums the first count samples and weights, ignoring head. Samples 36 and 37 with weights 1
     * and 1 give 36.5; a count outside 1 to 60 or a zero weight sum gives 0.
     */
    public final float averageRecent(int count) {

        if (count > 0 && count <= 60) {
            float sum = 0;
            int weightSum = 0;

            for (int i = 0; i < count; i++) {
                sum += samples[i];
                weightSum += weights[i];
            }
            if (weightSum != 0) {
                return sum / weightSum;
            }
        }
        return 0;
    }

}
