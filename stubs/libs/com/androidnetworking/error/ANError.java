// Replacement for Fast Android Networking (not served by any registry here), written over OkHttp: only the members this app calls.
package com.androidnetworking.error;

/** A failed request: errorDetail is connectionError, responseFromServerError or requestCancelledError. */
public class ANError extends Exception {
    private final String errorDetail;

    public ANError(String errorDetail, Throwable cause) {
        super(errorDetail, cause);
        this.errorDetail = errorDetail;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
