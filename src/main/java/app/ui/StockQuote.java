/*
 * Serializable holder of public quote fields; strings start null, both int fields start at -1 and
 * accesDetail starts false.
 */
package app.ui;

import java.io.Serializable;

public class StockQuote implements Serializable {

    public String code = null;
    public String place = null;
    public String placeStr = null;
    public String libelle = null;
    public String currency = null;
    public String dernierCours = null;
    public String variationVeille = null;
    public int volumeEchange = -1;
    public int capitalEchange = -1;
    public boolean accesDetail = false;

}
