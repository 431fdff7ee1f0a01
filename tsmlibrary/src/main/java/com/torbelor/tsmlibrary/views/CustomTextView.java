/*
 * TextView subclass that adds nothing; it offers only the Context and AttributeSet constructor,
 * which layout inflation uses.
 */
package com.torbelor.tsmlibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView de la libreria usado por CustomCalendarView en el encabezado y el selector de mes.
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
