package app.ui;

/** Response headers under their short name: Aux holds names and values, auX.aux finds one. */
public final class ael extends EventType {
    public final String[] Aux;

    public ael(String[] namesAndValues) {
        super(namesAndValues);
        this.Aux = namesAndValues;
    }

    public static final class auX {
        public static String aux(String[] namesAndValues, String name) {
            return HeaderParser.findHeader(namesAndValues, name);
        }
    }
}
