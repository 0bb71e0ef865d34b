package app.ui;

/**
 * A driver of a car contract (LTabCnd of InsuranceResultParser), one row of ContractFragment; the
 * row (KeyValueRowView) shows its text.
 */
public class DriverRecord {
    private String lastNameDriver;
    private String surNameDriver;

    public String getLastNameDriver() { return lastNameDriver; }
    public void setLastNameDriver(String lastNameDriver) { this.lastNameDriver = lastNameDriver; }

    public String getSurNameDriver() { return surNameDriver; }
    public void setSurNameDriver(String surNameDriver) { this.surNameDriver = surNameDriver; }

    @Override
    public String toString() {
        return ((lastNameDriver == null ? "" : lastNameDriver) + " " + (surNameDriver == null ? "" : surNameDriver)).trim();
    }
}
