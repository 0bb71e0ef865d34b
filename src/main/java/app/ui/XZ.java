package app.ui;

import javax.activation.DataHandler;
import javax.mail.MessagingException;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimePart;

/** Short name of javax.mail.internet.MimeBodyPart. */
public class XZ extends MimeBodyPart {
    /** setText(text, charset, subtype) on the part; a null charset lets JavaMail choose. */
    public static void aux(MimePart part, String text, String charset, String subtype) throws MessagingException {
        part.setText(text, charset, subtype);
    }

    /** setContent(content, type). */
    public void aUx(Object content, String type) throws MessagingException {
        setContent(content, type);
    }

    /** setDataHandler(handler). */
    public void aUx(DataHandler handler) throws MessagingException {
        setDataHandler(handler);
    }

    /** setFileName(name). */
    public void Aux(String fileName) throws MessagingException {
        setFileName(fileName);
    }
}
