/*
 * Builds two fixed arrays of cache singletons once, in the static initializer. The getters return
 * those same array objects, so any change a caller makes to an element is seen by every other
 * caller.
 */
package app.ui;

public final class ValidatorRegistry {
    private static final KeyedCache[] validators;
    private static final SecondaryCache[] singleValidators;
    static {
        // Four entries in this order. SecondaryCache.INSTANCE is in both this array and
        // singleValidators.
        validators = new KeyedCache[] {PrimaryCache.INSTANCE, SecondaryCache.INSTANCE, LargeKeyedCache.INSTANCE, SmallKeyedCache.INSTANCE};
        singleValidators = new SecondaryCache[] {SecondaryCache.INSTANCE};
    }

    public static final KeyedCache[] getValidators() {
        return validators;
    }

    public static final SecondaryCache[] getSingleValidators() {
        return singleValidators;
    }

}
