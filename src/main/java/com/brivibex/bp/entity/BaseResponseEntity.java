package com.brivibex.bp.entity;

/**
 * The bp server's answer envelope {"code": ..., "message": ..., "data": ...}, read by Gson. The
 * code is kept as text ("200" on success), whether the server writes it as a number or a string.
 */
public class BaseResponseEntity<T> {
    private String code;
    private String message;
    private T data;

    public String getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public T getData() {
        return this.data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }
}
