/*
 * Turns a stream of raw thermometer readings into a displayed temperature and tries to predict the
 * final value early. Each update(reading, timeMs) call adds the fixed offset. Until four
 * consecutive rising readings switch on fast mode, it mirrors the reading and feeds the rises into
 * a LogTrendEstimator. In fast mode, the seconds since the first rise pick a phase that writes
 * temperature and state. A reading below 30 resets the measurement flags and the estimator.
 * Inherited TemperatureMeasurer fields carry all state between calls, and each call ends by saving
 * the displayed value, the reading and the time for the next call's ramps and rise checks.
 */
package app.measure;

/**
 * 发热预测器
 */
public final class FeverTracker extends TemperatureMeasurer {
    /**
     * Created during a non-fast update in the same call that can switch fast mode on, and cleared
     * together with fast mode on readings below 30, so the fast-mode branch uses it without a null
     * check.
     */
    public LogTrendEstimator sampler;

    public final void update(float form, long time) {
        long elapsed;
        this.state = 1;
        // maxSeen is seeded with the first adjusted reading and afterwards only lowered, so it
        // holds the lowest adjusted reading seen; reset() leaves it alone.
        if (this.maxSeen == 0.0f) {
            this.maxSeen = form + this.offset;
        }
        if (form + this.offset < this.maxSeen) {
            this.maxSeen = form + this.offset;
        }
        if (form < 30.0f) {
            super.reset();
            LogTrendEstimator config = this.sampler;
            if (config != null) {
                config.reset();
                this.sampler = null;
            }
            applyOffset(form);
        } else {
            if (this.fastMode) {
                // Seconds since the streak's first rise; the phase limits 360, 420, 480, 780, 2400
                // and 3000 are in these seconds, and the millisecond constants below match them.
                elapsed = (time - this.startTime) / 1000L;
                this.sampler.add(this.offset + form, (int) elapsed);
                // From 360 to 420 s, up to four estimates are averaged; for example, estimates of
                // 37.0 and 37.4 give averageTemp 37.2.
                if (elapsed >= 360L && elapsed <= 420L && this.riseCount <= 3) {
                    this.riseCount++;
                    float est = (float) this.sampler.estimate();
                    this.totalTemp += est;
                    this.averageTemp = this.totalTemp / this.riseCount;
                }
                if (elapsed > 420 && elapsed <= 480 && this.riseCount == 0) {
                    this.averageTemp = (float) this.sampler.estimate();
                }
                // predicted is recomputed until roundTemp sets rounded. An average under 35 falls
                // back to the reading plus 1.25, and anything over 42 is capped at 42.
                if (elapsed >= 360L && !this.rounded) {
                    if (elapsed >= 360 && elapsed <= 480) {
                        this.predicted = this.averageTemp < 35.0f ? form + 1.25f : this.averageTemp > 42.0f ? 42.0f : this.averageTemp;
                        this.predicted = roundTemp(this.predicted);
                    }
                    if (elapsed > 480 && this.averageTemp == 0.0f) {
                        this.averageTemp = (float) this.sampler.estimate();
                        this.predicted = this.averageTemp > 42.0f ? 42.0f : this.averageTemp;
                        this.predicted = roundTemp(this.predicted);
                    }
                }
                // A drop of at least 0.5 from the previous raw reading sets falling, which lasts
                // until a reading rises again; a drop between 780 and 2400 s also restarts the
                // hold ramp.
                if (form <= this.lastTemp - 0.5f) {
                    this.falling = true;
                    if (elapsed > 780 && elapsed <= 2400) {
                        this.extended = true;
                    }
                } else if (form > this.lastTemp) {
                    this.falling = false;
                }
                // While falling, the reading is shown. Under 360 s, the display shows the larger
                // of the estimate and the adjusted reading. From 360 to 420 s it ramps toward
                // predicted, after that up to 780 s predictEnd takes over, up to 2400 s the hold
                // applies, and beyond that it catches up with the reading.
                if (this.falling) {
                    this.state = 2;
                    applyOffset(form);
                } else if (elapsed < 360) {
                    this.state = 1;
                    this.temperature = (float) this.sampler.estimate();
                    if (form + this.offset >= this.temperature) {
                        applyOffset(form);
                    }
                } else if (elapsed < 360 || elapsed > 420) {
                    if (elapsed <= 780 && elapsed > 420) {
                        super.predictEnd(form);
                    } else if (elapsed <= 780 || elapsed > 2400) {
                        this.state = 2;
                        if ((!(form + this.offset + 0.3d >= this.temperature) || !(this.temperature >= (form + this.offset) - 0.3d)) && elapsed <= 3000) {
                            this.temperature = this.minTemp + ((form + this.offset) - this.minTemp) * (time - (this.startTime + 2400000)) / 600000.0f;
                            if (form + this.offset + 0.3d >= this.temperature && this.temperature >= (form + this.offset) - 0.3d) {
                                applyOffset(form);
                            }
                        } else {
                            applyOffset(form);
                        }
                    } else {
                        long expected = this.startTime + 780000;
                        if (this.holdStart < expected) {
                            this.holdStart = expected;
                        }
                        if (this.extended) {
                            this.extended = false;
                            this.holdStart = time;
                        }
                        if (this.holdStart > expected) {
                            long holdEnd = (this.startTime + 2400000) - 180000;
                            if (this.holdStart < holdEnd) {
                                if (time - this.holdStart <= 180000) {
                                    this.temperature = (this.minTemp + (((this.predicted - this.minTemp) * ((float) (time - this.holdStart))) / 180000.0f));
                                    if (form + this.offset >= this.temperature) {
                                        applyOffset(form);
                                    }
                                } else {
                                    this.temperature = (this.minTemp + (((((form + this.offset) - this.predicted) * ((float) (time - this.lastTime))) / ((float) (((this.startTime + 2400000) - this.holdStart) - 180000)))));
                                    if (((double) (form + this.offset)) + 0.05d >= ((double) this.temperature)) {
                                        applyOffset(form);
                                    }
                                }
                            } else {
                                this.temperature = (this.minTemp + (((this.predicted - this.minTemp) * ((float) (time - this.holdStart))) / ((float) ((this.startTime + 2400000) - this.holdStart))));
                                if (form + this.offset >= this.temperature) {
                                    applyOffset(form);
                                }
                            }
                        } else {
                            // Without a restart, the value moves from the previous one toward the
                            // adjusted reading by the step's share of the 1620 s hold; a 2 s step
                            // covers 2/1620 of the gap. The reading replaces the value once it is
                            // no more than 0.05 below it.
                            this.temperature = (this.minTemp + ((((form + this.offset) - this.minTemp) * ((float) (time - this.lastTime))) / ((float) ((this.startTime + 2400000) - this.holdStart))));
                            if (((double) (form + this.offset)) + 0.05d >= ((double) this.temperature)) {
                                applyOffset(form);
                            }
                        }
                    }
                } else {
                    // The ramp runs from the previous value, floored at 36, toward predicted. A 5
                    // s step taken 20 s before the 420 s mark covers a quarter of the gap.
                    if (this.minTemp < 36.0f) {
                        this.minTemp = 36.0f;
                    }
                    this.state = 1;
                    this.temperature = (this.minTemp + (((this.predicted - this.minTemp) * ((float) (time - this.lastTime))) / ((float) ((this.startTime + 420000) - this.lastTime))));
                    if (form + this.offset >= this.temperature) {
                        applyOffset(form);
                    }
                }
                recordSample(form, elapsed);
            } else if (this.maxSeen < 30.0f) {
                super.updateRising(form, time);
                if (this.sampler == null) {
                    this.sampler = new LogTrendEstimator();
                }
                if (this.risingCount == 1) {
                    this.sampler.reset();
                    this.sampler.add(this.offset + form, 0);
                } else if (this.risingCount > 1) {
                    this.sampler.add(this.offset + form, (int) ((time - this.startTime) / 1000));
                }
            } else {
                super.updateRisingNoPredict(form, time);
                if (this.sampler == null) {
                    this.sampler = new LogTrendEstimator();
                }
                if (this.risingCount == 1) {
                    this.sampler.reset();
                    this.sampler.add(this.offset + form, 0);
                } else if (this.risingCount > 1) {
                    this.sampler.add(this.offset + form, (int) ((time - this.startTime) / 1000));
                }
                applyOffset(form);
            }
            updateSteady(form, time);
            if (this.plateauReached && this.fastMode && (this.plateauStart - this.startTime) / 1000 > 540) {
                this.plateauReached = false;
                this.steady = false;
            }
            // A plateau overrides the phase result: for 180 s the display ramps from the previous
            // value toward the reading, and after that it shows the reading.
            if (this.plateauReached) {
                this.state = 2;
                if (time <= this.plateauStart + 180000) {
                    this.temperature = (this.minTemp + ((((form + this.offset) - this.minTemp) * ((float) (time - this.plateauStart))) / 180000.0f));
                } else {
                    applyOffset(form);
                }
            }
        }
        // The displayed value becomes the next call's ramp base, and the raw reading and time
        // become the reference for rises, drops and step lengths.
        this.minTemp = this.temperature;
        this.lastTemp = form;
        this.lastTime = time;
    }
}
