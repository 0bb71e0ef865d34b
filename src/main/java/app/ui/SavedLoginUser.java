/*
 * Serializable profile of a saved login, with display helpers and checks for reinforced login.
 * Identity rests on uniqueId, which the constructor copies from id and which has no setter, so
 * setId changes the id but not equality or hashing. equals and hashCode both compare uniqueId
 * without regard to case. The reinforced-login checks test the login type first, then ask
 * ConfirmHelper and RequestBuilder.Migration about the same uniqueId.
 */
package app.ui;

import java.io.Serializable;

public class SavedLoginUser implements Serializable {

    private static final int DISPLAY_DIGIT = 4;
    private String id;
    private String userName;
    private String cin;
    private LoginType type;
    private String uniqueId;
    private String accountNumber;
    /**
     * Non-null text is what makes requiresFingerprintUpdate() true; requiresPasswordRetypingText
     * works the same way for its own check.
     */
    private String requiresFingerprintUpdateText = null;
    private String requiresPasswordRetypingText = null;
    private String phoneNumber;

    public SavedLoginUser(String id, String userName, String cin, String accountNumber, LoginType type) {
        this.id = id;
        this.userName = userName;
        this.type = type;
        this.cin = cin;
        this.uniqueId = id;
        this.accountNumber = accountNumber;
    }


    public String getId() {
        return id;
    }

    /**
     * Example: "12345678" gives "****5678"; strings of length 0 or 1 are returned unchanged.
     */
    public static String obfuscate(String obfuscatea) {
        int accountLen = obfuscatea.length();
        if (accountLen > 1) {
            // masks everything except the last DISPLAY_DIGIT characters (at least the first one)
            int digitStart = accountLen - SavedLoginUser.DISPLAY_DIGIT;
            // For "123" the start would be -1, so it becomes 1 and the result is "*23".
            if (digitStart <= 0)
                digitStart = 1;
            String account1 = obfuscatea.substring(0, digitStart).replaceAll(".", "*");
            String account2 = obfuscatea.substring(digitStart, accountLen);
            return account1 + account2;
        }
        return obfuscatea;
    }

    public String getUserName() {
        // A null name yields "" and never reaches capitalizeEachPart.
        return null == this.userName ? "" : TextFormatKt.capitalizeEachPart(this.userName);
    }

    public String getCin() {
        return cin;
    }

    public String getUniqueId() {
        return uniqueId;
    }


    public void setId(String id) {
        this.id = id;
    }

    public LoginType getType() {
        return type;
    }

    public void setType(LoginType type) {
        this.type = type;
    }

    public boolean requiresFingerprintUpdate() {
        return requiresFingerprintUpdateText != null;
    }

    public boolean requiresPasswordRetyping() {
        return requiresPasswordRetypingText != null;
    }

    public String getRequiresFingerprintUpdateText() {
        return requiresFingerprintUpdateText;
    }

    public String getRequiresPasswordRetypingText() {
        return requiresPasswordRetypingText;
    }

    public void setRequiresFingerprintUpdateText(String requiresFingerprintUpdateText) {
        this.requiresFingerprintUpdateText = requiresFingerprintUpdateText;
    }

    public void setRequiresPasswordRetypingText(String requiresPasswordRetypingText) {
        this.requiresPasswordRetypingText = requiresPasswordRetypingText;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public boolean hasReinforcedLogin() {
        return hasReinforcedLogin(type, uniqueId);
    }

    /**
     * Only a reinforced login type qualifies; the id must then be usable by ConfirmHelper and
     * migrated to mobile confirmation, and the migration check runs only if the first check
     * passes.
     */
    public static boolean hasReinforcedLogin(LoginType type, String uniqueId) {
        if (hasReinforcedLoginType(type, uniqueId))
            return ConfirmHelper.helper.isUsableId(uniqueId) && RequestBuilder.Migration.hasMigratedToMobileConfirmation(uniqueId);
        return false;
    }

    public boolean hasReinforcedLoginType() {
        return hasReinforcedLoginType(type, uniqueId);
    }

    private static boolean hasReinforcedLoginType(LoginType type, String uniqueId) {
        // Both PIN types qualify outright; FINGERPRINT qualifies only with a non-null uniqueId
        // that has no stored password. DEFAULT, NEW and a null type never qualify.
        if (type == LoginType.PASSWORD_AND_PIN_CODE || type == LoginType.PIN_CODE)
            return true;
        if (type == LoginType.FINGERPRINT && uniqueId != null) {
            if (!FingerprintAuth.Companion.hasStoredPassword(uniqueId)) {
                return true;
            }
        }

        return false;
    }


    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || !(object instanceof SavedLoginUser)) {
            return false;
        }
        SavedLoginUser userAccount2 = (SavedLoginUser) object;

        // Case-insensitive match on uniqueId: two users with a null uniqueId are equal, while a
        // null and a non-null one are not.
        if (uniqueId != null) {
            return uniqueId.equalsIgnoreCase(userAccount2.uniqueId);
        } else if (userAccount2.uniqueId != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null uniqueId hashes to 0, which fits equals treating all null ids as equal.
        if (uniqueId == null) {
            return 0;
        }
        // Consistent with equalsIgnoreCase: each char is folded the same way before hashing.
        int hash = 0;
        for (int i = 0; i < uniqueId.length(); i++) {
            // Uses the same base-31 scheme as String.hashCode, so "Ab" and "aB" both give 31 * 97
            // + 98 = 3105.
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(uniqueId.charAt(i)));
        }
        return hash;
    }

    /**
     * Only PIN_CODE, PASSWORD_AND_PIN_CODE and FINGERPRINT can make hasReinforcedLoginType true.
     */
    public enum LoginType {
        DEFAULT,
        NEW,
        FINGERPRINT,
        PIN_CODE,
        PASSWORD_AND_PIN_CODE,
    }


}
