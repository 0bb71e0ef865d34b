/*
 * Holds a set of serialisable values with plain getters and setters and no checks; the list field
 * holds RingbackTone entries.
 */
package app.ui;

import java.io.Serializable;
import java.util.ArrayList;

public class RbtInfo implements Serializable {

    /**
     * Kept at 1 so instances serialised earlier still deserialise while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String actgar = null;
    private String phanonrbt = null;
    private String mntrbttot = null;
    /**
     * Starts at -1 rather than 0 until a value is set.
     */
    private int nbrrbt = -1;
    private ArrayList<RingbackTone> tabrbt = new ArrayList<RingbackTone>();
    private String meo = null;

    private String urlcyb;

    public String getActgar() {
        return actgar;
    }

    public void setActgar(String actgar) {
        this.actgar = actgar;
    }

    public String getPhanonrbt() {
        return phanonrbt;
    }

    public void setPhanonrbt(String phanonrbt) {
        this.phanonrbt = phanonrbt;
    }

    public String getMntrbttot() {
        return mntrbttot;
    }

    public void setMntrbttot(String mntrbttot) {
        this.mntrbttot = mntrbttot;
    }

    public int getNbrrbt() {
        return nbrrbt;
    }

    public void setNbrrbt(int nbrrbt) {
        this.nbrrbt = nbrrbt;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this object; it starts
     * empty and is null only if setTabrbt stored null.
     */
    public ArrayList<RingbackTone> getTabrbt() {
        return tabrbt;
    }

    public void setTabrbt(ArrayList<RingbackTone> tabrbt) {
        this.tabrbt = tabrbt;
    }

    public String getMeo() {
        return meo;
    }

    public void setMeo(String meo) {
        this.meo = meo;
    }

    public String getUrlcyb() {
        return urlcyb;
    }

    public void setUrlcyb(String urlcyb) {
        this.urlcyb = urlcyb;
    }
}
