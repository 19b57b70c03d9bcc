package observer;

/**
 * Registered with ObserverRegistry (BleUtils is one): told when a screen that records the
 * sensor's real-time data starts or stops doing so (DayFragment sends its name and true when
 * its view goes).
 */
public interface RealDataListener {
    void onRecordRealData(String realData, boolean isUpload);
}
