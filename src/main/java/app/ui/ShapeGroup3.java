/*
 * Holds a named, switchable list of shape sources and hands itself to a new ShapeRenderer whenever
 * a renderer is requested. Two static parsers read arrays of "key=value" strings and return a
 * ResultHolder that wraps a QueryBuilder. fromQuery always builds from an empty string.
 * fromResponse builds from the last "x-source" value it finds, or from null. The full constructor
 * or callers set the three public fields directly, and toString reads them.
 */
package app.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

public final class ShapeGroup3 implements ShapeSource {
    public static String VERSION = "1.0.0";
    public static String API_VERSION = "1.0.0";

    public boolean enabled;
    public String name;
    public List<ShapeSource> shapes;

    /**
     * Leaves name and shapes null and enabled false, so shapes must be assigned before toString is
     * called, because toString dereferences the list.
     */
    public ShapeGroup3() {
    }

    // Known keys are decoded and matched, but their values are not applied to the builder.
    public static ResultHolder fromQuery(String[] parameters) {
        // The builder is created from an empty string before the loop and is returned unchanged,
        // so the result is the same for any input, including an empty array.
        QueryBuilder builder = new QueryBuilder("");
        for (int i = 0; i < parameters.length; i++) {
            // Splitting on every "=" turns "a=b=c" into three parts and "a=" into one, because
            // trailing empty parts are dropped. The length check below skips both.
            String[] pair = parameters[i].split("=");
            if (pair.length == 2) {
                try {
                    // Every Java platform supports UTF-8, so the empty catch is not reached in
                    // practice. "Paris%2010" decodes to "Paris 10". A malformed escape such as
                    // "%2" throws an IllegalArgumentException, which is not caught here.
                    pair[1] = URLDecoder.decode(pair[1], "UTF-8");
                } catch (UnsupportedEncodingException ignored) {
                }
                // Keys are compared exactly and case-sensitively. A key that matches no branch
                // falls through with no effect.
                if (pair[0].equals("x-source")) {
                } else if (pair[0].equals("id")) {
                } else if (pair[0].equals("type")) {
                } else if (pair[0].equals("etat")) {
                } else if (pair[0].equals("idVehicle")) {
                } else if (pair[0].equals("dt")) {
                } else if (pair[0].equals("hr")) {
                } else if (pair[0].equals("hra")) {
                } else if (pair[0].equals("dta")) {
                } else if (pair[0].equals("adr")) {
                } else if (pair[0].equals("ville")) {
                } else if (pair[0].equals("cp")) {
                } else if (pair[0].equals("nTemoin_1")) {
                } else if (pair[0].equals("pTemoin_1")) {
                } else if (pair[0].equals("adTemoin_1")) {
                } else if (pair[0].equals("cpTemoin_1")) {
                } else if (pair[0].equals("vTemoin_1")) {
                } else if (pair[0].equals("telTemoin_1")) {
                } else if (pair[0].equals("mailTemoin_1")) {
                } else if (pair[0].equals("nTemoin_2")) {
                } else if (pair[0].equals("pTemoin_2")) {
                } else if (pair[0].equals("adTemoin_2")) {
                } else if (pair[0].equals("cpTemoin_2")) {
                } else if (pair[0].equals("vTemoin_2")) {
                } else if (pair[0].equals("telTemoin_2")) {
                } else if (pair[0].equals("mailTemoin_2")) {
                } else if (pair[0].equals("nTemoin_3")) {
                } else if (pair[0].equals("pTemoin_3")) {
                } else if (pair[0].equals("adTemoin_3")) {
                } else if (pair[0].equals("cpTemoin_3")) {
                } else if (pair[0].equals("vTemoin_3")) {
                } else if (pair[0].equals("telTemoin_3")) {
                } else if (pair[0].equals("mailTemoin_3")) {
                } else if (pair[0].equals("nTemoin_4")) {
                } else if (pair[0].equals("pTemoin_4")) {
                } else if (pair[0].equals("adTemoin_4")) {
                } else if (pair[0].equals("cpTemoin_4")) {
                } else if (pair[0].equals("vTemoin_4")) {
                } else if (pair[0].equals("telTemoin_4")) {
                } else if (pair[0].equals("mailTemoin_4")) {
                } else if (pair[0].equals("immatA")) {
                } else if (pair[0].equals("typeA")) {
                } else if (pair[0].equals("remA")) {
                } else if (pair[0].equals("nAssA")) {
                } else if (pair[0].equals("pAssA")) {
                } else if (pair[0].equals("cpAssA")) {
                } else if (pair[0].equals("acpA")) {
                } else if (pair[0].equals("contratA")) {
                } else if (pair[0].equals("nCondA")) {
                } else if (pair[0].equals("pCondA")) {
                } else if (pair[0].equals("telCondA")) {
                } else if (pair[0].equals("mailCondA")) {
                } else if (pair[0].equals("ptChocA")) {
                } else if (pair[0].equals("degatsA")) {
                } else if (pair[0].equals("circA")) {
                } else if (pair[0].equals("obsA")) {
                } else if (pair[0].equals("typeSignA")) {
                } else if (pair[0].equals("immatB")) {
                } else if (pair[0].equals("typeB")) {
                } else if (pair[0].equals("remB")) {
                } else if (pair[0].equals("nAssB")) {
                } else if (pair[0].equals("pAssB")) {
                } else if (pair[0].equals("cpAssB")) {
                } else if (pair[0].equals("acpB")) {
                } else if (pair[0].equals("contratB")) {
                } else if (pair[0].equals("nCondB")) {
                } else if (pair[0].equals("pCondB")) {
                } else if (pair[0].equals("telCondB")) {
                } else if (pair[0].equals("mailCondB")) {
                } else if (pair[0].equals("ptChocB")) {
                } else if (pair[0].equals("degatsB")) {
                } else if (pair[0].equals("circB")) {
                } else if (pair[0].equals("obsB")) {
                } else if (pair[0].equals("typeSignB")) {
                } else if (pair[0].equals("assNom")) {
                } else if (pair[0].equals("assPrenom")) {
                } else if (pair[0].equals("assCP")) {
                } else if (pair[0].equals("assImmat")) {
                } else if (pair[0].equals("assContrat")) {
                } else if (pair[0].equals("cndNom")) {
                } else if (pair[0].equals("cndPrenom")) {
                } else if (pair[0].equals("cndTel")) {
                } else if (pair[0].equals("cndMail")) {
                } else if (pair[0].equals("zrAss")) {
                }
            }
        }
        return new ResultHolder(builder);
    }

