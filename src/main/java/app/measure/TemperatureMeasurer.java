/*
 * Holds the measurement state in public fields that FeverTracker reads and writes on every update,
 * and supplies the steps it combines. updateRising and updateRisingNoPredict count consecutive
 * rising readings and switch on fast mode at the fourth. updateSteady detects a plateau, and
 * predictEnd steers the display toward a fixed prediction. recordSample collects per-minute sums
 * into a SampleWindow, from which computeResult derives a value. reset() returns the measurement
 * flags to their start values.
 */
package app.measure;

import app.common.LogUtils;

import java.util.Random;

/**
 * 体温测量
 */
public class TemperatureMeasurer {

    public int riseCount = 0;

    public float totalTemp = 0;
    /**
     * The displayed value, normally the raw reading plus offset; FeverTracker copies it into
     * minTemp at the end of each update.
     */
    public float temperature;
    public int state;
    public float predicted;
    public long startTime;
    public float lastTemp;
    //是否使用快速模式
    public boolean fastMode;
    public SampleWindow samples;
    /**
     * Length of the current streak of strictly rising readings; an equal or lower reading sets it
     * back to 0.
     */
    public int risingCount;
    //温度是否下降
    public boolean falling = false;
    //是否触发预测
    public boolean predictionDone = false;
    //是否触发延长
    public boolean extended = false;
    //保持时间
    public long holdStart = 0;
    //平台起始
    public long plateauStart;
    public long steadyStart = 0;
    public boolean steady = false;
    public float steadyTemp = 0.0f;
    public long lastTime;
    public boolean plateauReached = false;
    /**
     * Ramp base for FeverTracker; it starts at 30 and then holds the previous displayed value.
     */
    public float minTemp = 30.0f;

    /**
     * Added to every raw reading before the reading is shown or compared with estimates.
     */
    public float offset = 0.28f;
    //过程极值温度
    public float maxSeen = 0.0f;
    public boolean rounded = false;
    //均值温度
    public float averageTemp = 0;

    public void updateRising(float temp, long time) {
        risingCount = (temp > lastTemp) ? risingCount + 1 : 0;
        if (risingCount == 1) {
            startTime = time;
        }
        // Only the fourth rise creates a fresh window and turns fast mode on; longer streaks do
        // not recreate it.
        if (risingCount == 4) {
            samples = new SampleWindow();
            fastMode = true;
        }
        state = fastMode ? 1 : 2;
        applyOffset(temp);
    }

    public void updateRisingNoPredict(float temp, long time) {
        risingCount = (temp > lastTemp) ? risingCount + 1 : 0;
        if (risingCount == 1) {
            startTime = time;
        }
        if (risingCount == 4) {
            samples = new SampleWindow();
            fastMode = true;
        }
        state = fastMode ? 1 : 2;
    }

    /**
     * Leaves temperature, minTemp, lastTemp, lastTime, startTime, offset, steadyStart and
     * steadyTemp untouched, so the next reading is still compared against the last one.
     */
    public void reset() {
        fastMode = false;
        falling = false;
        steady = false;
        plateauReached = false;
        plateauStart = 0;
        extended = false;
        holdStart = 0;
        riseCount = 0;
        totalTemp = 0;
        predicted = 0;
        predictionDone = false;
        state = 2;
        samples = null;
        risingCount = 0;
        rounded = false;
        averageTemp = 0;
    }

    /**
     * The first call fixes predicted at the larger of itself and the adjusted reading. If the
     * display is within 0.3 of predicted, it jumps to predicted plus jitter; for example,
     * predicted 37.0 with a display of 36.8 gives 36.95 to 37.05. If the display is more than 0.3
     * below predicted, LogUtils.interpolate computes it. An adjusted reading above predicted is
     * shown instead.
     */
    public void predictEnd(float temp) {
        state = 2;
        if (!predictionDone) {
            predictionDone = true;
            float projected = temp + offset;
            if (projected >= predicted) {
                predicted = projected;
            }
        }
        if (temperature - 0.3 <= predicted && predicted <= temperature + 0.3) {
            temperature = predicted + randomJitter();
        } else if (temperature + 0.3 < predicted) {
            temperature = LogUtils.interpolate(predicted, temperature, 0.5f, temperature);
        } else if (predicted >= temp + offset) {
            temperature = predicted + randomJitter();
        }
        if (temp + offset > predicted) {
            temperature = temp + offset;
        }
    }

    public static float randomJitter() {
        // nextFloat lies in [0, 1), so the result lies in [-0.05, 0.05).
        return new Random().nextFloat() / 10.0f - 0.05F;
    }

    /**
     * A run starts only on a reading exactly equal to the previous one, and it ends when a reading
     * strays more than 0.1 from the last reading or from steadyTemp. After more than 180 whole
     * seconds (181 s or more), the plateau is marked once until reset.
     */
    public final void updateSteady(float temp, long time) {
        if (!(lastTemp - 0.1f <= temp && temp <= lastTemp + 0.1f)) {
            steady = false;
        } else if (!steady) {
            if (temp == lastTemp) {
                steady = true;
                steadyStart = time;
                steadyTemp = temp;
            }
        } else if (temp > steadyTemp + 0.1f || temp < steadyTemp - 0.1f) {
            steady = false;
        }
        if (steady && (time - steadyStart) / 1000L > 180 && !plateauReached) {
            plateauReached = true;
            plateauStart = time;
        }
    }

