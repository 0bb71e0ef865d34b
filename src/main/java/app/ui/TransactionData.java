package app.ui;

import java.io.Serializable;

/**
 * One coded datum of a transaction to confirm (for example ALEA, CDFNX, IDNDEVICE): its code,
 * value and label, as the server sends them and as they are signed.
 */
public class TransactionData implements Serializable {

    private String code;
    private String value;
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
