/*
 * Reads one keyed object from the LPt2 reader and builds a cOM5 from it. The outer loop dispatches
 * on the index aUx returns for SHAPE_KEYS and stores each recognised value in a local; unmatched
 * keys are passed to CoN. The d key holds an array of entries read with STOP_KEYS, and those
 * entries either set the offset or add to the dash list. Missing fields stay null or zero, except
 * opacity, which gets a fixed default.
 */
package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.AuX;
import app.ui.COM3;
import app.ui.COM4;
import app.ui.COm4;
import app.ui.CoM7;
import app.ui.LPt2;
import app.ui.Lpt4;
import app.ui.cOM5;
import app.ui.com9;
import app.ui.lpt1;

final class GradientParser {
    /**
     * The switch in parseGradient relies on this order: case n handles the key at position n.
     * Reordering or inserting keys here changes which local each key fills.
     */
    private static LPt2.Aux SHAPE_KEYS = LPt2.Aux.auX("nm", "c", "w", "o", "lc", "lj", "ml", "hd", "d");
    /**
     * Position 0 (n) names an entry and position 1 (v) supplies its value; any other key in an
     * entry is skipped.
     */
    private static final LPt2.Aux STOP_KEYS = LPt2.Aux.auX("n", "v");

    static cOM5 parseGradient(LPt2 jsonReader2, AuX e) throws IOException {
        List list = new ArrayList();
        float f = 0.0f;
        String str2 = null;
        COm4 offset = null;
        COM3 color = null;
        COm4 width = null;
        cOM5.AUx lineCap = null;
        cOM5.Aux lineJoin = null;
        boolean z2 = false;
        COM4 opacity = null;
        while (jsonReader2.Con()) {
            switch (jsonReader2.aUx(SHAPE_KEYS)) {
                case 0:
                    str2 = jsonReader2.coN();
                    break;
                case 1:
                    color = new COM3(lpt1.aUx(jsonReader2, e, 1.0f, CoM7.aux_3));
                    break;
                case 2:
                    width = AppHelpers.parseFloatValue(jsonReader2, e);
                    break;
                case 3:
                    opacity = new COM4(lpt1.aUx(jsonReader2, e, 1.0f, com9.aux));
                    break;
                case 4:
                    // The integer read here is treated as 1-based, so 1 selects the first cOM5.AUx
                    // constant. A value of 0, or one above the constant count, throws
                    // ArrayIndexOutOfBoundsException.
                    lineCap = cOM5.AUx.values()[jsonReader2.AUX() - 1];
                    break;
                case 5:
                    // Uses the same 1-based lookup for cOM5.Aux, with the same out-of-range
                    // failure.
                    lineJoin = cOM5.Aux.values()[jsonReader2.AUX() - 1];
                    break;
                case 6:
                    f = (float) jsonReader2.con();
                    break;
                case 7:
                    z2 = jsonReader2.aUX();
                    break;
                case 8:
                    jsonReader2.aux();
                    // Each array element is one entry object. value and str are reset per entry,
                    // so a missing v leaves value null rather than carrying over the previous
                    // entry's value.
                    while (jsonReader2.Con()) {
                        jsonReader2.aUx();
                        COm4 value = null;
                        String str = null;
                        while (jsonReader2.Con()) {
                            int selectName = jsonReader2.aUx(STOP_KEYS);
                            if (selectName != 0) {
                                if (selectName != 1) {
                                    jsonReader2.COn();
                                    jsonReader2.CoN();
                                } else {
                                    value = AppHelpers.parseFloatValue(jsonReader2, e);
                                }
                            } else {
                                str = jsonReader2.coN();
                            }
                        }
                        jsonReader2.Aux();
                        // str is dereferenced without a check, so each entry must carry an n key.
                        // Name o makes value the offset; d and g both add value to the list and
                        // set e.con to true; any other name drops the entry. Example: entries d 4,
                        // g 2 and o 1 give the list [4, 2] and offset 1.
                        int hashCode = str.hashCode();
                        int i;
                        if (hashCode != 100) {
                            if (hashCode != 103) {
                                if (hashCode == 111 && str.equals("o")) {
                                    i = 0;
                                } else {
                                    i = -1;
                                }
                            } else if (str.equals("g")) {
                                i = 2;
                            } else {
                                i = -1;
                            }
                        } else if (str.equals("d")) {
                            i = 1;
                        } else {
                            i = -1;
                        }
                        if (i == 0) {
                            offset = value;
                        } else if (i == 1 || i == 2) {
                            e.con = true;
                            list.add(value);
                        }
                    }
                    jsonReader2.AUx();
                    // A single dash entry is repeated to form a pair
                    if (list.size() == 1) {
                        // Example: a lone 5 becomes [5, 5]. An empty list, or one with two or more
                        // values, is kept as read.
                        list.add(list.get(0));
                    }
                    break;
                default:
                    jsonReader2.CoN();
                    break;
            }
        }
        // Without an o key, opacity becomes a one-element sequence holding 100 through Lpt4.
        // color, width, offset, lineCap and lineJoin are passed on as null when absent.
        COM4 opacityValue = opacity == null ? new COM4(Collections.singletonList(new Lpt4<>(Integer.valueOf(100)))) : opacity;
        return new cOM5(str2, offset, list, color, opacityValue, width, lineCap, lineJoin, f, z2);
    }
}
