package app.ui;

import kotlin.reflect.KDeclarationContainer;

/**
 * Adds getJavaClass to KDeclarationContainer. The wildcard lets any class be returned.
 */
public interface ClassProvider extends KDeclarationContainer {
    Class<?> getJavaClass();
}
