/*
 * Robolectric tests for CustomCalendarView that place it in a real Activity, drain the main
 * looper, and then inspect its child views by id. They cover the header on open, selecting days by
 * touch and by click, changing month by arrow and by horizontal fling, a month with a skipped
 * hour, the styleable attributes and the header colour fallback. Grid checks assume 42 cells: six
 * weeks of seven days, starting on Sunday.
 */
package com.torbelor.tsmlibrary.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbelor.tsmlibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CustomCalendarViewTest {

    /**
     * Built through setup() so the activity is resumed and setContentView attaches the calendar to
     * a window.
     */
    private Activity activity;
    private Calendar today;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        today = Calendar.getInstance();
    }

    private CustomCalendarView open(Context context, AttributeSet attrs) {
        CustomCalendarView view = new CustomCalendarView(context, attrs);
        activity.setContentView(view);
        // Runs everything queued on the main looper, such as layout and posted tasks, before the
        // caller looks at the view.
        ShadowLooper.idleMainLooper();
        return view;
    }

    private CustomCalendarView open() {
        return open(activity, Robolectric.buildAttributeSet().build());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String format(String pattern, Calendar calendar) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    /** The first day of the month that lies offset months from today's. */
    private Calendar month(int offset) {
        Calendar month = (Calendar) today.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, offset);
        return month;
    }

    private static GridLayout grid(CustomCalendarView view) {
        RelativeLayout container = view.findViewById(R.id.llCustomCalendarViewCalendar);
        // Exactly one child is required, so a caller fails instead of reading the wrong grid if
        // more than one is attached.
        assertEquals(1, container.getChildCount());
        return (GridLayout) container.getChildAt(0);
    }

    private Button dayCell(CustomCalendarView view, int day) {
        // Index of day d in the current month: if the 1st is a Wednesday (DAY_OF_WEEK 4), day 1 is
        // at 4 - 2 + 1 = 3 and day 10 is at 12. This is only valid while month 0 is shown.
        return (Button) grid(view).getChildAt(month(0).get(Calendar.DAY_OF_WEEK) - 2 + day);
    }

    private void assertShowsMonth(CustomCalendarView view, int offset) {
        Calendar month = month(offset);
        assertEquals(format("MMMM, yyyy", month), text(view, R.id.tvCustomCalendarViewMonthPickerMonth));
        GridLayout grid = grid(view);
        assertEquals(42, grid.getChildCount());
        // Zero-based column of the 1st, with Sunday first: Sunday (1) gives 0 and Saturday (7)
        // gives 6.
        int first = month.get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals("1", ((Button) grid.getChildAt(first)).getText().toString());
        // The last day lands at first + length - 1; a 30-day month starting on a Tuesday ends at 2
        // + 29 = 31.
        assertEquals(String.valueOf(month.getActualMaximum(Calendar.DAY_OF_MONTH)),
                ((Button) grid.getChildAt(first + month.getActualMaximum(Calendar.DAY_OF_MONTH) - 1)).getText().toString());
    }

    /** A finger put down at fromX and lifted at toX 40 ms later. */
    private static void touch(View view, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        // All three events share one down time, so they form a single gesture at y 10 that passes
        // through the midpoint; equal fromX and toX make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, 10, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensOnToday() {
        CustomCalendarView view = open();

        assertEquals("Seleccionar fecha", text(view, R.id.tvCustomCalendarViewTitle));
        assertEquals(String.valueOf(today.get(Calendar.YEAR)), text(view, R.id.tvCustomCalendarViewYear));
        assertEquals(format("EEE dd MMMM", today), text(view, R.id.tvCustomCalendarViewDate));
        assertShowsMonth(view, 0);
        assertTrue(dayCell(view, today.get(Calendar.DAY_OF_MONTH)).isSelected());
    }

    @Test
    public void selectsATappedOrClickedDay() {
        CustomCalendarView view = open();
        // Day 1, or day 2 when today is the 1st, so the tap has to move the selection away from
        // today.
        int day = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        Button todayCell = dayCell(view, today.get(Calendar.DAY_OF_MONTH));

        // Uses touch events rather than performClick; the click path is checked below with day 3.
        touch(dayCell(view, day), 5, 5);

        assertTrue(dayCell(view, day).isSelected());
        assertFalse(todayCell.isSelected());
        // Once deselected, today's cell still shows the library's selected colour as its text
        // colour.
        assertEquals(ContextCompat.getColor(activity, R.color.custom_calendar_view_selected_color), todayCell.getCurrentTextColor());
        Calendar selected = month(0);
        selected.set(Calendar.DAY_OF_MONTH, day);
        assertEquals(format("EEE dd MMMM", selected), text(view, R.id.tvCustomCalendarViewDate));
        assertEquals(format("yyyy-MM-dd", selected), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(view.getDate()));
        assertEquals(day, view.getDay());
        // getMonth is one-based while Calendar.MONTH is zero-based: in March, Calendar gives 2 and
        // the view gives 3.
        assertEquals(today.get(Calendar.MONTH) + 1, view.getMonth());
        assertEquals(today.get(Calendar.YEAR), view.getYear());

        dayCell(view, 3).performClick();
        assertEquals(3, view.getDay());
        assertFalse(dayCell(view, day).isSelected());

        // Index 41 is always past the last day: the latest possible last cell is in a 31-day month
        // starting on a Saturday, at 6 + 30 = 36. Neither tapping nor clicking it may change the
        // selection.
        Button blank = (Button) grid(view).getChildAt(41);
        touch(blank, 5, 5);
        blank.performClick();
        assertFalse(blank.isSelected());
        assertEquals(3, view.getDay());
        assertTrue(dayCell(view, 3).isSelected());
    }

    @Test
    public void keepsTodaySelectedAcrossAClockChange() {
        // Una zona donde ahora son las 12:00 y el mes pasado el reloj saltó de 11:00 a 13:00 el día 15.
        long hour = 3600000L;
        // Picks a raw offset that makes local time exactly noon now: floorMod(-now, 24h) is the
        // time left until UTC midnight, and 12 hours are taken from it. At 09:30 UTC this gives
        // 14:30 - 12:00 = +02:30, and 09:30 + 02:30 = 12:00.
        int offset = (int) (Math.floorMod(-System.currentTimeMillis(), 24 * hour) - 12 * hour);
        // A zone without daylight rules, used only to find which month was last month there.
        Calendar lastMonth = Calendar.getInstance(new SimpleTimeZone(offset, "Prueba"));
        lastMonth.add(Calendar.MONTH, -1);
        int month = lastMonth.get(Calendar.MONTH);
        TimeZone defaultZone = TimeZone.getDefault();
        // With day-of-week 0, the rule starts on exactly the 15th and ends on the 20th of that
        // month, each at 11:00, and adds two hours, so 11:00 to 13:00 never occurs on the 15th.
        TimeZone.setDefault(new SimpleTimeZone(offset, "Prueba",
                month, 15, 0, (int) (11 * hour), month, 20, 0, (int) (11 * hour), (int) (2 * hour)));
        try {
            today = Calendar.getInstance();
            CustomCalendarView view = open();

            // Showing the month with the skipped hour and then coming back must leave today as the
            // selected cell.
            view.findViewById(R.id.ivCustomCalendarViewMonthPickerPrev).performClick();
            ShadowLooper.idleMainLooper();
            view.findViewById(R.id.ivCustomCalendarViewMonthPickerNext).performClick();
            ShadowLooper.idleMainLooper();

            assertShowsMonth(view, 0);
            assertTrue(dayCell(view, today.get(Calendar.DAY_OF_MONTH)).isSelected());
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(defaultZone);
        }
    }

    @Test
    public void changesMonthWithArrowsAndFlings() {
        CustomCalendarView view = open();
        View prev = view.findViewById(R.id.ivCustomCalendarViewMonthPickerPrev);
        View next = view.findViewById(R.id.ivCustomCalendarViewMonthPickerNext);

        next.performClick();
        ShadowLooper.idleMainLooper();
        assertShowsMonth(view, 1);
        prev.performClick();
        ShadowLooper.idleMainLooper();
        prev.performClick();
        ShadowLooper.idleMainLooper();
        assertShowsMonth(view, -1);

        // Dragging left 200 px across a middle cell moves forward a month, from -1 to 0; dragging
        // right moves back.
        touch(grid(view).getChildAt(20), 250, 50);
        assertShowsMonth(view, 0);
        touch(grid(view).getChildAt(20), 50, 250);
        assertShowsMonth(view, -1);
        // An 80 px leftward drag over the same 40 ms changes nothing, so a fling needs more than
        // that.
        touch(grid(view).getChildAt(20), 150, 70);
        assertShowsMonth(view, -1);

        // Mientras el mes anterior sale, otro cambio se ignora.
        View leaving = grid(view);
        next.performClick();
        // Steps the looper one task at a time, at most 100 times, stopping once the old grid is
        // GONE, so any tasks queued after that are still pending when the second click arrives.
        for (int i = 0; i < 100 && leaving.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        next.performClick();
        ShadowLooper.idleMainLooper();
        // Only the first click counted: from -1 the view reached 0, not 1.
        assertShowsMonth(view, 0);
    }

    @Test
    public void attributesTakeEffect() {
        CustomCalendarView view = open(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.calendar_title, "Fecha de entrega")
                .addAttribute(R.attr.header_date_format, "dd/MM/yyyy")
                .addAttribute(R.attr.header_background_color, "#2E7D32")
                .addAttribute(R.attr.header_text_color, "#FFEB3B")
                .addAttribute(R.attr.month_picker_arrow_left_src, "@drawable/ic_siguiente")
                .addAttribute(R.attr.month_picker_arrow_right_src, "@drawable/ic_anterior")
                .addAttribute(R.attr.month_picker_arrow_tint, "#FF0000")
                .addAttribute(R.attr.typeface, "bold")
                .build());

        TextView title = view.findViewById(R.id.tvCustomCalendarViewTitle);
        assertEquals("Fecha de entrega", title.getText().toString());
        assertEquals(format("dd/MM/yyyy", today), text(view, R.id.tvCustomCalendarViewDate));
        // Colour strings without an alpha value read back fully opaque, so #2E7D32 becomes
        // 0xFF2E7D32.
        assertEquals(0xFF2E7D32, ((ColorDrawable) view.findViewById(R.id.llCustomCalendarViewHeader).getBackground()).getColor());
        assertEquals(0xFFFFEB3B, title.getCurrentTextColor());
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        ImageView prev = view.findViewById(R.id.ivCustomCalendarViewMonthPickerPrev);
        ImageView next = view.findViewById(R.id.ivCustomCalendarViewMonthPickerNext);
        // The two arrows get different drawables, so these checks show that each attribute sets
        // its own ImageView.
        assertEquals(R.drawable.ic_siguiente, shadowOf(prev.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_anterior, shadowOf(next.getDrawable()).getCreatedFromResId());
        // SRC_IN keeps the icon's shape and replaces its colour with the tint.
        assertEquals(new PorterDuffColorFilter(0xFFFF0000, PorterDuff.Mode.SRC_IN), prev.getDrawable().getColorFilter());
    }

    @Test
    public void headerColorFallsBackToColorAccentThenLibraryColor() {
        CustomCalendarView view = open();
        // With no attribute and no colorAccent found, the header takes the library's selected
        // colour.
        assertEquals(ContextCompat.getColor(activity, R.color.custom_calendar_view_selected_color),
                ((ColorDrawable) view.findViewById(R.id.llCustomCalendarViewHeader).getBackground()).getColor());

        // Una app que define colorAccent.
        Resources base = activity.getResources();
        // Resources that answer a by-name lookup of colorAccent with a framework colour id and
        // pass every other lookup on, so the view has an accent to find.
        final Resources withAccent = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return "colorAccent".equals(name) ? android.R.color.holo_orange_dark : super.getIdentifier(name, defType, defPackage);
            }
        };
        Context app = new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                return withAccent;
            }
        };
        view = open(app, Robolectric.buildAttributeSet().build());
        assertEquals(ContextCompat.getColor(activity, android.R.color.holo_orange_dark),
                ((ColorDrawable) view.findViewById(R.id.llCustomCalendarViewHeader).getBackground()).getColor());
    }
}
