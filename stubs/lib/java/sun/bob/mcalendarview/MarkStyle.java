// Stand-in for the mCalendarView MarkStyle, written from this app's calls; not the library's code.
package sun.bob.mcalendarview;

/** How a marked date is drawn: its style and colour. */
public class MarkStyle {

    /** The day's number sits on a filled circle of the colour. Any other style draws a dot under it. */
    public static final int BACKGROUND = 1;

    private final int style;
    private final int color;

    public MarkStyle(int style, int color) {
        this.style = style;
        this.color = color;
    }

    public int getStyle() {
        return style;
    }

    public int getColor() {
        return color;
    }
}
