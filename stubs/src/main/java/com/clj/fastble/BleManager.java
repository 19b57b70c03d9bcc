// Stand-in for FastBle's BleManager: scan, connect, notify, write, MTU, RSSI and disconnect against
// simulated BLE devices that a test or the start registers here (see "Simulator" below). Every
// callback runs on the main thread through a main-looper Handler, so Robolectric's looper drives
// scan timeouts, connect timeouts and frame delivery.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleRssiCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.exception.ConnectException;
import com.clj.fastble.exception.OtherException;
import com.clj.fastble.exception.TimeoutException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;

public class BleManager {

    private static final String TAG = "FastBle";
    /** Largest MTU a request may ask for. */
    public static final int MAX_MTU = 512;
    /** MTU of a fresh link. */
    public static final int DEFAULT_MTU = 23;
    /** Bytes per packet when a write is split. */
    public static final int SPLIT_WRITE_SIZE = 20;
    /** GATT status reported when a simulated device refuses a connection. */
    public static final int STATUS_CONNECT_REFUSED = 133;
    /** GATT status reported when a simulated device drops the link (supervision timeout). */
    public static final int STATUS_LINK_LOST = 8;

    private static final BleManager INSTANCE = new BleManager();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    private Application context;
    private boolean logEnabled;
    private int reConnectCount = 0;
    private long reConnectInterval = 5000;
    private int maxConnectCount = 7;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();

    private final Map<String, SimDevice> simulated = new LinkedHashMap<>();
    private final Map<String, Link> links = new LinkedHashMap<>();
    private final Map<String, Attempt> attempts = new HashMap<>();
    private Scan scan;
    private Handler handler;

    /** A registered device: its latest advertisement, what was written to it and how it answers. */
    private static final class SimDevice {
        BleDevice latest;
        boolean connectable = true;
        BiFunction<String, byte[], byte[]> responder;
        final List<byte[]> written = new ArrayList<>();
    }

    /** An open connection. */
    private static final class Link {
        final BleDevice device;
        final BluetoothGatt gatt;
        BleGattCallback callback;
        final Map<String, BleNotifyCallback> notifications = new LinkedHashMap<>();
        int mtu = DEFAULT_MTU;
        int priority = BluetoothGatt.CONNECTION_PRIORITY_BALANCED;

        Link(BleDevice device, BluetoothGatt gatt, BleGattCallback callback) {
            this.device = device;
            this.gatt = gatt;
            this.callback = callback;
        }
    }

    /** A running scan. */
    private static final class Scan {
        final BleScanCallback callback;
        final UUID[] serviceUuids;
        final List<BleDevice> found = new ArrayList<>();
        final Set<String> foundMacs = new HashSet<>();
        Runnable timeout;

        Scan(BleScanCallback callback, UUID[] serviceUuids) {
            this.callback = callback;
            this.serviceUuids = serviceUuids;
        }
    }

    /** A connection being made, with the retries it has left. */
    private static final class Attempt {
        BleDevice device;
        final boolean byMac;
        final BleGattCallback callback;
        final BluetoothGatt gatt;
        int triesLeft;
        Runnable pending;

        Attempt(BleDevice device, boolean byMac, BleGattCallback callback, BluetoothGatt gatt, int triesLeft) {
            this.device = device;
            this.byMac = byMac;
            this.callback = callback;
            this.gatt = gatt;
            this.triesLeft = triesLeft;
        }
    }

    private BleManager() {
    }

    // ---------------------------------------------------------------- setup

    public void init(Application app) {
        synchronized (this) {
            this.context = app;
        }
    }

    public BleManager enableLog(boolean enable) {
        this.logEnabled = enable;
        return this;
    }

    /** After a failed connection attempt, try again count more times, interval ms apart. */
    public BleManager setReConnectCount(int count, long interval) {
        this.reConnectCount = Math.max(0, count);
        this.reConnectInterval = Math.max(0, interval);
        return this;
    }

    /** Connecting beyond this many devices disconnects the one connected longest ago. */
    public BleManager setMaxConnectCount(int count) {
        this.maxConnectCount = Math.max(1, count);
        return this;
    }

    /** How long one connection attempt waits for a device that does not answer. */
    public BleManager setConnectOverTime(long millis) {
        this.connectOverTime = Math.max(0, millis);
        return this;
    }

