// Stand-in for the mCalendarView OnMonthChangeListener, written from this app's calls; not the library's code.
package sun.bob.mcalendarview.listeners;

/** Told the month now shown; {@code month} is 1 for January through 12 for December. */
public interface OnMonthChangeListener {

    void onMonthChange(int year, int month);
}
