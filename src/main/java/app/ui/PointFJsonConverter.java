/*
 * Singleton LPT2 converter that turns the reader's next value into a PointF scaled by f.
 */
package app.ui;

import android.graphics.PointF;

import java.io.IOException;

import app.ui.COm9;
import app.ui.LPT2;
import app.ui.LPt2;

public final class PointFJsonConverter implements LPT2 {
    public static final PointFJsonConverter INSTANCE = new PointFJsonConverter();

    private PointFJsonConverter() {
    }

    @Override
    public final Object Aux(LPt2 jsonReader2, float f) throws IOException {
        // Array and object tokens both go to COm9.Aux. A number token yields two successive con
        // values, each multiplied by f, after which CoN runs while Con returns true; for example,
        // 2 and 3 with f of 1.5 give PointF(3.0, 4.5). Any other token throws
        // IllegalArgumentException naming that token.
        LPt2.aux peek = jsonReader2.cOn();
        if (peek == LPt2.aux.BEGIN_ARRAY) {
            return COm9.Aux(jsonReader2, f);
        }
        if (peek == LPt2.aux.BEGIN_OBJECT) {
            return COm9.Aux(jsonReader2, f);
        }
        if (peek == LPt2.aux.NUMBER) {
            PointF pointF = new PointF(((float) jsonReader2.con()) * f, ((float) jsonReader2.con()) * f);
            while (jsonReader2.Con()) {
                jsonReader2.CoN();
            }
            return pointF;
        }
        StringBuilder sb = new StringBuilder("Cannot convert json to point. Next token is ");
        sb.append(peek);
        throw new IllegalArgumentException(sb.toString());
    }
}
