package com.torbelor.tsmlibrary.typefaces;

import android.graphics.Typeface;

/**
 * Da el tipo de letra que corresponde a un valor del atributo typeface.
 */
public interface TypefaceUtils {

    /**
     * @param typeface el ordinal de un {@link TypefaceEnum}
     */
    Typeface getTypeface(int typeface);
}
