/*
 * Serializable entry tagged with one of two type constants, holding a label and a value as
 * strings. toString yields the label, which is null until set.
 */
package app.ui;

import java.io.Serializable;

public class RankingEntry implements Serializable {
    // Types possibles
    public static final int TYPE_INDICE=0;
    public static final int TYPE_PALMARES=1;
    // Variables
    public int type=-1;
    public String libelle=null;
    public String valeur=null;
    public RankingEntry(int type){
        this.type=type;
    }

    @Override
    public String toString() {
        return libelle;
    }
}
