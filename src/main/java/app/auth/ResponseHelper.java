package app.auth;

/**
 * A screen that shows what ResponseParser parsed from the device's replies (the sensor
 * authenticity check of the firmware-info screen). DeviceNotifyCallback reads the registered
 * ResponseParser.helper and writes the verdict into it.
 */
public interface ResponseHelper {
}
