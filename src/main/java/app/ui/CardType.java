/*
 * Maps a lowercase text code to a card type. fromString trims the input and ignores case, so "
 * AMEX " or "Amex" gives AMEX, while null or an unknown code gives null.
 */
package app.ui;

public enum CardType {
    AMEX("amex");

    private String text;

    private CardType(String text) {
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    public static CardType fromString(String value) {
        CardType result = null;
        if (value != null) {
            for (CardType type : CardType.values()) {
                if (value.trim().equalsIgnoreCase(type.text)) {
                    result = type;
                    break;
                }
            }
        }
        return result;
    }
}