    /** Kept for the caller; simulated devices answer operations at once. */
    public BleManager setOperateTimeout(int millis) {
        this.operateTimeout = millis;
        return this;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    // ---------------------------------------------------------------- scan

    public void initScanRule(BleScanRuleConfig config) {
        synchronized (this) {
            this.scanRule = config != null ? config : new BleScanRuleConfig.Builder().build();
        }
    }

    public BleScanState getScanSate() {
        synchronized (this) {
            return scan != null ? BleScanState.STATE_SCANNING : BleScanState.STATE_IDLE;
        }
    }

    /**
     * Starts a scan with the current rule. onScanStarted(false) when Bluetooth is off or a scan
     * is already running. Each registered, unconnected device whose scan record advertises all
     * the rule's service UUIDs is reported, then onScanFinished after the rule's timeout.
     */
    public void scan(BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        final Scan started;
        final List<BleDevice> visible = new ArrayList<>();
        synchronized (this) {
            if (!isBlueEnable() || scan != null) {
                started = null;
            } else {
                started = new Scan(callback, scanRule.getServiceUuids());
                scan = started;
                long timeout = scanRule.getScanTimeOut();
                if (timeout > 0) {
                    started.timeout = () -> finishScan(started);
                    handler().postDelayed(started.timeout, timeout);
                }
                for (Map.Entry<String, SimDevice> e : simulated.entrySet()) {
                    if (!links.containsKey(e.getKey())) {
                        visible.add(e.getValue().latest);
                    }
                }
            }
        }
        log("scan started: " + (started != null));
        runOnMain(() -> callback.onScanStarted(started != null));
        for (BleDevice device : visible) {
            report(started, device);
        }
    }

    /** Stops a running scan; its callback gets onScanFinished with what it found. */
    public void cancelScan() {
        Scan running;
        synchronized (this) {
            running = scan;
        }
        if (running != null) {
            finishScan(running);
        }
    }

    private void report(final Scan target, final BleDevice device) {
        if (!advertisesAll(device.getScanRecord(), target.serviceUuids)) {
            return;
        }
        post(() -> {
            boolean first;
            synchronized (this) {
                if (scan != target) {
                    return;
                }
                first = target.foundMacs.add(key(device.getMac()));
                if (first) {
                    target.found.add(device);
                }
            }
            target.callback.onLeScan(device);
            if (first) {
                target.callback.onScanning(device);
            }
        });
    }

    private void finishScan(Scan target) {
        final List<BleDevice> result;
        synchronized (this) {
            if (scan != target) {
                return;
            }
            scan = null;
            if (target.timeout != null) {
                handler().removeCallbacks(target.timeout);
            }
            result = new ArrayList<>(target.found);
        }
        log("scan finished, " + result.size() + " device(s)");
        post(() -> target.callback.onScanFinished(result));
    }

    // ---------------------------------------------------------------- connect

    /** Connects to the device with this MAC (the registered one, if any). */
    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        BleDevice device;
        synchronized (this) {
            SimDevice sim = simulated.get(key(mac));
            device = sim != null ? sim.latest : new BleDevice(null, key(mac), 0, null);
        }
        return connect(device, true, callback);
    }

