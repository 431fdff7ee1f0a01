/*
 * Turns an int attribute value into one of Android's built-in sans-serif families by reading it as
 * a TypefaceEnum ordinal. newInstance ignores its Context, and getTypeface calls Typeface.create
 * afresh on every call.
 */
package com.torbelor.tsmlibrary.typefaces;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Los tipos de letra Roboto que trae Android, por cada {@link TypefaceEnum}.
 */
public class RobotoTypefaceUtils implements TypefaceUtils {

    public static TypefaceUtils newInstance(Context context) {
        return new RobotoTypefaceUtils();
    }

    @Override
    public Typeface getTypeface(int typeface) {
        // A value outside 0 to values().length - 1 throws ArrayIndexOutOfBoundsException here
        // instead of reaching the default branch.
        switch (TypefaceEnum.values()[typeface]) {
            case BOLD:
                return Typeface.create("sans-serif", Typeface.BOLD);
            case LIGHT:
                return Typeface.create("sans-serif-light", Typeface.NORMAL);
            case BLACK:
                return Typeface.create("sans-serif-black", Typeface.NORMAL);
            case MEDIUM:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            case THIN:
                return Typeface.create("sans-serif-thin", Typeface.NORMAL);
            default:
                return Typeface.create("sans-serif", Typeface.NORMAL);
        }
    }
}
