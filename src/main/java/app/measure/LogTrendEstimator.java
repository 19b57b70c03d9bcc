/*
 * Projects a smoothed reading from timestamped readings kept in two index-aligned lists, which add
 * creates together and reset drops. estimate replays the whole history on every call. For each
 * prefix of four or more points it fits a line to exp(reading) over time and takes the log of that
 * line at a horizon. It then damps the result by the recent slope and folds it into a trace with
 * time-window corrections, floored at the raw reading.
 */
package app.measure;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 预测器
 *
 */

public final class LogTrendEstimator {
    // 保存数据的列表
    public ArrayList<Integer> timestamps = null;
    public ArrayList<Double> readings = null;

    public final void reset() {
        if (null != this.timestamps) {
            this.timestamps.clear();
            this.timestamps = null;
        }
        if (null != this.readings) {
            this.readings.clear();
            this.readings = null;
        }
    }

    public final void add(float temperature,int sec) {
        if (null == this.timestamps) {
            this.timestamps = new ArrayList<>();
            this.readings = new ArrayList<>();
        }
        this.timestamps.add(sec);
        this.readings.add((double) temperature);
    }

    public final double estimate() {
        double estVal = 0;
        // With no data since construction or the last reset the result is -1; with three or fewer
        // points the latest raw reading is returned unfitted.
        if (null == this.timestamps) {
            return -1;
        } else {
            // 取当前数据长度
            int n = this.timestamps.size();
            if (n <= 3) { return this.readings.get(n - 1);}

            int[] ts = new int[n];
            double[] rs = new double[n];
            for (int i = 0; i < n; i++) {
                // 转换为本地数据
                ts[i] = this.timestamps.get(i);
                rs[i] = this.readings.get(i);
            }
            /* 线性拟合所用的 exp(y) */
            double[] expRs = new double[n];
            for (int i = 0; i < n; i++) {
                expRs[i] = Math.exp(rs[i]);
            }

            double[] slope_array = new double[n];   // 记录一下斜率把
            double[] calcvals = new double[n];      // 记录拟合值
            double[] filterTrace = new double[n];   // 趋势线


            // The first three trace and fitted slots hold the raw readings, so the first fit (at
            // index 3) has earlier values to compare and smooth against.
            for(int i=0;i<3;i++){
                filterTrace[i] = rs[i];            // 初始化指数滤波的前几个 赋初值
                calcvals[i] = rs[i];
            }
            // Projection horizon for the fitted line; later passes may raise it to 1800 or 2400,
            // and it is only used when the last timestamp is at least 180.
            int Ah = 1200;   // ln(y) 常数


            // Each pass refits the prefix ending at ind - 1, so cost grows with the square of the
            // point count and the result comes from the last pass.
            for(int ind=4;ind<n+1;ind++){
                int[] x = Arrays.copyOfRange(ts,0,ind);
                double[] y = Arrays.copyOfRange(rs,0,ind);
                double[] z = Arrays.copyOfRange(expRs,0,ind);

                int lastTs = x[x.length-1];
                estVal = y[y.length-1];
                int n1 = x.length;
                double[] f = new double[2];
                double sumy = 0.0;
                for (int i = 0; i < n1; i++) {
                    sumy += x[i];
                }
                double sumz = 0.0;
                for (int i = 0; i < n1; i++) {
                    sumz += z[i];
                }
                double sumzx = 0.0;
                for (int i = 0; i < n1; i++) {
                    sumzx += x[i] * z[i];
                }
                double sumx2 = 0.0;
                for (int i = 0; i < n1; i++) {
                    sumx2 += x[i] * x[i];
                }
                // Sums of timestamps, exp(reading), their products and squared timestamps give the
                // least-squares slope f[0] and intercept f[1]; a negative slope is clamped to
                // zero.
                double c = n1 * sumx2 - sumy * sumy;
                f[0] = (double) (n1 * sumzx - sumz * sumy) / c;
                f[1] = (double) (sumx2 * sumz - sumy * sumzx) / c;
                if (f[0] < 0.0){
                    f[0] = 0.0;
                }

                double t;

                if (lastTs>=180)
                    t = Math.log(f[0] * Ah + f[1]);
                else
                    t = Math.log(f[0]*1200+f[1]);



                int indlast = ind - 1;
                calcvals[indlast] = t;   // 对线性拟合的数据进行取对数

                // Rate of change of the projected log value since the previous point, set to zero
                // when the two timestamps are equal.
                if (ts[indlast] != ts[ind - 2])
                    slope_array[ind - 4] = (t - calcvals[ind - 2]) / (ts[indlast] - ts[ind - 2]);
                else
                    slope_array[ind - 4] = 0;
                double t1;
                // Averages as many of the last three slopes as exist: ind 4 uses one, ind 5 two,
                // later passes three.
                if (ind - 4 != 0) {
                    if (ind - 4 == 1) {
                        t1 = (slope_array[ind - 5] + slope_array[ind - 4]) / 2;
                    } else
                        t1 = (slope_array[ind - 6] + slope_array[ind - 5] + slope_array[ind - 4]) / 3;
                } else
                    t1 = slope_array[ind - 4];
                // Before 180 a noticeable slope lowers t either way, three times harder when
                // rising: t1 = 0.002 lowers t by 0.3, t1 = -0.002 by 0.1.
                if (lastTs<180 && Math.abs(t1)>0.001 ){
                    if (t1<0)
                        t += 50 * (t1);
                    else
                        t -= 150 *(t1);
                }
                if (lastTs>=180 && lastTs<900 && Math.abs(t1)<0.003){
                    if (t1<0)
                        t += 50 * (t1);
                    else
                        t -= 50 *(t1);
                }

                // Smoothing with weight 0.1 on the new value: previous 36.0 and t = 37.0 give
                // 36.1.
                filterTrace[indlast] = 0.1 * t + 0.9 * filterTrace[ind - 2];
                if (filterTrace[indlast]>36.4 && lastTs>120 && lastTs<180){
                    filterTrace[indlast]-=0.2;
                }

                // Uses this pass's raw reading; the new horizon only affects later passes.
                if (estVal<34.3 && (lastTs > 150.0 && lastTs < 240)){
                    Ah = 2400;
                } else if (estVal<34.7 && (lastTs > 150.0 && lastTs < 240)){
                    Ah = 1800;
                }

                if (lastTs>1200&&lastTs<2100){
                    // The ratio evaluates to zero, so between 1200 and 2100 the trace takes the
                    // raw reading.
                    double tatio = (lastTs-2100)*(0);
                    filterTrace[indlast] = (1-tatio)*estVal+filterTrace[indlast]*tatio;
                }

                if (lastTs>120 && lastTs<180){
                    filterTrace[indlast] += 0.1;
                }

                if (lastTs>120 && lastTs<240 && estVal>36.0){
                    filterTrace[indlast] += 0.15;
                }

                if (lastTs>2100)
                    filterTrace[indlast] = estVal;

                if (filterTrace[indlast]<estVal)
                    filterTrace[indlast] = estVal;
                estVal = filterTrace[indlast];
            }


        }
        return estVal;
    }

}
