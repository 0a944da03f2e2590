// Stand-in for the mCalendarView DateData, written from this app's calls; not the library's code.
package sun.bob.mcalendarview.vo;

import sun.bob.mcalendarview.MarkStyle;

/**
 * A calendar day (month 1 to 12) and, when it is to be marked, how. Two DateData are equal when
 * they name the same day, whatever their mark style.
 */
public class DateData {

    private final int year;
    private final int month;
    private final int day;
    private MarkStyle markStyle;

    public DateData(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public DateData setMarkStyle(MarkStyle markStyle) {
        this.markStyle = markStyle;
        return this;
    }

    public MarkStyle getMarkStyle() {
        return markStyle;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DateData)) {
            return false;
        }
        DateData other = (DateData) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
