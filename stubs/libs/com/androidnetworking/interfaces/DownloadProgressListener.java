// Replacement for Fast Android Networking (not served by any registry here), written over OkHttp: only the members this app calls.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
