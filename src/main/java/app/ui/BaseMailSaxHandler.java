package app.ui;

/** The SAX base under the name the mail handlers and XmlWebService extend. */
public class BaseMailSaxHandler extends XmlResponseHandler {
}
