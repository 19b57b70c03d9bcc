/*
 * Lists five kinds of diagnostic record: temperature, patch, charger, ambient temperature and
 * exception.
 */
package diagnostics;

public enum InfoType {
    TEMPERATURE_INFO,
    PATCH_INFO,
    CHARGER_INFO,
    AMBIENT_TEMPERATURE_INFO,
    EXCEPTION;

    InfoType() {
    }
}
