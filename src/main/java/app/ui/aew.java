package app.ui;

/** An HTTP response under its short name: aUx is the body, AUX the headers. */
public class aew {
    public final ResponseBody2 aUx;
    public final ael AUX;
    final okhttp3.Response raw;

    aew(okhttp3.Response raw) {
        this.raw = raw;
        this.aUx = new ResponseBody2(raw.body());
        this.AUX = EventType.of(raw.headers());
    }

    /** The last value of the named header, or null. */
    public static String aux(aew response, String name) {
        return ael.auX.aux(response.AUX.Aux, name);
    }
}
