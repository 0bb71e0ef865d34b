/*
 * Serializable holder of three strings, librbt, mntrbt and valrbt, each null until set and each
 * with a plain getter and setter.
 */
package app.ui;

import java.io.Serializable;

public class RingbackTone implements Serializable {

    /**
     * The fixed id keeps serialized instances readable while the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private String librbt = null;
    private String mntrbt = null;
    private String valrbt = null;

    public String getLibrbt() {
        return librbt;
    }
    public void setLibrbt(String librbt) {
        this.librbt = librbt;
    }
    public String getMntrbt() {
        return mntrbt;
    }
    public void setMntrbt(String mntrbt) {
        this.mntrbt = mntrbt;
    }
    public String getValrbt() {
        return valrbt;
    }
    public void setValrbt(String valrbt) {
        this.valrbt = valrbt;
    }


}