    /**
     * Connects: onStartConnect, then onConnectSuccess when the device is registered and accepts;
     * a refusing device fails with ConnectException (status 133); an absent device fails with
     * TimeoutException after the connect timeout. Failures are retried as setReConnectCount says.
     * Returns the link's BluetoothGatt (null when Bluetooth is off or the MAC is not valid).
     */
    public BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        return connect(device, false, callback);
    }

    private BluetoothGatt connect(final BleDevice device, boolean byMac, final BleGattCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        if (!isBlueEnable()) {
            runOnMain(() -> callback.onConnectFail(device, new OtherException("Bluetooth not enable!")));
            return null;
        }
        if (device == null || device.getDevice() == null) {
            runOnMain(() -> callback.onConnectFail(device, new OtherException("Not Found Device Exception Occurred!")));
            return null;
        }
        runOnMain(callback::onStartConnect);
        String key = key(device.getMac());
        synchronized (this) {
            final Link link = links.get(key);
            if (link != null) {
                link.callback = callback;
                post(() -> callback.onConnectSuccess(link.device, link.gatt, BluetoothGatt.GATT_SUCCESS));
                return link.gatt;
            }
            Attempt previous = attempts.remove(key);
            if (previous != null && previous.pending != null) {
                handler().removeCallbacks(previous.pending);
            }
        }
        BluetoothGatt gatt = openGatt(device);
        Attempt attempt = new Attempt(device, byMac, callback, gatt, reConnectCount);
        synchronized (this) {
            attempts.put(key, attempt);
        }
        log("connect " + key);
        post(() -> attemptOnce(attempt));
        return gatt;
    }

    private BluetoothGatt openGatt(BleDevice device) {
        final String key = key(device.getMac());
        try {
            return device.getDevice().connectGatt(context, false, new BluetoothGattCallback() {
                @Override
                public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        synchronized (BleManager.this) {
                            Link link = links.get(key);
                            if (link != null) {
                                link.mtu = Math.min(mtu, MAX_MTU);
                            }
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            log("connectGatt failed for " + key + ": " + e);
            return null;
        }
    }

    private void attemptOnce(final Attempt attempt) {
        String key = key(attempt.device.getMac());
        SimDevice sim;
        synchronized (this) {
            if (attempts.get(key) != attempt) {
                return;
            }
            attempt.pending = null;
            sim = simulated.get(key);
        }
        if (sim != null && sim.connectable) {
            if (attempt.byMac) {
                attempt.device = sim.latest; // the device came in range after connect(mac) was called
            }
            connected(attempt);
        } else if (sim != null) {
            attemptFailed(attempt, new ConnectException(attempt.gatt, STATUS_CONNECT_REFUSED));
        } else {
            synchronized (this) {
                attempt.pending = () -> attemptFailed(attempt, new TimeoutException());
                handler().postDelayed(attempt.pending, connectOverTime);
            }
        }
    }

    private void attemptFailed(final Attempt attempt, BleException exception) {
        String key = key(attempt.device.getMac());
        synchronized (this) {
            if (attempts.get(key) != attempt) {
                return;
            }
            if (attempt.triesLeft > 0) {
                attempt.triesLeft--;
                attempt.pending = () -> attemptOnce(attempt);
                handler().postDelayed(attempt.pending, reConnectInterval);
                log("connect " + key + " failed (" + exception.getDescription() + "), retrying");
                return;
            }
            attempts.remove(key);
        }
        closeQuietly(attempt.gatt);
        log("connect " + key + " failed: " + exception.getDescription());
        attempt.callback.onConnectFail(attempt.device, exception);
    }

    private void connected(Attempt attempt) {
        String key = key(attempt.device.getMac());
        List<Link> evicted = new ArrayList<>();
        synchronized (this) {
            if (attempts.get(key) != attempt) {
                return;
            }
            attempts.remove(key);
            links.put(key, new Link(attempt.device, attempt.gatt, attempt.callback));
            Iterator<Map.Entry<String, Link>> it = links.entrySet().iterator();
            while (links.size() > maxConnectCount && it.hasNext()) {
                Map.Entry<String, Link> eldest = it.next();
                if (!eldest.getKey().equals(key)) {
                    evicted.add(eldest.getValue());
                    it.remove();
                }
            }
        }
        for (Link link : evicted) {
            drop(link, true, BluetoothGatt.GATT_SUCCESS);
        }
        log("connected " + key);
        attempt.callback.onConnectSuccess(attempt.device, attempt.gatt, BluetoothGatt.GATT_SUCCESS);
    }

    public boolean isConnected(String mac) {
        synchronized (this) {
            return mac != null && links.containsKey(key(mac));
        }
    }

    public boolean isConnected(BleDevice device) {
        return device != null && isConnected(device.getMac());
    }

    public List<BleDevice> getAllConnectedDevice() {
        synchronized (this) {
            List<BleDevice> out = new ArrayList<>();
            for (Link link : links.values()) {
                out.add(link.device);
            }
            return out;
        }
    }

    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        Link link = linkOf(device);
        return link != null ? link.gatt : null;
    }

    /** Disconnects at the app's request: onDisConnected(true, ...). A pending connect is dropped. */
    public void disconnect(BleDevice device) {
        if (device == null) {
            return;
        }
        Link link;
        String key = key(device.getMac());
        synchronized (this) {
            link = links.remove(key);
            Attempt attempt = attempts.remove(key);
            if (attempt != null) {
                if (attempt.pending != null) {
                    handler().removeCallbacks(attempt.pending);
                }
                closeQuietly(attempt.gatt);
            }
        }
        if (link != null) {
            log("disconnect " + key);
            drop(link, true, BluetoothGatt.GATT_SUCCESS);
        }
    }

    public void disconnectAllDevice() {
        for (BleDevice device : getAllConnectedDevice()) {
            disconnect(device);
        }
    }

    /** Stops the scan and every connection without any callback. */
    public void destroy() {
        List<Link> dropped;
        List<Attempt> cancelled;
        synchronized (this) {
            if (scan != null && scan.timeout != null) {
                handler().removeCallbacks(scan.timeout);
            }
            scan = null;
            cancelled = new ArrayList<>(attempts.values());
            attempts.clear();
            dropped = new ArrayList<>(links.values());
            links.clear();
        }
        for (Attempt attempt : cancelled) {
            if (attempt.pending != null) {
                handler().removeCallbacks(attempt.pending);
            }
            closeQuietly(attempt.gatt);
        }
        for (Link link : dropped) {
            disconnectQuietly(link.gatt);
            closeQuietly(link.gatt);
        }
        log("destroy");
    }

    private void drop(final Link link, final boolean active, final int status) {
        disconnectQuietly(link.gatt);
        post(() -> link.callback.onDisConnected(active, link.device, link.gatt, status));
    }

    // ---------------------------------------------------------------- operations

    /** Enables notifications of a characteristic; frames the device sends reach the callback. */
    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleNotifyCallback can not be Null!");
        }
        final Link link = linkOf(device);
        if (link == null) {
            runOnMain(() -> callback.onNotifyFailure(new OtherException("This device not connect!")));
            return;
        }
        if (serviceUuid == null || notifyUuid == null) {
            runOnMain(() -> callback.onNotifyFailure(new OtherException("this characteristic not support notify!")));
            return;
        }
        synchronized (this) {
            link.notifications.put(uuidKey(notifyUuid), callback);
        }
        post(() -> {
            if (stillNotifying(link, uuidKey(notifyUuid), callback)) {
                callback.onNotifySuccess();
            }
        });
    }

    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        write(device, serviceUuid, writeUuid, data, true, callback);
    }

    /**
     * Writes data to a characteristic. With split, data longer than 20 bytes goes out in 20-byte
     * packets, each reported by onWriteSuccess(current, total, packet). The whole write is
     * recorded for the simulated device (writtenData) and handed to its write responder, whose
     * answer arrives as a notification.
     */
    public void write(BleDevice device, String serviceUuid, final String writeUuid, byte[] data, boolean split,
                      final BleWriteCallback callback) {
        if (data == null || data.length == 0) {
            fail(callback, new OtherException("the data to be written is empty"));
            return;
        }
        final Link link = linkOf(device);
        if (link == null) {
            fail(callback, new OtherException("This device not connect!"));
            return;
        }
        if (serviceUuid == null || writeUuid == null) {
            fail(callback, new OtherException("this characteristic not support write!"));
            return;
        }
        final byte[] payload = data.clone();
        final List<byte[]> packets = new ArrayList<>();
        if (split && payload.length > SPLIT_WRITE_SIZE) {
            for (int i = 0; i < payload.length; i += SPLIT_WRITE_SIZE) {
                packets.add(Arrays.copyOfRange(payload, i, Math.min(payload.length, i + SPLIT_WRITE_SIZE)));
            }
        } else {
            packets.add(payload);
        }
        final String key = key(link.device.getMac());
        synchronized (this) {
            SimDevice sim = simulated.get(key);
            if (sim != null) {
                sim.written.add(payload.clone());
            }
        }
        log("write " + key + " " + writeUuid + " " + payload.length + " byte(s)");
        post(() -> {
            for (int i = 0; i < packets.size(); i++) {
                if (!isLinked(link)) {
                    if (callback != null) {
                        callback.onWriteFailure(new OtherException("This device not connect!"));
                    }
                    return;
                }
                if (callback != null) {
                    callback.onWriteSuccess(i + 1, packets.size(), packets.get(i));
                }
            }
            BiFunction<String, byte[], byte[]> responder;
            synchronized (this) {
                SimDevice sim = simulated.get(key);
                responder = sim != null && isLinked(link) ? sim.responder : null;
            }
            if (responder != null) {
                byte[] answer = responder.apply(writeUuid, payload.clone());
                if (answer != null) {
                    deliver(link, null, answer);
                }
            }
        });
    }

    private void fail(BleWriteCallback callback, BleException exception) {
        if (callback != null) {
            runOnMain(() -> callback.onWriteFailure(exception));
        }
    }

    /** Asks for an MTU between 23 and 512; the link takes it and onMtuChanged reports it. */
    public void setMtu(BleDevice device, final int mtu, final BleMtuChangedCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleMtuChangedCallback can not be Null!");
        }
        final Link link = linkOf(device);
        if (link == null) {
            runOnMain(() -> callback.onSetMTUFailure(new OtherException("This device not connect!")));
        } else if (mtu > MAX_MTU) {
            runOnMain(() -> callback.onSetMTUFailure(new OtherException("requiredMtu should lower than 512 !")));
        } else if (mtu < DEFAULT_MTU) {
            runOnMain(() -> callback.onSetMTUFailure(new OtherException("requiredMtu should higher than 23 !")));
        } else {
            post(() -> {
                if (!isLinked(link)) {
                    callback.onSetMTUFailure(new OtherException("This device not connect!"));
                    return;
                }
                synchronized (this) {
                    link.mtu = mtu;
                }
                callback.onMtuChanged(mtu);
            });
        }
    }

    /** Reads the connected device's current signal strength (its latest advertised RSSI). */
    public void readRssi(BleDevice device, final BleRssiCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleRssiCallback can not be Null!");
        }
        final Link link = linkOf(device);
        if (link == null) {
            runOnMain(() -> callback.onRssiFailure(new OtherException("This device not connect!")));
            return;
        }
        post(() -> {
            int rssi;
            synchronized (this) {
                if (!isLinked(link)) {
                    rssi = Integer.MIN_VALUE;
                } else {
                    SimDevice sim = simulated.get(key(link.device.getMac()));
                    rssi = sim != null ? sim.latest.getRssi() : link.device.getRssi();
                }
            }
            if (rssi == Integer.MIN_VALUE) {
                callback.onRssiFailure(new OtherException("This device not connect!"));
            } else {
                callback.onRssiSuccess(rssi);
            }
        });
    }

    /** Sets the link's connection priority (BluetoothGatt.CONNECTION_PRIORITY_*); false when not connected. */
    public boolean requestConnectionPriority(BleDevice device, int priority) {
        Link link = linkOf(device);
        if (link == null || priority < BluetoothGatt.CONNECTION_PRIORITY_BALANCED
                || priority > BluetoothGatt.CONNECTION_PRIORITY_LOW_POWER) {
            return false;
        }
        synchronized (this) {
            link.priority = priority;
        }
        return true;
    }

    // ---------------------------------------------------------------- simulator

    /**
     * Simulator: registers (or updates) a device in range. If a scan is running the device is
     * reported at once; a connect waiting for this MAC goes through. mac must be a valid
     * Bluetooth address (either case); the returned BleDevice carries it in upper case.
     */
    public BleDevice addSimulatedDevice(String name, String mac, int rssi, byte[] scanRecord) {
        String key = key(mac);
        if (key == null || !BluetoothAdapter.checkBluetoothAddress(key)) {
            throw new IllegalArgumentException("not a Bluetooth address: " + mac);
        }
        BleDevice device = new BleDevice(name, key, rssi, scanRecord);
        Scan running;
        Attempt waiting;
        boolean linked;
        synchronized (this) {
            SimDevice sim = simulated.get(key);
            if (sim == null) {
                sim = new SimDevice();
                simulated.put(key, sim);
            }
            sim.latest = device;
            running = scan;
            linked = links.containsKey(key);
            waiting = attempts.get(key);
            if (waiting != null && waiting.pending != null) {
                handler().removeCallbacks(waiting.pending);
                waiting.pending = null;
            }
        }
        if (running != null && !linked) {
            report(running, device);
        }
        if (waiting != null) {
            post(() -> attemptOnce(waiting));
        }
        return device;
    }

    /**
     * Simulator: the device advertises again with new RSSI and scan record (e.g. a sensor that
     * broadcasts its readings). A running scan reports it through onLeScan. Returns the new
     * advertisement.
     */
    public BleDevice simulateAdvertisement(String mac, int rssi, byte[] scanRecord) {
        String key = key(mac);
        BleDevice device;
        Scan running;
        boolean linked;
        synchronized (this) {
            SimDevice sim = simulated.get(key);
            if (sim == null) {
                throw new IllegalArgumentException("no simulated device " + mac);
            }
            device = new BleDevice(sim.latest.getName(), key, rssi, scanRecord);
            sim.latest = device;
            running = scan;
            linked = links.containsKey(key);
        }
        if (running != null && !linked) {
            report(running, device);
        }
        return device;
    }

    /** Simulator: the device goes out of range; a link to it is lost (onDisConnected(false, ...)). */
    public void removeSimulatedDevice(String mac) {
        synchronized (this) {
            simulated.remove(key(mac));
        }
        simulateDisconnect(mac);
    }

    /** Simulator: whether the device accepts connections (refused ones fail with status 133). */
    public void setSimulatedConnectable(String mac, boolean connectable) {
        synchronized (this) {
            requireSim(mac).connectable = connectable;
        }
    }

    /**
     * Simulator: the device sends a notification on a characteristic. Delivered to the callback
     * that notify() registered for it; returns false when the device is not connected or that
     * characteristic's notifications are not enabled (the frame is then lost, as over the air).
     */
    public boolean simulateNotify(String mac, String characteristicUuid, byte[] data) {
        Link link;
        synchronized (this) {
            link = links.get(key(mac));
            if (link == null || !link.notifications.containsKey(uuidKey(characteristicUuid))) {
                return false;
            }
        }
        deliver(link, uuidKey(characteristicUuid), data);
        return true;
    }

    /** Simulator: the device sends a notification on every characteristic with notifications enabled. */
    public boolean simulateNotify(String mac, byte[] data) {
        Link link;
        synchronized (this) {
            link = links.get(key(mac));
            if (link == null || link.notifications.isEmpty()) {
                return false;
            }
        }
        deliver(link, null, data);
        return true;
    }

    /** Simulator: what the app wrote to the device, one entry per write() call, oldest first. */
    public List<byte[]> writtenData(String mac) {
        synchronized (this) {
            SimDevice sim = simulated.get(key(mac));
            List<byte[]> out = new ArrayList<>();
            if (sim != null) {
                for (byte[] b : sim.written) {
                    out.add(b.clone());
                }
            }
            return Collections.unmodifiableList(out);
        }
    }

    /** Simulator: forgets what was written to the device. */
    public void clearWrittenData(String mac) {
        synchronized (this) {
            SimDevice sim = simulated.get(key(mac));
            if (sim != null) {
                sim.written.clear();
            }
        }
    }

    /**
     * Simulator: how the device answers a write. The function gets (characteristic UUID, bytes
     * written) after the write succeeded and returns the frame to notify back, or null for none.
     * The frame goes to every characteristic with notifications enabled. Null removes the responder.
     */
    public void setWriteResponder(String mac, BiFunction<String, byte[], byte[]> responder) {
        synchronized (this) {
            requireSim(mac).responder = responder;
        }
    }

    /** Simulator: the device drops the link: onDisConnected(false, device, gatt, 8). */
    public boolean simulateDisconnect(String mac) {
        Link link;
        synchronized (this) {
            link = links.remove(key(mac));
        }
        if (link == null) {
            return false;
        }
        log("link lost " + key(mac));
        drop(link, false, STATUS_LINK_LOST);
        return true;
    }

    /** Simulator: the MTU and connection priority the link uses now; -1 when not connected. */
    public int getSimulatedMtu(String mac) {
        synchronized (this) {
            Link link = links.get(key(mac));
            return link != null ? link.mtu : -1;
        }
    }

    public int getSimulatedConnectionPriority(String mac) {
        synchronized (this) {
            Link link = links.get(key(mac));
            return link != null ? link.priority : -1;
        }
    }

    /**
     * Simulator: forgets every device, connection, pending connect and scan, without callbacks,
     * and restores the default scan rule. For a test's set-up, since this object outlives a test.
     */
    public void resetSimulation() {
        destroy();
        synchronized (this) {
            simulated.clear();
            scanRule = new BleScanRuleConfig.Builder().build();
        }
    }

    // ---------------------------------------------------------------- helpers

    private SimDevice requireSim(String mac) {
        SimDevice sim = simulated.get(key(mac));
        if (sim == null) {
            throw new IllegalArgumentException("no simulated device " + mac);
        }
        return sim;
    }

    /** Posts a frame to one characteristic's callback (or all when uuid is null), if still enabled then. */
    private void deliver(final Link link, final String uuid, byte[] data) {
        final byte[] frame = data == null ? new byte[0] : data.clone();
        post(() -> {
            List<BleNotifyCallback> targets = new ArrayList<>();
            synchronized (this) {
                if (!isLinked(link)) {
                    return;
                }
                if (uuid == null) {
                    targets.addAll(link.notifications.values());
                } else if (link.notifications.get(uuid) != null) {
                    targets.add(link.notifications.get(uuid));
                }
            }
            for (BleNotifyCallback callback : targets) {
                callback.onCharacteristicChanged(frame.clone());
            }
        });
    }

    private synchronized boolean isLinked(Link link) {
        return links.get(key(link.device.getMac())) == link;
    }

    private synchronized boolean stillNotifying(Link link, String uuid, BleNotifyCallback callback) {
        return isLinked(link) && link.notifications.get(uuid) == callback;
    }

    private synchronized Link linkOf(BleDevice device) {
        return device == null ? null : links.get(key(device.getMac()));
    }

    private static String key(String mac) {
        return mac == null ? null : mac.trim().toUpperCase(Locale.ROOT);
    }

    private static String uuidKey(String uuid) {
        return uuid == null ? null : uuid.trim().toLowerCase(Locale.ROOT);
    }

    private synchronized Handler handler() {
        Looper main = Looper.getMainLooper();
        if (handler == null || handler.getLooper() != main) {
            handler = new Handler(main);
        }
        return handler;
    }

    private void post(Runnable r) {
        handler().post(r);
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    private static void disconnectQuietly(BluetoothGatt gatt) {
        if (gatt != null) {
            try {
                gatt.disconnect();
            } catch (RuntimeException ignored) {
                // the framework object may refuse without a real stack; the simulated link is gone anyway
            }
        }
    }

    private static void closeQuietly(BluetoothGatt gatt) {
        if (gatt != null) {
            try {
                gatt.close();
            } catch (RuntimeException ignored) {
                // as above
            }
        }
    }

    private void log(String message) {
        if (logEnabled) {
            Log.d(TAG, message);
        }
    }

    /** True when the scan record advertises every one of the UUIDs (always true for none). */
    static boolean advertisesAll(byte[] scanRecord, UUID[] required) {
        if (required == null || required.length == 0) {
            return true;
        }
        Set<UUID> advertised = advertisedServices(scanRecord);
        for (UUID uuid : required) {
            if (uuid != null && !advertised.contains(uuid)) {
                return false;
            }
        }
        return true;
    }

    /** Service UUIDs in the advertising data's 16-, 32- and 128-bit UUID lists (AD types 0x02-0x07). */
    static Set<UUID> advertisedServices(byte[] record) {
        Set<UUID> out = new HashSet<>();
        if (record == null) {
            return out;
        }
        int i = 0;
        while (i < record.length) {
            int length = record[i] & 0xff;
            if (length == 0 || i + length >= record.length) {
                break; // end of data, or a structure that runs past the record
            }
            int type = record[i + 1] & 0xff;
            int width = type == 0x02 || type == 0x03 ? 2 : type == 0x04 || type == 0x05 ? 4
                    : type == 0x06 || type == 0x07 ? 16 : 0;
            int end = i + 1 + length;
            for (int p = i + 2; width > 0 && p + width <= end; p += width) {
                out.add(uuidAt(record, p, width));
            }
            i = end;
        }
        return out;
    }

    private static UUID uuidAt(byte[] b, int p, int width) {
        if (width == 16) {
            long msb = 0;
            long lsb = 0;
            for (int k = 15; k >= 8; k--) {
                msb = (msb << 8) | (b[p + k] & 0xff);
            }
            for (int k = 7; k >= 0; k--) {
                lsb = (lsb << 8) | (b[p + k] & 0xff);
            }
            return new UUID(msb, lsb);
        }
        long value = 0;
        for (int k = width - 1; k >= 0; k--) {
            value = (value << 8) | (b[p + k] & 0xff);
        }
        return new UUID((value << 32) | 0x1000L, 0x800000805F9B34FBL);
    }
}
