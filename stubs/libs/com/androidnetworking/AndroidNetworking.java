// Replacement for Fast Android Networking (not served by any registry here), written over OkHttp: only the members this app calls.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    public static void initialize(Context context) {
    }

    public static ANRequest.Builder post(String url) {
        return new ANRequest.Builder("POST", url, null, null);
    }

    public static ANRequest.Builder head(String url) {
        return new ANRequest.Builder("HEAD", url, null, null);
    }

    public static ANRequest.Builder download(String url, String dirPath, String fileName) {
        return new ANRequest.Builder("GET", url, dirPath, fileName);
    }

    /** Cancels every running request with this tag; a download then ends in requestCancelledError. */
    public static void forceCancel(Object tag) {
        ANRequest.cancel(tag);
    }
}
