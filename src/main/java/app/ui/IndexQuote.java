/*
 * Serializable quote record for a market index, with public fields set directly. The three float
 * prices start at -1.0, so a price that was never assigned reads -1.0 rather than 0. Every other
 * field starts null.
 */
package app.ui;

import java.io.Serializable;

public class IndexQuote implements Serializable {
    public float coursOuverture = -1.0f;
    public float coursPlusBas = -1.0f;
    public float coursPlusHaut = -1.0f;
    public SmartDate dateDernierCours = null;
    public String devise = null;
    public String libelle = null;
    public String source = null;
    public String urlImage = null;
    public String lieu = null;
    public String codePlace = null;
    public String montantDernierCours = null;
    public String variation1Jan = null;
    public String variation52sem = null;
    public String variationVeille = null;
    public String codeIndice = null;

    public IndexQuote() {
    }
}
