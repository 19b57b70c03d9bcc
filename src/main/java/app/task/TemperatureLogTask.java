/*
 * Runnable that passes one reading to j_2.D0 as "extraInfo: value℃", under a name LogUtils.join
 * builds from temperature_, tag and .log.
 */
package app.task;

import app.common.LogUtils;

import androidx.activity.j_2;

public final class TemperatureLogTask implements Runnable {

    public final String tag;
    public final String extraInfo;
    public final float temperature;

    public TemperatureLogTask(String tag, String extraInfo, float temperature) {
        this.tag = tag;
        this.extraInfo = extraInfo;
        this.temperature = temperature;
    }

    @Override
    public final void run() {
        j_2.D0(LogUtils.join(new StringBuilder("temperature_"), this.tag, ".log"), this.extraInfo + ": " + this.temperature + "℃");
    }
}
