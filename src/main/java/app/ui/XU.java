package app.ui;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/** Short name of javax.mail.internet.InternetAddress (XU.parse is InternetAddress.parse). */
public class XU extends InternetAddress {
    public XU(String address) throws AddressException {
        super(address);
    }
}
