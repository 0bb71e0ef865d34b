package app.ui;

import javax.mail.internet.MimeMultipart;

/** Short name of javax.mail.internet.MimeMultipart ("mixed"). */
public class Yb extends MimeMultipart implements Xy {
}
