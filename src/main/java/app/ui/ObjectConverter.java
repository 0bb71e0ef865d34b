/*
 * Stateless singleton LPT2 implementation whose Aux passes the reader and the float unchanged to
 * COm9.Aux and returns its result.
 */
package app.ui;

import java.io.IOException;

import app.ui.COm9;
import app.ui.LPT2;
import app.ui.LPt2;

public final class ObjectConverter implements LPT2 {
    public static final ObjectConverter INSTANCE = new ObjectConverter();

    private ObjectConverter() {
    }

    @Override
    public final Object Aux(LPt2 jsonReader2, float f) throws IOException {
        return COm9.Aux(jsonReader2, f);
    }
}
