package com.brivibex.monitor.entity;

import json.JsonField;

/**
 * Configuration body, serialized by field name through JsonField. Every value is a string.
 */
public class CfgInfo {
    @JsonField("institutionId")
    private String institutionId;
    @JsonField("config")
    private String config;
    @JsonField("sampleRate")
    private String sampleRate;
    @JsonField("samplingAccuracy")
    private String samplingAccuracy;
    @JsonField("leads")
    private String leads;
    @JsonField("gain")
    private String gain;
    @JsonField("pace")
    private String pace;
    @JsonField("paceType")
    private String paceType;
    @JsonField("collectTime")
    private String collectTime;
    @JsonField("sleepStartTime")
    private String sleepStartTime;
    @JsonField("sleepEndTime")
    private String sleepEndTime;
    @JsonField("change")
    private String change;
    @JsonField("speedSampleRate")
    private String speedSampleRate;
    @JsonField("startCollectTime")
    private String startCollectTime;
    @JsonField("endCollectTime")
    private String endCollectTime;

    /**
     * The builder fields are copied one to one. institutionId is never set and stays null.
     * paceType is always null because the builder has no such field.
     */
    public CfgInfo(CfgInfoBuilder cfgInfoBuilder) {
        this.config = cfgInfoBuilder.config;
        this.sampleRate = cfgInfoBuilder.sampleRate;
        this.samplingAccuracy = cfgInfoBuilder.samplingAccuracy;
        this.leads = cfgInfoBuilder.leads;
        this.gain = cfgInfoBuilder.gain;
        this.pace = cfgInfoBuilder.pace;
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

    /**
     * This is always null for instances built by the constructor.
     */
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
     * Mutable holder that is filled field by field and then passed to the CfgInfo constructor. Any
     * field left unset becomes null.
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
