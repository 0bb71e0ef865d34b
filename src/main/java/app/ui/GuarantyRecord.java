package app.ui;

/** A guarantee of a car contract (LTabGar of InsuranceResultParser: LibGar, LibFch). */
public class GuarantyRecord {
    private String description;
    private String allowance;

    public void setDescription(String description) { this.description = description; }

    public void setAllowance(String allowance) { this.allowance = allowance; }
}
