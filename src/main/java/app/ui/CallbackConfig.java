/*
 * Serializable callback settings: whether an immediate callback is allowed, which channel modes
 * may be used, and a list of day entries.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class CallbackConfig implements Serializable {

	private static final long serialVersionUID = 1L;
    /**
     * Both branches give false, because Boolean.valueOf("") is Boolean.FALSE, so the default is
     * FALSE.
     */
    private Boolean isImmediateCallbackAllowed = "".equals("")?Boolean.valueOf(""):false;
    private ChannelPermissions callbackModesAllowed = null;
    /**
     * Starts empty; setDays stores the list it is given and getDays returns that same list, so
     * callers share it and can change it.
     */
    private ArrayList<DateHours> days = new ArrayList<DateHours>();

    public Boolean isIsImmediateCallbackAllowed() {
        return isImmediateCallbackAllowed;
    }

    public void setIsImmediateCallbackAllowed(Boolean isImmediateCallbackAllowed) {
        this.isImmediateCallbackAllowed = isImmediateCallbackAllowed;
    }

    public ChannelPermissions getCallbackModesAllowed() {
        return callbackModesAllowed;
    }

    public void setCallbackModesAllowed(ChannelPermissions callbackModesAllowed) {
        this.callbackModesAllowed = callbackModesAllowed;
    }

    public ArrayList<DateHours> getDays() {
        return days;
    }

    public void setDays(ArrayList<DateHours> days) {
        this.days = days;
    }

}
