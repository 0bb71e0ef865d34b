package app.ui;

/**
 * L'interface universelle pour formatter une valeur de liste et générer une valeur formattée à représenter dans une page
 */
public interface DisplayValueFormatter
{
        /**
         * Formate une valeur de liste en valeur formattée
         *
         * @param obj la valeur de la liste à formatter (le type doit être toujours le même)
         * @param s : optionnel, des données supplémentaires à utiliser pour le formattage
         * @return une valeur formattée correspondant à la valeur de liste ou null si ce n'est pas une instance valide
         */
    public abstract String format2(Object obj, String... s);
}