    // Only the "x-source" value is kept; the other known keys are matched but ignored.
    public static ResultHolder fromResponse(String[] response) {
        // Stays null unless an "x-source" entry with a value appears, so an array without one
        // yields a builder constructed from null.
        String bp = null;

        for (int i = 0; i < response.length; i++) {
            // Unlike fromQuery, this method does not URL-decode values and checks the key before
            // the length. An entry with no "=" is still compared as a whole.
            String[] pair = response[i].split("=");
            if (pair[0].equals("x-source")) {
                // A later "x-source" entry overwrites an earlier one. "x-source=" splits into one
                // part and keeps the previous value. For example, ["x-source=a", "x-source=b"]
                // yields "b".
                if (pair.length == 2) bp = pair[1];
            } else if (pair[0].equals("cstID")) {
            } else if (pair[0].equals("errorCode")) {
            } else if (pair[0].equals("errorMsg")) {
            }
        }
        return new ResultHolder(new QueryBuilder(bp));
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show up in this
     * group.
     */
    public ShapeGroup3(String name, List<ShapeSource> list, boolean enabled) {
        this.name = name;
        this.shapes = list;
        this.enabled = enabled;
    }

    @Override
    public Renderer createRenderer(RenderContext composition, BaseLayer layer) {
        // Builds a fresh renderer from the given context, layer and this group on every call.
        // Nothing is cached.
        return new ShapeRenderer(composition, layer, this);
    }

    public String toString() {
        // A name "g" with shapes printing as A and B gives "ShapeGroup{name='g' Shapes: [A, B]}".
        // A null name prints as "null", but a null shapes list throws a NullPointerException.
        return "ShapeGroup{name='" + this.name + "' Shapes: " + Arrays.toString(this.shapes.toArray()) + '}';
    }

    public static final class ResultHolder {
        /**
         * The two factory methods always set this to a newly constructed QueryBuilder, never null.
         */
        public QueryBuilder payload;

        public ResultHolder(QueryBuilder payload) {
            this.payload = payload;
        }
    }
}
