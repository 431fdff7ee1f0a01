package com.torbelor.tsmlibrary.database.enums;

/**
 * Tipos de datos en Base de Datos soportados por el framework.<br>
 * (Normalmente usados para la creacion de una nueva BD)
 */
public enum TipoElemento {
    /**
     * Declaration order fixes each constant's ordinal(), so reordering changes the ordinals of the
     * later constants.
     */
    INTEGER,
    STRING,
    BOOLEAN,
    DOUBLE,
    LONG,
    BLOB
}
