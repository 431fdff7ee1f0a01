package com.torbelor.tsmlibrary.rest.exceptions;

/**
 * Exception para cuando se este ejecutando una tarea de comunicacion HTTP con WS y el dispositivo no este conectado a Wifi ni datos
 */
public class NetworkException extends Exception {

    /**
     * Checked exception, so callers must catch or declare it.
     */
    public NetworkException() {
        super();
    }

    public NetworkException(String errorMsg) {
        super(errorMsg);
    }

}
