/*
 * Carries a numeric error code alongside the message so callers can branch on the kind of failure
 * instead of parsing text; the codes run from 1 to 8, and the constructor stores whatever int it
 * is given without checking it.
 */
package net.renvodex.daralakhbar.engine.business.services.exception;

public class ServiceException extends Exception {
    public static final int ERROR_CODE_CONNECTION_TIME_OUT = 1;
    public static final int ERROR_CODE_NO_INTERNET_CONNECTION = 2;
    public static final int ERROR_CODE_MALFORMED_URL = 3;
    public static final int ERROR_CODE_INTERNET_CONNECTION_ERROR = 4;
    public static final int ERROR_CODE_MISSING_PARAMETER_IN_RESPONSE = 5;
    public static final int ERROR_CODE_ERROR_NO_RESPONSE = 6;
    public static final int ERROR_CODE_DATABASE_ERROR = 7;
    public static final int ERROR_CODE_NO_DATA_AVAILABLE = 8;

    private int mErrorCode;

    public ServiceException(int errorCode, String message) {
        super(message);
        this.mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
