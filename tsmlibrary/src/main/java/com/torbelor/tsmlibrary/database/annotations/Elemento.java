/*
 * Marks a field with the column it maps to, its element type and whether it is the primary key;
 * runtime retention lets reflection read these values.
 */
package com.torbelor.tsmlibrary.database.annotations;

import com.torbelor.tsmlibrary.database.enums.TipoElemento;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Elemento {
    String columnName();

    TipoElemento elementType() default TipoElemento.STRING;

    boolean isPrimary() default false;
}
