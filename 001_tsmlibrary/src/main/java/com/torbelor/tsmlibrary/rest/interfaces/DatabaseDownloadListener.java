package com.torbelor.tsmlibrary.rest.interfaces;

/**
 * Listener for the stages of a database download: start, progress, completion, error.
 */
public interface DatabaseDownloadListener {
    void onStart();
    void publishProgress(double progress);
    void onCompleted();
    void onError();
}
