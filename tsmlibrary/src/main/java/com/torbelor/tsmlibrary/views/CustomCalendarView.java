/*
 * A date picker built on a LinearLayout, with a header, a month picker and a grid of day buttons.
 * The header shows a title, the year and the selected date. The month picker has two arrows. Three
 * Calendars hold state: actualCalendar is the instant of construction, selectedCalendar is the
 * picked date, and shownCalendar is the month on screen, which setUpCalendar walks day by day.
 * Arrow clicks and horizontal flings on day buttons go through ChangeMonth. It moves
 * shownCalendar, refreshes the texts and slides a new grid in while the old one slides out, and
 * the animating flag blocks further changes during the slide. Taps reach SelectDay, which updates
 * selectedCalendar, the highlighted button and the header.
 */
package com.torbelor.tsmlibrary.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torbelor.tsmlibrary.R;
import com.torbelor.tsmlibrary.typefaces.RobotoTypefaceUtils;
import com.torbelor.tsmlibrary.typefaces.TypefaceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CustomCalendarView extends LinearLayout {
    /**
     * The grid always holds 6 rows of 7 columns, so 42 cells, padded with blank items before and
     * after the month's days.
     */
    private static final int CALENDAR_MAX_ROWS = 6;
    private static final int CALENDAR_MAX_COLS = 7;
    /**
     * RIGHT moves back one month and LEFT moves forward one, matching the direction the content
     * slides.
     */
    private enum AnimationDirection { RIGHT, LEFT }

    /**
     * All three start as the same instant. Only selectedCalendar is read by the public getters.
     */
    private Calendar actualCalendar, selectedCalendar, shownCalendar;
    /**
     * headerTextColor starts at -1 so that the "not set" check in initHeader also works in edit
     * mode, where no attributes are read. The arrow drawables default to the library icons.
     */
    private int fontValue, headerBackgroundColor, headerTextColor = -1,
            arrowLeftSrc = R.drawable.ic_anterior, arrowRightSrc = R.drawable.ic_siguiente, arrowTint;
    private boolean hasHeaderBackgroundColor, hasArrowTint;
    private String title, headerDateFormat = "EEE dd MMMM";
    private SimpleDateFormat sdfDateFormat, sdfMonthPickerFormat;
    private Context mContext;
    /**
     * The day button currently marked selected. SelectDay deselects it and recolours it before
     * pointing it at the newly chosen button.
     */
    private CustomButton btSelectedDay;
    private TypefaceUtils mTypefaceUtils;
    /**
     * A single listener instance is shared by every day button. It remembers the last touched
     * button for tap handling.
     */
    private OnSwipeTouchListener mOnSwipeTouchListener;
    /**
     * Set true when an old grid starts sliding out and false when the new grid finishes sliding
     * in. ChangeMonth and onFling do nothing while it is true.
     */
    private boolean animating = false;

    /**
     * The most recently built grid. It is null until the first setUpCalendar, which is how that
     * method tells the initial build apart from a month change.
     */
    private GridLayout glCalendar;
    private CustomTextView tvCustomCalendarViewTitle;
    private CustomTextView tvCustomCalendarViewYear;
    private CustomTextView tvCustomCalendarViewDate;
    private CustomTextView tvCustomCalendarViewMonthPickerMonth;
    private ImageView ivCustomCalendarViewMonthPickerPrev;
    private ImageView ivCustomCalendarViewMonthPickerNext;
    private LinearLayout llCustomCalendarViewHeader;
    private RelativeLayout llCustomCalendarViewCalendar;

    public CustomCalendarView(Context context) {
        super(context);
        initComponent(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initComponent(context, attrs);
    }

    public CustomCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponent(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomCalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initComponent(context, attrs);
    }

    /**
     * Order matters here. The layout must be inflated before the findViewById calls. Attributes
     * must be read before initHeader and initMonthPicker use them. The init methods create the
     * formatters that the matching setUp methods format with. setUpCalendar(null) then builds the
     * first grid with no animation.
     */
    private void initComponent(Context context, AttributeSet attrs){
        inflate(context, R.layout.custom_calendar_view, this);
        mContext = context;

        mOnSwipeTouchListener = new OnSwipeTouchListener();

        actualCalendar = Calendar.getInstance();
        // Cloning keeps the three calendars independent, so browsing or selecting does not move
        // the others.
        selectedCalendar = (Calendar) actualCalendar.clone();
        shownCalendar = (Calendar) actualCalendar.clone();

        llCustomCalendarViewHeader = findViewById(R.id.llCustomCalendarViewHeader);
        llCustomCalendarViewCalendar = findViewById(R.id.llCustomCalendarViewCalendar);
        tvCustomCalendarViewTitle = findViewById(R.id.tvCustomCalendarViewTitle);
        tvCustomCalendarViewYear = findViewById(R.id.tvCustomCalendarViewYear);
        tvCustomCalendarViewDate = findViewById(R.id.tvCustomCalendarViewDate);
        ivCustomCalendarViewMonthPickerPrev = findViewById(R.id.ivCustomCalendarViewMonthPickerPrev);
        ivCustomCalendarViewMonthPickerNext = findViewById(R.id.ivCustomCalendarViewMonthPickerNext);
        tvCustomCalendarViewMonthPickerMonth = findViewById(R.id.tvCustomCalendarViewMonthPickerMonth);

        getCustomCalendarViewAttributes(attrs);
        getCustomViewAttributes(attrs);
        initHeader();
        setUpHeader();
        initMonthPicker();
        setUpMonthPicker();
        setUpCalendar(null);
    }

    private void getCustomCalendarViewAttributes(AttributeSet attrs){
        // In the layout editor no attributes are read and the fields keep their declared
        // defaults.
        if(!isInEditMode()){
            // The one-argument constructor passes null attrs. The hasValue checks then fail and
            // every field falls back to its default.
            TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.custom_calendar_view);

            if(mTypedArray != null){
                if(mTypedArray.hasValue(R.styleable.custom_calendar_view_calendar_title)){
                    title = mTypedArray.getString(R.styleable.custom_calendar_view_calendar_title);
                }else {
                    title = mContext.getString(R.string.tv_customcalendarview_title_text);
                }

                if(mTypedArray.hasValue(R.styleable.custom_calendar_view_header_date_format)){
                    headerDateFormat = mTypedArray.getString(R.styleable.custom_calendar_view_header_date_format);
                }else {
                    headerDateFormat = "EEE dd MMMM";
                }

                // The has* flags mark whether a colour was given, so an explicit white
                // (0xFFFFFFFF == -1) is kept. For the text colour -1 marks "not set" and means white.
                hasHeaderBackgroundColor = mTypedArray.hasValue(R.styleable.custom_calendar_view_header_background_color);
                hasArrowTint = mTypedArray.hasValue(R.styleable.custom_calendar_view_month_picker_arrow_tint);
                headerBackgroundColor = mTypedArray.getColor(R.styleable.custom_calendar_view_header_background_color, -1);
                headerTextColor = mTypedArray.getColor(R.styleable.custom_calendar_view_header_text_color, -1);
                // Missing icon attributes fall back to the same drawables as the field
                // initialisers.
                arrowLeftSrc = mTypedArray.getResourceId(R.styleable.custom_calendar_view_month_picker_arrow_left_src, R.drawable.ic_anterior);
                arrowRightSrc = mTypedArray.getResourceId(R.styleable.custom_calendar_view_month_picker_arrow_right_src, R.drawable.ic_siguiente);
                // The value is used only when hasArrowTint is true, so the -1 default never tints
                // the arrows by itself.
                arrowTint = mTypedArray.getColor(R.styleable.custom_calendar_view_month_picker_arrow_tint, -1);

                // Recycled only after every attribute has been read, because the TypedArray cannot
                // be used afterwards.
                mTypedArray.recycle();
            }
        }
    }

    private void getCustomViewAttributes(AttributeSet attrs){
        if(!isInEditMode()) {
            TypedArray mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.custom_view);

            if(mTypedArray != null){
                // An unset typeface attribute gives 0, which is passed straight to getTypeface for
                // all three header texts.
                fontValue = mTypedArray.getInt(R.styleable.custom_view_typeface, 0);

                mTypedArray.recycle();
            }
        }
    }

    /**
     * Creates the TypefaceUtils lazily on first use and then reuses the same instance for every
     * later call.
     */
    private TypefaceUtils getTypeFaceUtils(Context context){
        if(mTypefaceUtils == null){
            mTypefaceUtils = RobotoTypefaceUtils.newInstance(context);
        }

        return mTypefaceUtils;
    }

    private void initHeader(){
        // The pattern can come from XML. SimpleDateFormat throws IllegalArgumentException here if
        // that pattern is invalid.
        sdfDateFormat = new SimpleDateFormat(headerDateFormat, Locale.getDefault());

        if(!hasHeaderBackgroundColor){
            //Obtiene el color definido en el tema de la aplicación
            int accentColorId = mContext.getResources().getIdentifier("colorAccent", "color", mContext.getPackageName());
            // getIdentifier returns 0 when the app defines no colorAccent, so 0 doubles as "no
            // accent". An accent that resolves to the colour value 0 also takes the library
            // default below.
            headerBackgroundColor = accentColorId != 0 ? ContextCompat.getColor(mContext, accentColorId) : 0;

            //Si no está definido se ponel el color por default del CustomCalendarView
            if(headerBackgroundColor == 0){
                headerBackgroundColor = ContextCompat.getColor(mContext, R.color.custom_calendar_view_selected_color);
            }
        }

        llCustomCalendarViewHeader.setBackgroundColor(headerBackgroundColor);

        // The -1 sentinel covers both no attribute and edit mode, and the white chosen here is
        // then applied to all three texts.
        if(headerTextColor == -1){
            headerTextColor = ContextCompat.getColor(mContext, android.R.color.white);
        }

        tvCustomCalendarViewTitle.setTextColor(headerTextColor);
        tvCustomCalendarViewYear.setTextColor(headerTextColor);
        tvCustomCalendarViewDate.setTextColor(headerTextColor);
        tvCustomCalendarViewTitle.setTypeface(getTypeFaceUtils(mContext).getTypeface(fontValue));
        tvCustomCalendarViewYear.setTypeface(getTypeFaceUtils(mContext).getTypeface(fontValue));
        tvCustomCalendarViewDate.setTypeface(getTypeFaceUtils(mContext).getTypeface(fontValue));
    }

    /**
     * Reads only selectedCalendar, so the header follows the selection and not the month being
     * browsed. It runs again after each SelectDay and ChangeMonth.
     */
    private void setUpHeader() throws NullPointerException{
        tvCustomCalendarViewTitle.setText(title);
        tvCustomCalendarViewYear.setText(String.valueOf(selectedCalendar.get(Calendar.YEAR)));
        tvCustomCalendarViewDate.setText(sdfDateFormat.format(selectedCalendar.getTime()));
    }

    private void initMonthPicker(){
        // Renders the month name, a comma and the four-digit year in the default locale.
        sdfMonthPickerFormat = new SimpleDateFormat("MMMM, yyyy", Locale.getDefault());

        ivCustomCalendarViewMonthPickerPrev.setOnClickListener(ivCustomCalendarViewMonthPickerPrevClickListener);
        ivCustomCalendarViewMonthPickerNext.setOnClickListener(ivCustomCalendarViewMonthPickerNextClickListener);

        // SRC_IN replaces the icon's colours with arrowTint and keeps the icon's alpha shape.
        if(hasArrowTint) {
            ivCustomCalendarViewMonthPickerPrev.setColorFilter(arrowTint, PorterDuff.Mode.SRC_IN);
            ivCustomCalendarViewMonthPickerNext.setColorFilter(arrowTint, PorterDuff.Mode.SRC_IN);
        }

        ivCustomCalendarViewMonthPickerPrev.setImageResource(arrowLeftSrc);
        ivCustomCalendarViewMonthPickerNext.setImageResource(arrowRightSrc);
    }

    private void setUpMonthPicker(){
        // While a grid is shown, shownCalendar sits on some day of that month, so only its month
        // and year matter here.
        tvCustomCalendarViewMonthPickerMonth.setText(sdfMonthPickerFormat.format(shownCalendar.getTime()));
    }

    private void initCalendar(){

    }

    /**
     * The grid is inflated against the RelativeLayout container without attaching it. That gives
     * it RelativeLayout.LayoutParams, which the later cast relies on.
     */
    private void setUpCalendar(AnimationDirection mDirection){
        GridLayout glCustomCalendarViewCalendar =
                (GridLayout)LayoutInflater.from(mContext).inflate(R.layout.custom_calendar_view_calendar, llCustomCalendarViewCalendar, false);

        if(glCalendar != null){
            // A freshly inflated grid has no measured width yet. It therefore takes the current
            // width of the on-screen view with that id, so both grids are the same size during the
            // slide.
            glCustomCalendarViewCalendar.getLayoutParams().width = findViewById(R.id.glCustomCalendarViewCalendarDays).getWidth();
        }

        // Moving to day 1 first makes DAY_OF_WEEK below describe the month's first day. It also
        // resets the clamped day left by a month add in ChangeMonth.
        shownCalendar.set(Calendar.DAY_OF_MONTH, 1);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so columns always start on Sunday.
        // For example, a month starting on Wednesday (4) gets 3 leading blanks.
        int firstWeekDay = shownCalendar.get(Calendar.DAY_OF_WEEK);
        int maxMonthDay = shownCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        for(int i = 1; i < firstWeekDay; i++){
            View vCustomCalendarViewCalendarDayItem = LayoutInflater.from(mContext)
                    .inflate(R.layout.custom_calendar_view_calendar_day_item, glCustomCalendarViewCalendar, false);

            glCustomCalendarViewCalendar.addView(vCustomCalendarViewCalendarDayItem);
        }

        // i is the day number. shownCalendar is advanced in step with it, so the isSameDay checks
        // compare against the date of button i.
        for(int i = 1; i <= maxMonthDay; i++){
            CustomButton btCustomCalendarViewCalendarDayItem =
                    (CustomButton)LayoutInflater.from(mContext)
                            .inflate(R.layout.custom_calendar_view_calendar_day_item, glCustomCalendarViewCalendar, false);
            btCustomCalendarViewCalendarDayItem.setText(String.valueOf(i));
            // The tag holds the day number as an Integer. SelectDay unboxes it to build the
            // selected date.
            btCustomCalendarViewCalendarDayItem.setTag(i);
            // Every day button gets the shared swipe listener, so flings across the grid change
            // the month whichever button they start on.
            btCustomCalendarViewCalendarDayItem.setOnTouchListener(mOnSwipeTouchListener);
            btCustomCalendarViewCalendarDayItem.setOnClickListener(btCustomCalendarViewCalendarDayClickListener);

            // Equality is on the calendar date only, not the time of day.
            if(isSameDay(actualCalendar, shownCalendar)){
                // Today's button gets the accent text colour. If today is also the selection,
                // SelectDay later overrides this with black.
                btCustomCalendarViewCalendarDayItem
                        .setTextColor(ContextCompat.getColor(mContext, R.color.custom_calendar_view_selected_color));
            }

            if(isSameDay(selectedCalendar, shownCalendar)){
                // This selects the stored date's button through the normal click path, which also
                // moves btSelectedDay. It runs before the button is added to the grid.
                btCustomCalendarViewCalendarDayItem.performClick();
            }

            glCustomCalendarViewCalendar.addView(btCustomCalendarViewCalendarDayItem);

            // Advancing stops on the last day, so shownCalendar stays inside the shown month. A
            // 31-day month ends the loop on the 31st, and the later setUpMonthPicker and
            // ChangeMonth see that month.
            if(shownCalendar.get(Calendar.DAY_OF_MONTH) < maxMonthDay){
                shownCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        // This fills the grid up to 42 cells. For a 31-day month starting on Wednesday, there are
        // 3 leading blanks and 31 days, then i runs from 35 to 42 to add 8 trailing blanks, giving
        // 42.
        for(int i = maxMonthDay + firstWeekDay; i <= (CALENDAR_MAX_ROWS*CALENDAR_MAX_COLS); i++){
            View vCustomCalendarViewCalendarDayItem = LayoutInflater.from(mContext)
                    .inflate(R.layout.custom_calendar_view_calendar_day_item, glCustomCalendarViewCalendar, false);

            glCustomCalendarViewCalendar.addView(vCustomCalendarViewCalendarDayItem);
        }

        // On a month change the new grid is placed beside the old one. For LEFT (next month) it
        // goes to the right of the old grid, and for RIGHT (previous month) to its left.
        if(glCalendar != null) {
            if(mDirection == AnimationDirection.LEFT) {
                ((RelativeLayout.LayoutParams) glCustomCalendarViewCalendar.getLayoutParams())
                        .addRule(RelativeLayout.RIGHT_OF, glCalendar.getId());
            } else if(mDirection == AnimationDirection.RIGHT){
                ((RelativeLayout.LayoutParams) glCustomCalendarViewCalendar.getLayoutParams())
                        .addRule(RelativeLayout.LEFT_OF, glCalendar.getId());
            }

            llCustomCalendarViewCalendar.addView(glCustomCalendarViewCalendar);

            // At this point the container holds the old grid at index 0 and the new one at index
            // 1. The old grid is removed when its slide-out ends, and the animating flag prevents
            // a third grid being added first.
            GridLayout oldGridLayout = (GridLayout)llCustomCalendarViewCalendar.getChildAt(0);
            GridLayout newGridLayout = (GridLayout)llCustomCalendarViewCalendar.getChildAt(1);

            if(mDirection == AnimationDirection.LEFT){
                oldGridLayout.startAnimation(getSlideLeftOutAnimation(oldGridLayout));
                newGridLayout.startAnimation(getSlideLeftInAnimation(newGridLayout));
            } else if(mDirection == AnimationDirection.RIGHT){
                oldGridLayout.startAnimation(getSlideRightOutAnimation(oldGridLayout));
                newGridLayout.startAnimation(getSlideRightInAnimation(newGridLayout));
            }
        } else {
            // The first build is added without positioning rules or animation.
            llCustomCalendarViewCalendar.addView(glCustomCalendarViewCalendar);
        }

        // The new grid becomes the reference for the next month change.
        glCalendar = glCustomCalendarViewCalendar;
    }

    /**
     * Builds the outgoing slide for a next-month change. It moves the grid from 0 to minus its
     * width over 500 ms and sets the animating flag as it starts. The grid is set GONE at the
     * start and removed from the container at the end.
     */
    private Animation getSlideLeftOutAnimation(final GridLayout glCustomCalendarViewCalendar){
        int glWidth = glCustomCalendarViewCalendar.getWidth();
        int glHeight = glCustomCalendarViewCalendar.getWidth();

        TranslateAnimation slideOut = new TranslateAnimation(0, -glWidth, 0, 0);
        slideOut.initialize(glWidth, glHeight, llCustomCalendarViewCalendar.getWidth() , llCustomCalendarViewCalendar.getHeight());
        slideOut.setDuration(500);
        // fillAfter keeps the end position of the slide instead of snapping the view back.
        slideOut.setFillAfter(true);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;

                glCustomCalendarViewCalendar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llCustomCalendarViewCalendar.removeView(glCustomCalendarViewCalendar);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        return slideOut;
    }

    /**
     * Builds the incoming slide for a next-month change. Its X offset runs from the container's
     * width to minus the grid's width. Its end clears animating, which re-enables month changes.
     */
    private Animation getSlideLeftInAnimation(final GridLayout glCustomCalendarViewCalendar){
        int glWidth = glCustomCalendarViewCalendar.getWidth();
        int glHeight = glCustomCalendarViewCalendar.getWidth();

        TranslateAnimation slideIn = new TranslateAnimation(llCustomCalendarViewCalendar.getWidth(), -glWidth, 0, 0);
        slideIn.initialize(glWidth, glHeight, llCustomCalendarViewCalendar.getWidth() , llCustomCalendarViewCalendar.getHeight());
        slideIn.setDuration(500);
        slideIn.setFillAfter(true);
        slideIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        return slideIn;
    }

    /**
     * The mirror of the left slide-out for a previous-month change. It moves from 0 to plus the
     * grid's width, hides the grid at start and removes it from the container at the end.
     */
    private Animation getSlideRightOutAnimation(final GridLayout glCustomCalendarViewCalendar){
        int glWidth = glCustomCalendarViewCalendar.getWidth();
        int glHeight = glCustomCalendarViewCalendar.getWidth();

        TranslateAnimation slideOut = new TranslateAnimation(0, glWidth, 0, 0);
        slideOut.initialize(glWidth, glHeight, llCustomCalendarViewCalendar.getWidth() , llCustomCalendarViewCalendar.getHeight());
        slideOut.setDuration(500);
        slideOut.setFillAfter(true);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;

                glCustomCalendarViewCalendar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llCustomCalendarViewCalendar.removeView(glCustomCalendarViewCalendar);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        return slideOut;
    }

    /**
     * The mirror of the left slide-in for a previous-month change. Its X offset runs from minus
     * the container's width to plus the grid's width, and its end clears animating.
     */
    private Animation getSlideRightInAnimation(final GridLayout glCustomCalendarViewCalendar){
        int glWidth = glCustomCalendarViewCalendar.getWidth();
        int glHeight = glCustomCalendarViewCalendar.getWidth();

        TranslateAnimation slideIn = new TranslateAnimation(-llCustomCalendarViewCalendar.getWidth(), glWidth, 0, 0);
        slideIn.initialize(glWidth, glHeight, llCustomCalendarViewCalendar.getWidth() , llCustomCalendarViewCalendar.getHeight());
        slideIn.setDuration(500);
        slideIn.setFillAfter(true);
        slideIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });

        return slideIn;
    }

    /**
     * Ignored while a slide is running. shownCalendar must move before setUpMonthPicker and
     * setUpCalendar read it. Adding a month clamps the day, for example from 31 January to the
     * last day of February, and setUpCalendar then resets it to day 1.
     */
    private void ChangeMonth(AnimationDirection mDirection){
        if(!animating) {
            if (mDirection == AnimationDirection.RIGHT) {
                shownCalendar.add(Calendar.MONTH, -1);
            } else {
                shownCalendar.add(Calendar.MONTH, 1);
            }

            setUpHeader();
            setUpMonthPicker();
            setUpCalendar(mDirection);
        }
    }

    /**
     * Compares only the date. A clock change can move shownCalendar's hour as it walks the days.
     */
    private static boolean isSameDay(Calendar first, Calendar second){
        // Year and day of year together identify a date. Two 31 Decembers in different years
        // differ on YEAR alone.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    private void SelectDay(View v){
        // If the outgoing selection was today, its button gets the accent colour back before
        // losing the selection. Otherwise it would stay black.
        if(isSameDay(actualCalendar, selectedCalendar) && btSelectedDay != null){
            btSelectedDay.setTextColor(ContextCompat.getColor(mContext, R.color.custom_calendar_view_selected_color));
        }

        // Year and month come from shownCalendar and the day from the button's tag. The time of
        // day already in selectedCalendar is kept.
        selectedCalendar.set(shownCalendar.get(Calendar.YEAR), shownCalendar.get(Calendar.MONTH), (int)v.getTag());

        if(btSelectedDay != null){
            btSelectedDay.setSelected(false);
        }

        v.setSelected(true);

        btSelectedDay = (CustomButton)v;
        // The selected button shows black text, which overrides today's accent colour.
        btSelectedDay.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));

        setUpHeader();
    }

    private final View.OnClickListener ivCustomCalendarViewMonthPickerPrevClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The previous arrow maps to RIGHT, which is one month back.
            ChangeMonth(AnimationDirection.RIGHT);
        }
    };

    private final View.OnClickListener ivCustomCalendarViewMonthPickerNextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The next arrow maps to LEFT, which is one month forward.
            ChangeMonth(AnimationDirection.LEFT);
        }
    };

    private final View.OnClickListener btCustomCalendarViewCalendarDayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SelectDay(v);
        }
    };

    /**
     * Turns raw touches on day buttons into swipes and taps through a single GestureDetector.
     * onTouch records which button was touched so that onSingleTapUp knows what to select.
     */
    private class OnSwipeTouchListener implements OnTouchListener {
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;
        private final GestureDetector mGestureDetector;
        private View v;

        public OnSwipeTouchListener() {
            mGestureDetector = new GestureDetector(mContext, new CalendarGestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // v must be stored before the event reaches the detector, because the tap callback
            // reads it synchronously.
            this.v = v;
            return mGestureDetector.onTouchEvent(event);
        }

        class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouch consume ACTION_DOWN. That keeps the rest of the
                // gesture coming to this button, so flings and taps can be detected.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = false;

                if(!animating) {
                    try {
                        float diffX = e2.getX() - e1.getX();

                            // Only horizontal movement counts. It must cover over 100 px at over
                            // 100 px/s. For example, a fast drag from x=300 to x=120 gives
                            // diffX=-180, which is a swipe left and moves to the next month.
                            if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                                if (diffX > 0) {
                                    onSwipeRight();
                                } else if(diffX < 0) {
                                    onSwipeLeft();
                                }
                            }
                        // Any fling while not animating is reported as handled, even one below the
                        // thresholds.
                        result = true;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                return result;
            }

            public void onSwipeRight() {
                ChangeMonth(AnimationDirection.RIGHT);
            }

            public void onSwipeLeft() {
                ChangeMonth(AnimationDirection.LEFT);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Selects the button recorded in onTouch, because the tap event does not carry its
                // view.
                SelectDay(v);
                return true;
            }

        }
    }

    /*
    Methods for obtain some info from widget
     */
    public Date getDate(){
        // Returns the selected date with the time of day captured when the view was created.
        return selectedCalendar.getTime();
    }

    public int getDay(){
        return selectedCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getMonth(){
        // Calendar.MONTH is zero-based, so January is returned as 1.
        return selectedCalendar.get(Calendar.MONTH) + 1;
    }

    public int getYear(){
        return selectedCalendar.get(Calendar.YEAR);
    }
}
