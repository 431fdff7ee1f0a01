/*
 * Button subclass that adds nothing; its one constructor takes the AttributeSet, the form that
 * layout inflation calls.
 */
package com.torbelor.tsmlibrary.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button de la libreria usado por CustomCalendarView para cada celda de dia.
 */
public class CustomButton extends Button {

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
