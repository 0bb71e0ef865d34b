/*
 * Lazily created singleton that keeps the current user result, profile and settings, plus a
 * string-keyed cache. Each static accessor creates the instance on first use, so through these
 * methods it is never null. The fields and instance are public, though, and direct reads of
 * instance get null before first use.
 */
package app.ui;

import java.util.HashMap;

public class SessionHolder extends DateSupport {
    public RecipientListResult user = null;
    public Contract profile = null;
    public InsuranceContract settings = null;
    /**
     * Keyed by String. Nothing in this class reads or writes it.
     */
    public HashMap<String, InsuranceContract> cache = new HashMap<>();
    public static SessionHolder instance;
    public static SessionHolder getInstance() {
        if(SessionHolder.instance == null) {
            SessionHolder.instance = new SessionHolder();
        }
        return SessionHolder.instance;
    }

    public static void setUser(RecipientListResult result) {
        if(SessionHolder.instance == null) {
            SessionHolder.instance = new SessionHolder();
        }
        SessionHolder.instance.user = result;
    }
    public static RecipientListResult getUser() {
        if(SessionHolder.instance == null) {
            SessionHolder.instance = new SessionHolder();
        }
        return SessionHolder.instance.user;
    }

    public static void setProfile(Contract profile) {
        if(SessionHolder.instance == null) {
            SessionHolder.instance = new SessionHolder();
        }
        SessionHolder.instance.profile = profile;
    }
    public static Contract getProfile() {
        if(SessionHolder.instance == null) {
            SessionHolder.instance = new SessionHolder();
        }
        return SessionHolder.instance.profile;
    }

    /**
     * No setter exists here, so settings changes only through the public field.
     */
    public static InsuranceContract getSettings() {
        if(SessionHolder.instance == null) {
            SessionHolder.instance = new SessionHolder();
        }
        return SessionHolder.instance.settings;
    }
}
