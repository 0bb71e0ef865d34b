package app.ui;

/**
 * Valeurs d'alpha et de décalage, symétriques autour du centre.
 */
public final class ShadeConstants {


    /**
     * Entries with the same index form a pair: alpha 255 at offset 0, fading to 51 at offsets -2
     * and 2.
     */
    private static final Integer[] ALPHA_VALUES = new Integer[]{51, 122, 255, 122, 51};
    private static final Float[] OFFSET_VALUES = new Float[]{-2.0F, -1.0F, 0.0F, 1.0F, 2.0F};

    /**
     * The shared arrays are returned directly, so callers must not modify them.
     */
    public static final Integer[] getAlphaValues() {
        return ALPHA_VALUES;
    }

    public static final Float[] getOffsetValues() {
        return OFFSET_VALUES;
    }

}
