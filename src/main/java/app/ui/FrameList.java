/*
 * Serializable holder of a CInsuranceFrame list that starts empty; setFrames replaces the
 * reference, so null can be stored.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class FrameList implements Serializable {
    private static final long serialVersionUID = 1;
    private ArrayList<CInsuranceFrame> frames = new ArrayList<>();

    public ArrayList<CInsuranceFrame> getFrames() {
        return this.frames;
    }

    public void setFrames(ArrayList<CInsuranceFrame> arrayList) {
        this.frames = arrayList;
    }
}
