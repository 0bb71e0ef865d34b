package app.ui;

import java.util.Properties;

import javax.mail.Session;

/** Short name of javax.mail.Session (final there, so this holds one). */
public final class XG {
    public final Session session;

    private XG(Session session) {
        this.session = session;
    }

    /** A new mail session for the properties (Session.getInstance). */
    public static XG Aux(Properties properties) {
        return new XG(Session.getInstance(properties));
    }
}