    /**
     * Values under 35.9 become a random value in [35.9, 36.0). Values up to 36.45 are raised by
     * 0.25 down to 0.1 in steps and set rounded, so 36.2 becomes 36.4. Values above 36.45 come
     * back unchanged.
     */
    public final float roundTemp(float temp) {
        float value = temp;
        if (value < 35.9) {
            value = 35.9f + new Random().nextFloat() / 10.0f;
        }

        if (value <= 36.45) {
            if (value <= 36.15) {
                value = (float) (value + 0.25);
            } else if (value <= 36.25) {
                value = (float) (value + 0.2);
            } else if (value <= 36.35) {
                value = (float) (value + 0.15);
            } else if (value <= 36.45) {
                value = (float) (value + 0.1);
            }
            rounded = true;
        }

        return value;
    }

    /**
     * time here is in seconds since start and is grouped into minutes, with nothing recorded
     * before minute 15. lows and highs hold the raw minimum and maximum of this minute and the two
     * before it. samplesArr and counters hold the displayed-value sum and count per minute, with
     * slot 0 the newest and head the oldest filled slot.
     */
    public final void recordSample(float temp, long time) {
        int index = (int) (time / 60L);
        if (index >= 15) {
            SampleWindow config = samples;
            float currentTemp = temperature;
            int currentIndex = config.size;
            float[] lows = config.pending;
            float[] highs = config.history;
            int[] counters = config.weights;
            float[] samplesArr = config.samples;

            //当插入值与当前最后一值相等
            if (index == currentIndex) {
                samplesArr[0] += currentTemp;
                counters[0]++;
                if (lows[0] == 0.0f) {
                    lows[0] = temp;
                    highs[0] = temp;
                }
                if (highs[0] - temp >= 0.125) {
                    config.active = true;
                }
                if (temp < lows[0]) {
                    lows[0] = temp;
                } else if (temp > highs[0]) {
                    highs[0] = temp;
                }
            } else if (index > currentIndex) {
                int gap = index - currentIndex;
                if (lows[0] == 0.0f) {
                    lows[0] = temp;
                    highs[0] = temp;
                }
                if (highs[0] - temp >= 0.125) {
                    config.active = true;
                }
                //紧挨着
                if (gap == 1) {
                    lows[2] = lows[1];
                    lows[1] = lows[0];
                    lows[0] = temp;
                    highs[2] = highs[1];
                    highs[1] = highs[0];
                    highs[0] = temp;
                } else if (gap == 2) {
                    lows[2] = lows[0];
                    lows[1] = 0;
                    lows[0] = temp;
                    highs[2] = highs[0];
                    highs[1] = 0;
                    highs[0] = temp;
                } else {
                    lows[2] = 0;
                    lows[1] = 0;
                    lows[0] = temp;
                    highs[2] = 0;
                    highs[1] = 0;
                    highs[0] = temp;
                }

                // Per-minute sums shift right by the gap, anything pushed past slot 59 is dropped,
                // and head is capped at 59. For example, head 58 with a gap of 3 moves slots 0..56
                // to 3..59, clears 0..2 and sets head to 59.
                int newHead = config.head;
                int endIndex;
                if (newHead + gap > 59) {
                    endIndex = 59 - gap;
                    int i;
                    if (endIndex >= 0) {
                        for (i = endIndex; i > -1; --i) {
                            samplesArr[i + gap] = samplesArr[i];
                            counters[i + gap] = counters[i];
                        }
                        for (i = 0; i < gap; ++i) {
                            samplesArr[i] = 0.0f;
                            counters[i] = 0;
                        }
                    } else {
                        for (i = 0; i < 60; ++i) {
                            samplesArr[i] = 0.0f;
                            counters[i] = 0;
                        }
                    }
                    samplesArr[0] += currentTemp;
                    counters[0] += 1;
                    config.head = 59;
                } else {
                    for (endIndex = newHead; endIndex > -1; --endIndex) {
                        samplesArr[endIndex + gap] = samplesArr[endIndex];
                        counters[endIndex + gap] = counters[endIndex];
                    }
                    for (endIndex = 0; endIndex < gap; ++endIndex) {
                        samplesArr[endIndex] = 0.0f;
                        counters[endIndex] = 0;
                    }
                    samplesArr[0] += currentTemp;
                    counters[0] += 1;
                    config.head += gap;
                }
                config.size = index;
            }
        }
    }

    /**
     * The window is active if it was flagged, if the previous minute's high is at least 0.0625
     * above this minute's low, or if both of the last two minute changes dropped by more than
     * 0.0625. When active, the result is averageRecent over 30 slots at 37 or above (60 otherwise)
     * plus 0.15, and the larger of that and temperature is returned.
     */
    public final float computeResult(float temp) {
        float current = temperature;
        float finalTemp = 0.0f;
        boolean isActive;
        float[] lows;
        float[] highs;
        int averageSamples;
        if (samples != null) {
            SampleWindow config = samples;
            if (config.active) {
                isActive = true;
            } else {
                lows = config.pending;
                highs = config.history;
                if (lows[0] != 0.0f && highs[1] != 0.0f && highs[1] - lows[0] >= 0.0625) {
                    config.active = true;
                }
                if (lows[0] != 0.0f && lows[1] != 0.0f && lows[2] != 0.0f && highs[1] - lows[0] > 0.0625 && highs[2] - lows[1] > 0.0625) {
                    config.active = true;
                }
                isActive = config.active;
            }
        } else {
            isActive = false;
        }

        if (isActive) {
            if (samples != null) {
                if (temp >= 37.0f) {
                    averageSamples = 30;
                } else {
                    averageSamples = 60;
                }
                finalTemp = samples.averageRecent(averageSamples);
            }
            finalTemp = (float) (finalTemp + 0.15);
        }

        if (finalTemp > current) {
            return finalTemp;
        } else {
            return current;
        }
    }

    public final void applyOffset(float temperature) {
        this.temperature = temperature + offset;
    }
}
