package app.ui;

import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.Multipart;

/** Short name of javax.mail.Multipart's addBodyPart; implemented by {@link Yb}. */
public interface Xy {
    default void aux(BodyPart part) throws MessagingException {
        ((Multipart) this).addBodyPart(part);
    }
}
