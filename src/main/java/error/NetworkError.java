package error;

import com.androidnetworking.error.ANError;

/**
 * The failure a request listener receives: the HTTP code (0 when no answer came or the server's
 * envelope said no), the error detail ("responseFromServerError", "connectionError", ...) and the
 * body the server sent. Read as fields; the request library's getters give the same values.
 */
public class NetworkError extends ANError {

    public int errorCode;

    public String errorDetail;

    public String errorBody;

    public NetworkError(int errorCode) {
        super("Request failed with code " + errorCode);
        setErrorCode(errorCode);
    }

    /** Copies a failure reported by the request library. */
    public NetworkError(ANError source) {
        super(source.getResponse());
        if (source.getCause() != null) {
            initCause(source.getCause());
        }
        setErrorCode(source.getErrorCode());
        setErrorDetail(source.getErrorDetail());
        setErrorBody(source.getErrorBody());
    }

    /** The same failure as a NetworkError; one that already is one is returned unchanged. */
    public static NetworkError of(ANError error) {
        return error instanceof NetworkError ? (NetworkError) error : new NetworkError(error);
    }

    @Override
    public void setErrorCode(int errorCode) {
        super.setErrorCode(errorCode);
        this.errorCode = errorCode;
    }

    @Override
    public void setErrorDetail(String errorDetail) {
        super.setErrorDetail(errorDetail);
        this.errorDetail = errorDetail;
    }

    @Override
    public void setErrorBody(String errorBody) {
        super.setErrorBody(errorBody);
        this.errorBody = errorBody;
    }

    @Override
    public String toString() {
        return "NetworkError{errorCode=" + errorCode + ", errorDetail=" + errorDetail + ", errorBody=" + errorBody + "}";
    }
}
