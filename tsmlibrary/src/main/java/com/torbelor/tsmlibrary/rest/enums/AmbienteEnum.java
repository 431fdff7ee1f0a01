package com.torbelor.tsmlibrary.rest.enums;

/**
 * Enumerado usado como select para el tipo de ambiente a usar.
 */
public enum AmbienteEnum {

    /**
     * Ambiente de desarrollo
     */
    DESARROLLO,
    /**
     * Ambiente de QA (QA = Quality Assurance)
     */
    QA,
    /**
     * Ambiente de producción/LIVE (final application)
     */
    PRODUCCION
}
