/*
 * Serializable pair of SmartDate values for start and end, both null until set; the setters store
 * whatever they receive without checking the order.
 */
package app.ui;

import java.io.Serializable;

public class TimeSlot implements Serializable {

	private static final long serialVersionUID = 1L;
    private SmartDate start = null;
    private SmartDate end = null;

    public SmartDate getStart() {
        return start;
    }

    public void setStart(SmartDate start) {
        this.start = start;
    }

    public SmartDate getEnd() {
        return end;
    }

    public void setEnd(SmartDate end) {
        this.end = end;
    }

}
