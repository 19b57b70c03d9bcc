package api;

import com.st.app.common.base.BaseApplication;

import app.common.PrefsUtil;

/**
 * Base address of the temperature (covid) module's API. The shell's login stores it under
 * "spKeyCovidApiService"; getInstance re-reads it, so callers call getInstance before reading
 * baseUrl. Paths end with "/" so endpoint names can be appended directly.
 */
public final class ApiConfig {

    public static ApiConfig instance;

    public static String baseUrl = "";

    public static ApiConfig getInstance() {
        if (instance == null) {
            instance = new ApiConfig();
        }
        baseUrl = PrefsUtil.getString2(BaseApplication.instance, "spKeyCovidApiService", "");
        return instance;
    }

    /** Person (patient) records: POST adds, PUT edits, DELETE with "{id}" removes. */
    public static String patientUrl() {
        return baseUrl + "patient/management/standard/";
    }

    public String deletePersonUrl() {
        return patientUrl();
    }
}
