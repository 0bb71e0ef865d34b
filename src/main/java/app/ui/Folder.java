package app.ui;

import java.io.Serializable;

/**
 * A "third" (tie) whose documents can be listed: its number, its label, the extension flag read
 * by ThirdsHandler, and whether the user is an employee (set from the init response).
 */
public class Folder implements Serializable {
    private static final long serialVersionUID = 1L;

    private String number;
    private String label;
    private boolean extension;
    private boolean employee;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isExtension() {
        return extension;
    }

    public void setExtension(boolean extension) {
        this.extension = extension;
    }

    public boolean isEmployee() {
        return employee;
    }

    public void setEmployee(boolean employee) {
        this.employee = employee;
    }
}
