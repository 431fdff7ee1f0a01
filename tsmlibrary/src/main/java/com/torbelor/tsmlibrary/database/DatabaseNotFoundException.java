package com.torbelor.tsmlibrary.database;

/**
 * Excepcion que se lanza cuando la base de datos no existe.
 */
public class DatabaseNotFoundException extends Exception {

    /**
     * Checked exception, so callers must catch or declare it.
     */
    public DatabaseNotFoundException() {
        super();
    }

    public DatabaseNotFoundException(String errorMsg) {
        super(errorMsg);
    }
}
