package app.ui;

import javax.mail.internet.MimeMessage;

/** Short name of javax.mail.internet.MimeMessage. */
public class XX extends MimeMessage implements Xz {
    public XX(XG session) {
        super(session.session);
    }
}
