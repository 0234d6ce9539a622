package backend;

/**
 * A refusal of the backend: the envelope's code and msg (e.g. 500 with the reason, 401 for an unknown token,
 * 202 "register first"), and for code 332 an extra object the app shows as an alert.
 */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public final int code;
    public final Object extra;

    public ApiError(int code, String msg) {
        this(code, msg, null);
    }

    public ApiError(int code, String msg, Object extra) {
        super(msg);
        this.code = code;
        this.extra = extra;
    }

    /** The usual refusal: code 500 with the reason as msg. */
    public static ApiError of(String msg) {
        return new ApiError(500, msg);
    }
}
