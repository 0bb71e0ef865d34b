package app.ui;

/**
 * Objet avec une valeur formattée.
 * 
 */
abstract public class FormattedValue {
    /**
     * Retourne la valeur formattée
     * 
     * @param formatter : le formatter utilisé
     * @return la valeur formattée ou null si le formatter ne peut pas formatter la valeur
     */
    public String format(DisplayValueFormatter formatter)
    {
        // Same as passing no extra parameters. Formatters that need parameters, such as the
        // relative date ones, return null here.
        return format(formatter, new String[0]);
    }

    /**
     * Retourne la valeur formattée
     * 
     * @param formatter : le formatter utilisé
     * @param params : optionnel, des données supplémentaires à utiliser pour le formattage
     * @return la valeur formattée ou null si le formatter ne peut pas formatter la valeur
     */
    public String format(DisplayValueFormatter formatter, String... params)
    {
        // The formatter decides by the runtime type of this object. formatter must not be null.
        return formatter.format2(this, params);
    }
}
