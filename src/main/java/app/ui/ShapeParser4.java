/*
 * Reads one keyed object into a tI built from the nm string, the hd flag and the items of the it
 * array. Each it element goes through cOm8.AUx and is kept only when non-null, so unrecognised
 * items drop out without ending the loop. Other keys are passed to CoN.
 */
package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ui.AuX;
import app.ui.LPt2;
import app.ui.cOm8;
import app.ui.tI;
import app.ui.vL;

final class ShapeParser4 {
    /**
     * parseShape relies on this order: index 0 is nm, 1 is hd and 2 is it.
     */
    private static LPt2.Aux KEYS = LPt2.Aux.auX("nm", "hd", "it");

    static tI parseShape(LPt2 jsonReader2, AuX e) throws IOException {
        tI shapeGroup3;
        List arrayList = new ArrayList();
        String str = null;
        boolean z = false;
        while (jsonReader2.Con()) {
            int selectName = jsonReader2.aUx(KEYS);
            if (selectName == 0) {
                str = jsonReader2.coN();
            } else if (selectName != 1) {
                if (selectName != 2) {
                    jsonReader2.CoN();
                } else {
                    jsonReader2.aux();
                    while (jsonReader2.Con()) {
                        vL.AUx contentModel = cOm8.AUx(jsonReader2, e);
                        if (contentModel != null) {
                            arrayList.add(contentModel);
                        }
                    }
                    jsonReader2.AUx();
                }
            } else {
                z = jsonReader2.aUX();
            }
        }
        // Missing keys leave the name null, the flag false and the item list empty.
        shapeGroup3 = new tI(str, arrayList, z);
        return shapeGroup3;
    }
}
