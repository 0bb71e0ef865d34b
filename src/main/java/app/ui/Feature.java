/*
 * Enumerates the feature keys that FeatureFlags.hasFeature checks; each constant carries a display
 * string that toString returns.
 */
package app.ui;

public enum Feature {
    VIEW_RIB("VIEW RIB"),
    SECURED_MESSAGING("SECURED MESSAGING"),
    BROKERAGE_ACCOUNTS_OVERVIEW("BROKERAGE_ACCOUNTS_OVERVIEW"),
    BROKERAGE_SEARCH("BROKERAGE_SEARCH"),
    BROKERAGE_CREATE_ORDER("BROKERAGE_CREATE_ORDER"),
    BROKERAGE_FOLLOW_ORDER("BROKERAGE_FOLLOW_ORDER"),
    BROKERAGE_HELP("BROKERAGE_HELP"),
    FINANCE("FINANCE"),
    HAS_CIVILITY("HAS_CIVILITY"),
    VIEW_ACCOUNTS("VIEW ACCOUNTS"),
    VIEW_MOVEMENTS("VIEW MOVEMENTS"),
    VIEW_LOAN("VIEW_LOAN"),
    /**
     * The string differs from the constant name here, so toString and name() give different
     * results.
     */
    DVI("DOCUMENTS"),
    SPONSORSHIP_GROUP("SPONSORSHIP_GROUP");

    private String description;

    Feature(String str) {
        this.description = str;
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
