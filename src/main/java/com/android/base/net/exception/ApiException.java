package com.android.base.net.exception;

/**
 * A failed request: the server's error code and message, or a local code for a request that got no answer.
 */
public class ApiException extends Exception
{
    /** The request got no answer (no connection, time-out, a request that could not be built). */
    public static final int NETWORK_ERROR = -1;
    /** The answer could not be read. */
    public static final int PARSE_ERROR   = -2;

    private final int    code;
    private final String displayMessage;

    public ApiException(int code, String displayMessage, Throwable cause)
    {
        super(displayMessage, cause);
        this.code           = code;
        this.displayMessage = displayMessage;
    } // end ApiException

    public ApiException(int code, String displayMessage) { this(code, displayMessage, null); }

    public int    getCode()           { return code;           }
    public String getDisplayMessage() { return displayMessage; }
}
