// Stand-in for FastBle's BleNotifyCallback: notifications of one characteristic.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {

    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    /** One notification frame as the device sent it. */
    public abstract void onCharacteristicChanged(byte[] data);
}
