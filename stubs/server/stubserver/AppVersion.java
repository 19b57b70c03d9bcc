// Stand-in server for the app's HTTP APIs: one published app version (user centre or brace module).
package stubserver;

/** A version record as the app-version endpoints answer it. Public fields, set by the store. */
public class AppVersion {
    public int id;
    /** Module whose endpoint lists it: "monitor" (api-u/appVersion) or "bp" (v2/appVersion/management). */
    public String module;
    /** 0 = Android, as the app asks. */
    public int terminal;
    /** Numeric text, e.g. "12"; the app parses it with Integer.parseInt. */
    public String versionCode;
    public String versionName;
    /** Display version, e.g. "1.2.0"; set to versionName by the store. */
    public String version;
    public String updateUrl;
    public String updateContent = "";
    /** Size in MB as the update dialog shows it. */
    public int size;
    /** 1 = the update is mandatory. */
    public int updateMandatory;
    public String scene = "";
    public String createTime;
    public String updateTime;

    long codeValue() {
        try {
            return Long.parseLong(versionCode.trim());
        } catch (RuntimeException e) {
            return Long.MIN_VALUE;
        }
    }
}
