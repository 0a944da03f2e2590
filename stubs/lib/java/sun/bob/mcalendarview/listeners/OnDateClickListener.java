// Stand-in for the mCalendarView OnDateClickListener, written from this app's calls; not the library's code.
package sun.bob.mcalendarview.listeners;

import android.view.View;

import sun.bob.mcalendarview.vo.DateData;

/** Told which day was tapped; {@code view} is the day's cell. */
public interface OnDateClickListener {

    void onDateClick(View view, DateData date);
}
