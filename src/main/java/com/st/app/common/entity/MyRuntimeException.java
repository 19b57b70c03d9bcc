/*
 * An unchecked exception with an optional message; the no-argument form leaves the message null.
 */
package com.st.app.common.entity;

public class MyRuntimeException extends RuntimeException {
    public MyRuntimeException(){}

    public MyRuntimeException(String message){
        super(message);
    }
}
