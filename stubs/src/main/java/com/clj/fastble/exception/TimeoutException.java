// Stand-in for FastBle's TimeoutException: the device did not answer in time.
package com.clj.fastble.exception;

public class TimeoutException extends BleException {

    public TimeoutException() {
        super(ERROR_CODE_TIMER, "Timeout Exception Occurred!");
    }
}
