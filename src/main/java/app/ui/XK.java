package app.ui;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Transport;

/** Short name of javax.mail.Transport. */
public final class XK {
    private XK() {
    }

    /** Sends the message to its recipients (Transport.send). */
    public static void auX(Xz message) throws MessagingException {
        Transport.send((Message) message);
    }
}
