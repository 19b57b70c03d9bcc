/*
 * A serializable holder for a guide video's title, icon address and video address, set through
 * public fields and read through getters.
 */
package com.brivibex.monitor.entity;

import java.io.Serializable;

public class GuideVideo implements Serializable {
    public String title;
    public String iconUrl;
    public String videoUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
