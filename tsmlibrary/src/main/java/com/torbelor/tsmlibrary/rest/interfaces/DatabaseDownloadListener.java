package com.torbelor.tsmlibrary.rest.interfaces;

/**
 * Interfaz para el listener de descarga de base de datos
 */
public interface DatabaseDownloadListener {

    void onStart();

    /**
     * The byte counts are long, so sizes above the int range still fit.
     */
    void publishProgress(int progress, long donwloaded, long total);

    void onCompleted();

    void onError(Exception e);

}
