// Stand-in server for the app's HTTP APIs: a business error answered as {"code": <code>, "message": ...}.
package stubserver;

/**
 * Thrown by a route to answer with a non-200 {@code code} in the JSON envelope. The HTTP status
 * stays 200 (as the app's envelope reader expects) unless {@link #httpStatus} says otherwise.
 */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final int code;
    public final int httpStatus;

    public ApiError(int code, String message) {
        this(code, message, 200);
    }

    public ApiError(int code, String message, int httpStatus) {
        super(message);
        this.code = code;
        this.httpStatus = httpStatus;
    }

    /** Numeric codes the app's error.codes.ErrorCode knows, for the rules this server applies. */
    public static final int SUCCESS = 200;
    public static final int FAIL = 400;
    public static final int SMS_CODE_NOT_MATCH = 100001;
    public static final int USER_EXISTS = 100004;
    public static final int ACCOUNT_NOT_EXIST = 100006;
    public static final int NO_PERMISSION = 100010;
    public static final int PHONE_EXIST = 100011;
    public static final int PHONE_NOT_EXIST = 100012;
    public static final int SMS_TIME_OUT = 100017;
    public static final int SEND_SMS_MORETHAN_TEN = 100027;
    public static final int USERNAME_PASSWORD_NOT_MATCH = 100028;
    public static final int APP_USERNAME_PASSWORD_REACH_MAX = 100030;
    public static final int SMS_CODE_ERROR_REACH_MAX = 100031;
    public static final int USER_CENTER_NOT_EXIST = 20007;
    public static final int LACK_PARAMS = 300000;
    public static final int INVALID_PARAMS = 300001;
    public static final int MISSING_REQUEST_PARAM = 999996;
    public static final int UNKNOWN_ERROR = 999999;

    public static ApiError missing(String name) {
        return new ApiError(MISSING_REQUEST_PARAM, "missing request parameter: " + name);
    }

    public static ApiError invalid(String what) {
        return new ApiError(INVALID_PARAMS, "invalid parameter: " + what);
    }
}
