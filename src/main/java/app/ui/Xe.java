package app.ui;

import javax.activation.DataHandler;
import javax.activation.DataSource;

/** Short name of javax.activation.DataHandler. */
public class Xe extends DataHandler {
    public Xe(DataSource source) {
        super(source);
    }
}
