package app.ui;

/**
 * Adds getJavaClass to aaH. The wildcard lets any class be returned.
 */
public interface ClassProvider extends aaH {
    Class<?> getJavaClass();
}
