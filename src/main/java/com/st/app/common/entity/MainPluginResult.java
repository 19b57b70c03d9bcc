/*
 * Models the plugin-list response the app receives: app version code and name, a login environment
 * label, remarks, a list of selectable login environments, the plugin list, and two flags. Each
 * PluginResult describes one plugin with paired default and English texts, a display flag, integer
 * plugin and item types, and its own list of named URLs in EnvConfigBean. LoginEnvConfig and
 * EnvConfigBean share the same name/url shape but are separate types. The classes hold no logic;
 * every getter returns exactly what was last set, or null, zero or false if nothing was.
 */
package com.st.app.common.entity;

import java.util.List;

/**
 * 描述:APP 获取插件 返回结果
 */

public class MainPluginResult {

    /**
     * 返回版本号
     */
    private int versionCode;
    /**
     * 返回版本名称
     */
    private String versionName;

    /**
     * 环境配置标签
     */
    private String loginEnvName;
    /**
     * 备注
     */
    private String remarks;

    /**
     * 切换环境 设置
     */
    private List<LoginEnvConfig> loginEnvConfig;

    /**
     * 插件列表
     */
    private List<PluginResult> pluginList;

    /**
     * Returns the stored list itself, or null when none was set; callers should not assume an
     * empty list.
     */
    public List<PluginResult> getPluginList() {
        return pluginList;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getLoginEnvName() {
        return loginEnvName;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * The accessor pair is named loginEnvConfigList while the field is loginEnvConfig, so searches
     * by field name miss these methods.
     */
    public List<LoginEnvConfig> getLoginEnvConfigList() {
        return loginEnvConfig;
    }

    /**
     * Declared between the accessors; its setter drops the is prefix, so the pair reads
     * isUniformly and setUniformly.
     */
    private boolean isUniformly;

    public boolean isUniformly() {
        return isUniformly;
    }

    public void setUniformly(boolean uniformly) {
        isUniformly = uniformly;
    }

    /**
     * Static so a PluginResult can be created without an enclosing MainPluginResult instance.
     */
    public static class PluginResult {

        private int id;
        /**
         * 内容
         */
        private String content;
        /**
         * 内容英文
         */
        private String contentEn;

        /**
         * 是否显示
         */
        private boolean isDisplay;
        /**
         * 标签
         */
        private String envName;


        /**
         * 插件名称
         */
        private String pluginName;
        /**
         * 插件英文名称
         */
        private String pluginNameEn;

        /**
         * 项目名称
         */
        private String projectName;
        /**
         * 子版本名称
         */
        private String subVersionName;
        /**
         * subtitle
         */
        private String subtitle;
        /**
         * English counterpart of subtitle, in the same pattern as contentEn and pluginNameEn;
         * nothing in this class picks between the two.
         */
        private String subtitleEn;

        /**
         * 插件类型
         */
        private int pluginType;
        /**
         * 插件显示
         */
        private int itemType;

        /**
         * Per-plugin list of name/url pairs, separate from the top-level loginEnvConfig list.
         */
        private List<EnvConfigBean> envConfig;


        public String getEnvName() {
            return envName;
        }

        public String getContent() {
            return content;
        }

        public String getContentEn() {
            return contentEn;
        }

        public String getPluginName() {
            return pluginName;
        }

        public String getPluginNameEn() {
            return pluginNameEn;
        }

        public String getProjectName() {
            return projectName;
        }

        public int getId() {
            return id;
        }

        public List<EnvConfigBean> getEnvConfig() {
            return envConfig;
        }

        public int getItemType() {
            return itemType;
        }

        /**
         * Plugin and item types are plain ints; this class defines no set of allowed values and
         * does not check them.
         */
        public int getPluginType() {
            return pluginType;
        }

        public String getSubVersionName() {
            return subVersionName;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getSubtitleEn() {
            return subtitleEn;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentEn(String contentEn) {
            this.contentEn = contentEn;
        }

        /**
         * Follows the same is-prefix convention as isUniformly: field isDisplay, accessors
         * isDisplay and setDisplay.
         */
        public boolean isDisplay() {
            return isDisplay;
        }

        public void setDisplay(boolean display) {
            isDisplay = display;
        }

        public void setEnvConfig(List<EnvConfigBean> envConfig) {
            this.envConfig = envConfig;
        }

        public void setEnvName(String envName) {
            this.envName = envName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setPluginName(String pluginName) {
            this.pluginName = pluginName;
        }

        public void setPluginNameEn(String pluginNameEn) {
            this.pluginNameEn = pluginNameEn;
        }

        public void setPluginType(int pluginType) {
            this.pluginType = pluginType;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setSubVersionName(String subVersionName) {
            this.subVersionName = subVersionName;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setSubtitleEn(String subtitleEn) {
            this.subtitleEn = subtitleEn;
        }

        /**
         * Holds one named URL for a plugin; both fields stay null until set.
         */
        public static class EnvConfigBean {

            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * One selectable login environment: a name to show and the url it points to. It has the same
     * shape as EnvConfigBean, but the two types are not interchangeable.
     */
    public static class LoginEnvConfig {
        /**
         * 选择环境的name
         */
        private String name;
        /**
         * 选择环境的url
         */
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * inHospitalVersion is declared below its accessors, which Java allows; it stays false until
     * set.
     */
    public void setInHospitalVersion(boolean inHospitalVersion) {
        this.inHospitalVersion = inHospitalVersion;
    }

    public boolean isInHospitalVersion() {
        return inHospitalVersion;
    }

    private boolean inHospitalVersion;

    public void setLoginEnvConfigList(List<LoginEnvConfig> loginEnvConfig) {
        this.loginEnvConfig = loginEnvConfig;
    }

    public void setLoginEnvName(String loginEnvName) {
        this.loginEnvName = loginEnvName;
    }

    public void setPluginList(List<PluginResult> pluginList) {
        this.pluginList = pluginList;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
