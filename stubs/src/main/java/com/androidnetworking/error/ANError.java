// Stand-in for Fast Android Networking's ANError: the failure handed to a listener's onError.
// errorCode is the HTTP status (0 when no response came), errorBody the response text,
// errorDetail one of "responseFromServerError", "connectionError", "parseError",
// "requestCancelledError".
package com.androidnetworking.error;

import okhttp3.Response;

public class ANError extends Exception {

    public static final String RESPONSE_FROM_SERVER_ERROR = "responseFromServerError";
    public static final String CONNECTION_ERROR = "connectionError";
    public static final String PARSE_ERROR = "parseError";
    public static final String REQUEST_CANCELLED_ERROR = "requestCancelledError";

    private int errorCode;
    private String errorBody;
    private String errorDetail;
    private Response response;

    public ANError() {
    }

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }

    public ANError(Response response) {
        this.response = response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    /** The server's response (its body already read into errorBody), or null when none came. */
    public Response getResponse() {
        return response;
    }
}
