package app.ui;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;

/** Short name of javax.mail.Message's setters; implemented by messages ({@link XX}). */
public interface Xz {
    /** Message.RecipientType. */
    final class auX {
        public static final Message.RecipientType TO = Message.RecipientType.TO;

        private auX() {
        }
    }

    /** setFrom(Address). */
    default void AUx(Address from) throws MessagingException {
        ((Message) this).setFrom(from);
    }

    /** setRecipients(type, addresses). */
    default void aUx(Message.RecipientType type, Address[] addresses) throws MessagingException {
        ((Message) this).setRecipients(type, addresses);
    }

    /** setSubject(String). */
    default void auX(String subject) throws MessagingException {
        ((Message) this).setSubject(subject);
    }

    /** setContent(Multipart). */
    default void aux(Xy multipart) throws MessagingException {
        ((Message) this).setContent((Multipart) multipart);
    }
}
