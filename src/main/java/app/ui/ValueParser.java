package app.ui;

/**
 *
 * L'interface universelle pour parser une valeur formattée pour générer une valeur de liste
 */
public interface ValueParser
{
    /**
     * Parse une valeur formattée pour générer une valeur de liste
     *
     * @param s la valeur formattée
     * @return une valeur de liste correspondant à la valeur formattée ou null si ce n'est pas une chaine de caractères valide
     */
    public FormattedValue parse2(String s);
}
