package com.torbelor.tsmlibrary.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torbelor.tsmlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CustomCalendarViewTest {

    private Activity activity;

    private CustomCalendarView open(AttributeSet attrs) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomCalendarView view = new CustomCalendarView(activity, attrs);
        activity.setContentView(view);
        return view;
    }

    private String text(CustomCalendarView view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheCurrentMonth() {
        Calendar today = Calendar.getInstance();
        CustomCalendarView view = open(Robolectric.buildAttributeSet().build());

        assertEquals("Seleccionar fecha", text(view, R.id.tvCustomCalendarViewTitle));
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), text(view, R.id.tvCustomCalendarViewYear));
        assertEquals(new SimpleDateFormat("EEE dd MMMM", Locale.getDefault()).format(today.getTime()),
                text(view, R.id.tvCustomCalendarViewDate));
        assertEquals(new SimpleDateFormat("MMMM, yyyy", Locale.getDefault()).format(today.getTime()),
                text(view, R.id.tvCustomCalendarViewMonthPickerMonth));
        GridLayout grid = view.findViewById(R.id.glCustomCalendarViewCalendarDays);
        assertEquals(42, grid.getChildCount());
    }
}
