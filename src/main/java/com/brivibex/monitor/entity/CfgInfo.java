/*
 * Holds a configuration payload whose fields Gson maps to JSON keys through @SerializedName, with
 * every value typed as a string. Callers fill the public fields of the nested CfgInfoBuilder
 * directly and pass it to the constructor. There is no build method and no setter, so an instance
 * can only be read through its getters afterwards. Two fields never come from the builder:
 * institutionId and paceType.
 */
package com.brivibex.monitor.entity;

import com.google.gson.annotations.SerializedName;

public class CfgInfo {
    @SerializedName("institutionId")
    private String institutionId;
    @SerializedName("config")
    private String config;
    @SerializedName("sampleRate")
    private String sampleRate;
    @SerializedName("samplingAccuracy")
    private String samplingAccuracy;
    @SerializedName("leads")
    private String leads;
    @SerializedName("gain")
    private String gain;
    @SerializedName("pace")
    private String pace;
    @SerializedName("paceType")
    private String paceType;
    @SerializedName("collectTime")
    private String collectTime;
    @SerializedName("sleepStartTime")
    private String sleepStartTime;
    @SerializedName("sleepEndTime")
    private String sleepEndTime;
    @SerializedName("change")
    private String change;
    @SerializedName("speedSampleRate")
    private String speedSampleRate;
    @SerializedName("startCollectTime")
    private String startCollectTime;
    @SerializedName("endCollectTime")
    private String endCollectTime;

    /**
     * Copies the 13 builder fields one to one. A builder field left unset arrives here as null,
     * and a default Gson leaves null fields out of the serialized JSON.
     */
    public CfgInfo(CfgInfoBuilder cfgInfoBuilder) {
        this.config = cfgInfoBuilder.config;
        this.sampleRate = cfgInfoBuilder.sampleRate;
        this.samplingAccuracy = cfgInfoBuilder.samplingAccuracy;
        this.leads = cfgInfoBuilder.leads;
        this.gain = cfgInfoBuilder.gain;
        this.pace = cfgInfoBuilder.pace;
        // The builder has no paceType, so every instance built this way has a null pace type; only
        // instances produced by Gson deserialization can hold a value.
        this.paceType = null;
        this.collectTime = cfgInfoBuilder.collectTime;
        this.sleepStartTime = cfgInfoBuilder.sleepStartTime;
        this.sleepEndTime = cfgInfoBuilder.sleepEndTime;
        this.change = cfgInfoBuilder.change;
        this.speedSampleRate = cfgInfoBuilder.speedSampleRate;
        this.startCollectTime = cfgInfoBuilder.startCollectTime;
        this.endCollectTime = cfgInfoBuilder.endCollectTime;
    }

    public String getSleepStartTime() {
        return sleepStartTime;
    }

    public String getSleepEndTime() {
        return sleepEndTime;
    }

    public String getConfig() {
        return config;
    }

    public String getSampleRate() {
        return sampleRate;
    }

    public String getSamplingAccuracy() {
        return samplingAccuracy;
    }

    public String getLeads() {
        return leads;
    }

    public String getGain() {
        return gain;
    }

    public String getPace() {
        return pace;
    }

    public String getPaceType() {
        return paceType;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public String getChange() {
        return change;
    }

    public String getSpeedSampleRate() {
        return speedSampleRate;
    }

    public String getStartCollectTime() {
        return startCollectTime;
    }

    public String getEndCollectTime() {
        return endCollectTime;
    }

    /**
     * A mutable holder with public fields and an empty constructor. CfgInfo's constructor reads
     * the values at the moment it is called, so later changes to the builder do not reach a
     * CfgInfo that is already built.
     */
    public static class CfgInfoBuilder {
        public String config;
        public String sampleRate;
        public String samplingAccuracy;
        public String leads;
        public String gain;
        public String pace;
        public String collectTime;
        public String change;
        public String speedSampleRate;
        public String startCollectTime;
        public String endCollectTime;
        public String sleepStartTime;
        public String sleepEndTime;
        public CfgInfoBuilder() {

        }
    }
}
