package com.ei.preferences;

/**
 * Thrown when the preferences (or the host holding them) are not available, e.g. a fragment no
 * longer attached to its activity.
 */
public class NullPreferencesException extends Exception {
    public NullPreferencesException() {
        super();
    }
}
