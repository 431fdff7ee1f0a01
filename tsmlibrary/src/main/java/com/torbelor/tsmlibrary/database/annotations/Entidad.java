package com.torbelor.tsmlibrary.database.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation for mark a class as database entity.
 * For request a custom table name, define it in the tableName property
 * <p/>
 * <p/>
 * Example classes with the annotation
 *
 * <code>
 *
 * <pre>
 * \@Entidad()
 * class Ingredientes {
 * ..
 * }
 * </pre>
 *
 * </code>
 *
 * <code>
 *
 * <pre>
 * \@Entidad( tableName = "MY_NEW_TABLE")
 * class Pollo {
 * ..
 * }
 * </pre>
 *
 * </code>
 * <p/>
 * The tool take the classes and mapping to database table
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Entidad {

    /**
     * Runtime retention lets this value be read by reflection while the app runs. The default
     * applies when no name is given.
     */
    public String tableName() default "";
}
