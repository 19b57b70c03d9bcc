/*
 * Turns raw probe samples into a displayed temperature and a predicted final value, working on
 * state inherited from TemperatureMeasurer. onSample is the per-sample entry: readings under 30
 * restart tracking, and the normal path defers to superclass rise handling. The fast path walks
 * fixed elapsed-time phases, ramping the display from its previous value toward 36, the prediction
 * or the current reading. updateEstimate keeps a running mean of exponential-fit projections, and
 * between 420 and 540 that mean becomes the prediction. Each call ends by storing the displayed
 * value, raw reading and timestamp as the start for the next call.
 */
package app.measure;

/**
 * 扩展类。
 */
public final class PhaseTracker extends TemperatureMeasurer {
    public float baseline = 0;
    public int sampleCount = 0;
    public float sum = 0;

    /**
     * Acts only for elapsed 420 to 540. It solves reading = start·e + final·(1 − e), with e =
     * exp(−tn/189) and maxSeen as the start. For example, tn 420, effective reading 35 and maxSeen
     * 25 give e ≈ 0.108 and about 36.2 before the band bonuses.
     */
    public final void updateEstimate(long tn, float temp) {
        if (tn >= 420 && tn <= 540) {
            ++this.riseCount;
            float delta = (temp + this.offset - this.maxSeen * (float) Math.exp((double) (-tn) / 189)) / (1 - (float) Math.exp((double) (-tn) / 189));
            // Bonuses depend on the band of maxSeen and on the baseline mean; values outside the
            // listed bands add nothing.
            if (this.maxSeen >= 10 && this.maxSeen < 20) {
                if (this.baseline <= 32.5 && this.baseline > 32) {
                    delta += 0.4;
                } else if (this.baseline <= 32 && this.baseline >= 31) {
                    delta += 0.7;
                }
            } else if (this.maxSeen >= 20 && this.maxSeen <= 30) {
                if (this.baseline <= 34 && this.baseline > 33.5) {
                    delta += 0.7;
                } else if (this.baseline <= 33.5 && this.baseline > 33) {
                    delta += 1.2;
                } else if (this.baseline <= 33 && this.baseline >= 31) {
                    delta += 1.7;
                } else if (this.baseline <= 34.5 && this.baseline > 34) {
                    delta += 0.4;
                }
            }

            // averageTemp is the mean of every projection so far, so each call inside the window
            // moves it.
            this.totalTemp += delta;
            this.averageTemp = this.totalTemp / this.riseCount;
        }
    }

