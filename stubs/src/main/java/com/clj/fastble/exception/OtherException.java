// Stand-in for FastBle's OtherException: a failure that is neither a timeout nor a GATT error
// (Bluetooth off, device not connected, bad arguments).
package com.clj.fastble.exception;

public class OtherException extends BleException {

    public OtherException(String description) {
        super(ERROR_CODE_OTHER, description);
    }
}
