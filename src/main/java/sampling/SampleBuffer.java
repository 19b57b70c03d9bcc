package sampling;

import java.util.HashMap;
import java.util.Map;

import app.measure.FeverTracker;

/**
 * 体温贴数据解析辅助类: the state the temperature-patch decoder (androidx.activity.j_2.t0) keeps per
 * patch between advertisements, keyed by the patch's serial number: the last packet number seen
 * (a repeated advertisement is not decoded twice) and the fever tracker that turns the raw
 * readings into the displayed temperature.
 */
public final class SampleBuffer {
    public final Map<String, Integer> lastPacketNumbers = new HashMap<>();
    public final Map<String, FeverTracker> trackers = new HashMap<>();

    /** The tracker of this patch, created on its first reading. */
    public synchronized FeverTracker tracker(String serialNumber) {
        FeverTracker tracker = trackers.get(serialNumber);
        if (tracker == null) {
            tracker = new FeverTracker();
            trackers.put(serialNumber, tracker);
        }
        return tracker;
    }

    /**
     * Records the packet number; false when it is the one already seen for this patch (the same
     * advertisement received again).
     */
    public synchronized boolean isNewPacket(String serialNumber, int packetNumber) {
        Integer last = lastPacketNumbers.put(serialNumber, packetNumber);
        return last == null || last != packetNumber;
    }

    /** Forgets every patch. */
    public synchronized void clear() {
        lastPacketNumbers.clear();
        trackers.clear();
    }
}
