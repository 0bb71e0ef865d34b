/*
 * Answers whether the current session may use a feature: hasFeature reads CurrentSession and
 * checks its federation or function codes per Feature, and the PFM and IRCC checks consult
 * FeatureTabView.FeatureUtils. The static userProfileType feeds isCyberMutPro, so it must be set
 * before secured-messaging checks. Instances are separate value holders whose hashCode uses
 * separator, label and contract.
 */
package app.ui;

import java.util.List;

public final class FeatureFlags {
    /**
     * Stays -1 until set; while it differs from 4, isCyberMutPro returns false.
     */
    public static int userProfileType = -1;
    /** The app's flavor, set by BankApplication.onCreate on every launch. */
    public static int flavor;
    public List<ShapeGroup3> items;
    private char separator;
    public double weight;
    private String contract;
    private String label;

    public FeatureFlags() {
    }

    public static boolean hasFeature(Feature feature) {
        UserAccount session = CurrentSession.getSession();
        // Every current constant has a case, so default serves only constants added later; a null
        // feature throws NullPointerException when the switch reads it.
        switch (feature) {
            case SPONSORSHIP_GROUP:
                // Needs a session; one federation qualifies outright, the other only when its
                // function codes include PAN.
                return session != null && (session.getFederation() == BankFederation.CREDIT_MUTUEL_NORD_EUROPE || (session.getFederation() == BankFederation.MONABANQ && session.getFunctionCodes().contains("PAN")));
            case SECURED_MESSAGING:
                if (session == null) {
                    return false;
                }
                // Professional profiles need MM4 and all others need MM2, so a professional
                // session holding only MM2 gets false.
                return (isCyberMutPro() && session.getFunctionCodes().contains("MM4")) || (!isCyberMutPro() && session.getFunctionCodes().contains("MM2"));
            case DVI:
                return session != null && session.getFunctionCodes().contains("EC0");
            case VIEW_ACCOUNTS:
                return session != null && session.getFunctionCodes().contains("CP0");
            case VIEW_MOVEMENTS:
                return session != null && session.getFunctionCodes().contains("CP6");
            case VIEW_LOAN:
                return session != null && session.getFunctionCodes().contains("CP8");
            case VIEW_RIB:
                return session != null && session.getFunctionCodes().contains("CP5");
            case BROKERAGE_ACCOUNTS_OVERVIEW:
            case BROKERAGE_SEARCH:
            case BROKERAGE_FOLLOW_ORDER:
            case BROKERAGE_HELP:
            case FINANCE:
                return true;
            case BROKERAGE_CREATE_ORDER:
                // Any one of the six listed codes suffices.
                return session != null && (session.getFunctionCodes().contains("BO0") || session.getFunctionCodes().contains("BO1") || session.getFunctionCodes().contains("BO2") || session.getFunctionCodes().contains("BO3") || session.getFunctionCodes().contains("BO5") || session.getFunctionCodes().contains("BO6"));
            case HAS_CIVILITY:
                return session != null && session.getFunctionCodes().contains("D12");
            default:
                return false;
        }
    }

    public static boolean hasPfmFeature(Boolean enabled) {
        Boolean bool = Boolean.TRUE;
        // A disabled flag returns true without a lookup; an enabled one returns whether the PFM id
        // is listed. A null argument throws NullPointerException on unboxing.
        if (enabled.booleanValue()) {
            bool = Boolean.valueOf(true & FeatureTabView.FeatureUtils.containsFeature("PFM_FEATURE_ID"));
        }
        return bool.booleanValue();
    }

    public static boolean hasIrccFeature(Boolean enabled) {
        Boolean bool = Boolean.TRUE;
        // Same rule as hasPfmFeature, with the IRCC id.
        if (enabled.booleanValue()) {
            bool = Boolean.valueOf(true & FeatureTabView.FeatureUtils.containsFeature("IRCC"));
        }
        return bool.booleanValue();
    }

    /** Whether the PFM init may run: the PFM feature's rule (hasPfmFeature). */
    public static boolean hasPfmInit(Boolean enabled) {
        return hasPfmFeature(enabled);
    }

    /** The PFM check under its other name: same rule as hasPfmFeature. */
    public static boolean isPfmEnabled(Boolean enabled) {
        return hasPfmFeature(enabled);
    }

    /**
     * False: the login's MOBILE_CONFIRMATION comes only with the enrolment check's tutorial redirect (no
     * device enrolled), for which the settings' "Confirmation Mobile" also opens the enrolment tutorial
     * (MandatoryEnrolmentScreen) rather than the mobile-confirmation screen (SecureAuthFragmentProvider).
     */
    public static boolean useNativeMobileConfirmation() {
        return false;
    }

    public static boolean isReinforcedLogin() {
        // True only when a session exists and its reinforced-login flag is non-null and true.
        return CurrentSession.getSession() != null && CurrentSession.getSession().isInReinforcedLoginProcess() != null && CurrentSession.getSession().isInReinforcedLoginProcess().booleanValue();
    }

    private static boolean isCyberMutPro() {
        // True only with a session, userProfileType equal to 4 and the CyberMUT-PRO domain.
        return (CurrentSession.getSession() == null || userProfileType != 4 || !CurrentSession.getSession().getDomains().contains("CyberMUT-PRO")) ? false : true;
    }

    public FeatureFlags(List<ShapeGroup3> items, char separator, double weight, String contract, String label) {
        this.items = items;
        this.separator = separator;
        this.weight = weight;
        this.contract = contract;
        this.label = label;
    }

    @Override
    public final int hashCode() {
        // Items and weight take no part, and label and contract must be non-null. Example:
        // separator 'a' (97), label "b" (98), contract "c" (99) gives (97*31+98)*31+99 = 96354.
        return (((this.separator * 31) + this.label.hashCode()) * 31) + this.contract.hashCode();
    }
}
