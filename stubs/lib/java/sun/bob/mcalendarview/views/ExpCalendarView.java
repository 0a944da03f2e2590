// Stand-in for the mCalendarView ExpCalendarView, written from this app's calls; not the library's code.
package sun.bob.mcalendarview.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import sun.bob.mcalendarview.MarkStyle;
import sun.bob.mcalendarview.listeners.OnDateClickListener;
import sun.bob.mcalendarview.listeners.OnMonthChangeListener;
import sun.bob.mcalendarview.vo.DateData;

/**
 * A month grid, starting at the current month: a row of weekday names (Sunday first), then six
 * week rows of day cells. Each day cell is a TextView holding the day's number, with the day's
 * DateData as its tag (the marked DateData when the day is marked); cells outside the month are
 * blank and have no tag. Tapping a day cell calls the date listener. A horizontal swipe of at
 * least 48dp shows the next month (swipe left) or the previous one (swipe right) and calls the
 * month listener. Marked days are drawn in their mark's style and colour, in whatever month.
 */
public class ExpCalendarView extends LinearLayout {

    private static final int DEFAULT_MARK_COLOR = Color.rgb(33, 150, 243);
    private static final int SWIPE_MIN_DP = 48;

    private final Map<DateData, DateData> marks = new HashMap<>();
    private final DayCell[] cells = new DayCell[42];
    private final Calendar shownMonth = Calendar.getInstance();
    private OnDateClickListener dateClickListener;
    private OnMonthChangeListener monthChangeListener;
    private int touchSlop;
    private float swipeMin;
    private float downX;
    private float downY;

    public ExpCalendarView(Context context) {
        super(context);
        init(context);
    }

    public ExpCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        swipeMin = SWIPE_MIN_DP * density;
        int padding = Math.round(10 * density);

        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        LinearLayout header = newRow(context);
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(weekdays[i]);
            name.setPadding(0, padding, 0, padding);
            header.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(header);

        OnClickListener cellClick = new OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag();
                if (tag instanceof DateData && dateClickListener != null) {
                    dateClickListener.onDateClick(view, (DateData) tag);
                }
            }
        };
        for (int week = 0; week < 6; week++) {
            LinearLayout row = newRow(context);
            for (int dow = 0; dow < 7; dow++) {
                DayCell cell = new DayCell(context);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, padding, 0, padding);
                cell.setOnClickListener(cellClick);
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                cells[week * 7 + dow] = cell;
            }
            addView(row);
        }

        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    private static LinearLayout newRow(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    public ExpCalendarView setOnDateClickListener(OnDateClickListener listener) {
        this.dateClickListener = listener;
        return this;
    }

    public ExpCalendarView setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
        return this;
    }

    /** Marks the day (month 1 to 12) with a filled circle in the default colour. */
    public void markDate(int year, int month, int day) {
        markDate(new DateData(year, month, day));
    }

    /** Marks the day in the date's mark style, or the default one if it has none. A later mark of the same day replaces it. */
    public void markDate(DateData date) {
        DateData marked = date;
        if (marked.getMarkStyle() == null) {
            marked = new DateData(date.getYear(), date.getMonth(), date.getDay())
                    .setMarkStyle(new MarkStyle(MarkStyle.BACKGROUND, DEFAULT_MARK_COLOR));
        }
        marks.put(marked, marked);
        showMonth();
    }

    private void showMonth() {
        int year = shownMonth.get(Calendar.YEAR);
        int month = shownMonth.get(Calendar.MONTH) + 1;
        int offset = shownMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar today = Calendar.getInstance();

        for (int i = 0; i < cells.length; i++) {
            DayCell cell = cells[i];
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                cell.setTag(null);
                cell.setText("");
                cell.setClickable(false);
                cell.setMark(null);
                continue;
            }
            DateData date = new DateData(year, month, day);
            DateData marked = marks.get(date);
            cell.setTag(marked != null ? marked : date);
            cell.setText(String.valueOf(day));
            cell.setClickable(true);
            cell.setMark(marked != null ? marked.getMarkStyle() : null);
            boolean isToday = today.get(Calendar.YEAR) == year
                    && today.get(Calendar.MONTH) + 1 == month
                    && today.get(Calendar.DAY_OF_MONTH) == day;
            cell.setTypeface(null, isToday ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    private void changeMonth(int delta) {
        shownMonth.add(Calendar.MONTH, delta);
        showMonth();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownMonth.get(Calendar.YEAR), shownMonth.get(Calendar.MONTH) + 1);
        }
    }

    private boolean isSwipe(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        return Math.abs(dx) >= swipeMin && Math.abs(dx) > Math.abs(dy);
    }

    private void finishSwipe(MotionEvent event) {
        changeMonth(event.getX() < downX ? 1 : -1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                return dx > touchSlop && dx > Math.abs(event.getY() - downY);
            case MotionEvent.ACTION_UP:
                // A swipe that ends without a move event reaching here: the day cell under the
                // finger is cancelled and the month changes.
                if (isSwipe(event)) {
                    finishSwipe(event);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isSwipe(event)) {
            finishSwipe(event);
        }
        return true;
    }

    /** A day cell: the day's number, over a filled circle or above a dot when the day is marked. */
    private static class DayCell extends TextView {

        private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ColorStateList plainTextColors;
        private MarkStyle mark;

        DayCell(Context context) {
            super(context);
            plainTextColors = getTextColors();
        }

        void setMark(MarkStyle mark) {
            this.mark = mark;
            if (mark != null && mark.getStyle() == MarkStyle.BACKGROUND) {
                setTextColor(Color.WHITE);
            } else {
                setTextColor(plainTextColors);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mark != null) {
                float density = getResources().getDisplayMetrics().density;
                markPaint.setColor(mark.getColor());
                float cx = getWidth() / 2f;
                if (mark.getStyle() == MarkStyle.BACKGROUND) {
                    float radius = Math.min(getWidth(), getHeight()) / 2f - 2f * density;
                    canvas.drawCircle(cx, getHeight() / 2f, radius, markPaint);
                } else {
                    canvas.drawCircle(cx, getHeight() - 4f * density, 2.5f * density, markPaint);
                }
            }
            super.onDraw(canvas);
        }
    }
}
