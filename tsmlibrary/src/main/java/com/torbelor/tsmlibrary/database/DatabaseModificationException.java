package com.torbelor.tsmlibrary.database;

/**
 * La excepción que se arroja cuando existe un error instalando o realizando modificaciones en la base de datos.
 */
public class DatabaseModificationException extends Exception {

    /**
     * Checked exception, so callers must catch or declare it. This form leaves the message null.
     */
    public DatabaseModificationException() {
        super();
    }

    public DatabaseModificationException(String errorMsg) {
        super(errorMsg);
    }


}