    public final void onSample(float temp, long timestamp) {
        this.state = 1;
        float effTemp = temp + this.offset;
        // maxSeen starts at the first effective reading and afterwards only moves down, holding
        // the lowest effective reading seen.
        if (this.maxSeen == 0) {
            this.maxSeen = effTemp;
        }

        if (effTemp < this.maxSeen) {
            this.maxSeen = effTemp;
        }

        // A raw reading under 30 restarts tracking, including the local baseline mean.
        if (temp < 30) {
            super.reset();
            baseline=0;
            sampleCount=0;
            sum=0;
            applyOffset(temp);
        } else {
            if(!this.fastMode){
                if (this.maxSeen < 30) {
                    super.updateRising(temp, timestamp);
                } else {
                    super.updateRisingNoPredict(temp, timestamp);
                    applyOffset(temp);
                }
            }else {
                long elapsedSec = (timestamp - this.startTime) / 1000;
                // Baseline is the mean raw reading over elapsed 235 to 310 and only feeds
                // updateEstimate's bonuses.
                if (elapsedSec >= 235 && elapsedSec <= 310) {
                    ++this.sampleCount;
                    sum += temp;
                    this.baseline = this.sum / this.sampleCount;
                }

                this.updateEstimate(elapsedSec, temp);
                if (elapsedSec >= 420 && !this.rounded) {
                    if (elapsedSec >= 420 && elapsedSec <= 540) {
                        // A mean projection below 35 falls back to the reading plus 1.25;
                        // otherwise the projection is used, capped at 42.
                        if (this.averageTemp < 35) {
                            if (elapsedSec >= 420L && elapsedSec <= 540L) {
                                this.predicted = temp + (float) 1.25;
                            }
                        } else {
                            this.predicted = this.averageTemp;
                            if (this.predicted > 42) {
                                this.predicted = 42;
                            }
                        }

                        this.predicted = roundTemp(this.predicted);
                    }

                    // If no sample landed in 420 to 540, one projection is made from the last raw
                    // reading as if it were taken at 420.
                    if (elapsedSec > 540 && this.averageTemp == 0) {
                        this.updateEstimate(420, this.lastTemp);
                        this.predicted = this.averageTemp;
                        if (this.predicted > 42) {
                            this.predicted = 42;
                        }

                        this.predicted = roundTemp(this.predicted);
                    }

                }
                // A drop of at least 0.5 from the previous raw reading sets falling, which stays
                // set until a reading rises; between 780 and 2400 the drop also restarts the hold
                // ramp.
                if (temp <= this.lastTemp - 0.50F) {
                    this.falling = true;
                    if(elapsedSec>780 && elapsedSec <= 2400){
                        this.extended = true;
                    }
                } else if (temp > this.lastTemp) {
                    this.falling = false;
                }

                if (this.falling) {
                    //没有补偿
                    this.state = 2;
                    applyOffset(temp);
                } else {
                    if (elapsedSec < 420) {
                        // A cool reading after 240 leaves the fast path for later samples and
                        // resets maxSeen to it.
                        if ((timestamp - this.startTime) / 1000>=240 && temp<=32) {
                            this.fastMode = false;
                            this.maxSeen = temp;
                        }
                        this.state = 1;
                        // minTemp holds the previous displayed value, so this moves linearly
                        // toward 36 by elapsed 420. With 30 shown at 300000 ms and a sample at
                        // 360000, it gives 30 + 6 × 60000/120000 = 33.
                        this.temperature = this.minTemp + (36 - this.minTemp) * (timestamp - this.lastTime) / (420000 + this.startTime - this.lastTime);
                        if (temp + this.offset >= this.temperature) {
                            applyOffset(temp);
                        }
                    } else if (elapsedSec >= 420L && elapsedSec <= 480L) {
                        if (this.minTemp < 36) {
                            this.minTemp = 36;
                        }
                        this.state = 1;
                        // Same ramp toward the prediction, reaching it at 480 and starting from at
                        // least 36.
                        this.temperature = this.minTemp + (this.predicted - this.minTemp) * (timestamp - this.lastTime) / (480000 + this.startTime - this.lastTime);
                        if (temp + this.offset >= this.temperature) {
                            applyOffset(temp);
                        }
                    } else if (elapsedSec <= 780L && elapsedSec > 480L) {
                        super.predictEnd(temp);
                    } else if (elapsedSec > 780L && elapsedSec <= 2400L) {
                        this.state = 2;
                        // holdStart is kept no earlier than 780 into the measurement, and a drop
                        // flagged by extended moves it to now.
                        if (this.holdStart < this.startTime + 780 * 1000) {
                            this.holdStart = this.startTime + 780 * 1000;
                        }
                        if(this.extended){
                            this.extended = false;
                            this.holdStart = timestamp;
                        }
                        // After a restart the display climbs toward the prediction for 180000 ms
                        // and then eases toward the reading. A restart within the window's last
                        // 180000 ms instead ramps to the prediction by 2400.
                        if (this.holdStart > this.startTime + 780000) {
                            if (this.holdStart < this.startTime + 2400000 - 180000) {
                                if (timestamp - this.holdStart <= 180000) {
                                    this.temperature = this.minTemp + (this.predicted - this.minTemp) * (timestamp - this.holdStart) / 180000;
                                    if (temp + this.offset >= this.temperature) {
                                        this.temperature = temp + this.offset;
                                    }
                                } else {
                                    this.temperature = this.minTemp + (temp + this.offset - this.minTemp) * (timestamp - this.lastTime) / (2400000 + this.startTime -this.holdStart - 180000) ;
                                    if (temp + this.offset + 0.05 >= this.temperature) {
                                        this.temperature = temp + this.offset;
                                    }
                                }
                            } else {
                                this.temperature = this.minTemp + (this.predicted - this.minTemp) * (timestamp - this.holdStart) / (2400000 + this.startTime - this.holdStart);
                                if (temp + this.offset >= this.temperature) {
                                    this.temperature = temp + this.offset;
                                }
                            }
                        } else {
                            // Without a restart the display eases toward the effective reading
                            // over the rest of the window and snaps to it within 0.05.
                            this.temperature = this.minTemp + (temp + this.offset - this.minTemp) * (timestamp - this.lastTime) / (this.startTime + 2400000 - this.holdStart);
                            if (temp + this.offset + 0.05 >= this.temperature) {
                                this.temperature = temp + this.offset;
                            }
                        }
                    } else {

                        this.state = 2;
                        // Past 2400 the display snaps to the effective reading when within 0.3 or
                        // after 3000; otherwise it ramps over 600000 ms from the 2400 mark.
                        if ((double) (temp + this.offset) + 0.3 >= (double) this.temperature && (double) this.temperature >= (double) (temp + this.offset) - 0.3 || elapsedSec > 3000) {
                            this.temperature = temp + this.offset;
                        } else {
                            this.temperature = this.minTemp + (temp + this.offset - this.minTemp) * (timestamp - (this.startTime + 2400000)) / 600000;
                            if ((double) (temp + this.offset) + 0.3 >= (double) this.temperature && (double) this.temperature >= (double) (temp + this.offset) - 0.3) {
                                this.temperature = temp + this.offset;
                            }
                        }
                    }
                }
                this.recordSample(temp, elapsedSec);
            }
            this.updateSteady(temp, timestamp);
            // On the fast path a plateau whose start is later than 540 is discarded.
            if (this.plateauReached && this.fastMode) {
                if ((this.steadyStart - this.startTime) / 1000 > 540) {
                    this.plateauReached = false;
                    this.steady = false;
                }
            }

            if (this.plateauReached) {

                this.state = 2;
                // On a plateau the display ramps over 180000 ms from steadyStart to the effective
                // reading, then follows it.
                if (timestamp > this.steadyStart + 180000) {
                    this.temperature = temp + this.offset;
                } else {
                    this.temperature = this.minTemp + (float) (temp + this.offset - this.minTemp) * (timestamp - this.steadyStart) / (float) (180000 + this.steadyStart - this.steadyStart);
                }
            }
        }

        // Storing the displayed value in minTemp makes it the starting point of the next call's
        // ramps.
        this.minTemp = this.temperature;
        this.lastTemp = temp;
        this.lastTime = timestamp;
    }
}
