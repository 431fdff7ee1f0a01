package com.torbelor.tsmlibrary.rest.interfaces;

/**
 * Listener para la clase FileUploader
 */
public interface UploaderListener {

    /**
     * This is the only callback declared, so implementations define just this method.
     */
    void onStart();



}
