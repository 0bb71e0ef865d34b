package app.ui;

import java.io.Serializable;

/**
 * Both ends stay null until set, and nothing checks that start comes before end.
 */
public class DateRange2 implements Serializable {

	private static final long serialVersionUID = 1L;
    private CalendarDate start = null;
    private CalendarDate end = null;

    public CalendarDate getStart() {
        return start;
    }

    public void setStart(CalendarDate start) {
        this.start = start;
    }

    public CalendarDate getEnd() {
        return end;
    }

    public void setEnd(CalendarDate end) {
        this.end = end;
    }

}
