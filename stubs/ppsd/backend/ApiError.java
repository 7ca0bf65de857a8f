package ppsd.backend;

/**
 * Part of the stand-in for the app's backend server (see Backend). An error answer: the BaseData
 * code and msg that the app's callers read (ApiException.statusCode and its message).
 */
public class ApiError extends RuntimeException {
    /** No valid token: MainActivity logs the user out. */
    public static final int UNAUTHORIZED = 401;
    /** Too many SMS requests for one phone: PhoneLoginActivity opens the image captcha. */
    public static final int CAPTCHA_NEEDED = 2004;
    /** The account is banned: MainActivity shows BannedAccountView and logs out. */
    public static final int BANNED = 2070;
    /** The user may not see or change the target (NoteDetailActivity shows its no-permission layer). */
    public static final int NO_PERMISSION = 3016;
    /** A record that is not there (an unknown user, ...): ApiException.REQUEST_ERROR_CODE_IS_NULL. */
    public static final int NOT_THERE = -1;
    /** A request the stand-in can't serve: missing or wrong parameters, unknown ids. */
    public static final int BAD_REQUEST = 400;
    /** A path the stand-in doesn't serve. */
    public static final int NOT_FOUND = 404;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
