package app.ui;

/** Headers under their short name: Aux holds names and values, auX.aux finds one. */
public class ael {
    public final String[] Aux;

    public ael(String[] namesAndValues) {
        this.Aux = namesAndValues;
    }

    public static final class auX {
        /** The last value of the named header, ignoring case; null when absent. */
        public static String aux(String[] namesAndValues, String name) {
            for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
                if (name.equalsIgnoreCase(namesAndValues[i])) {
                    return namesAndValues[i + 1];
                }
            }
            return null;
        }
    }
}
