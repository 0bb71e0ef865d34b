package app.ui;

/** Short name of kotlin.reflect.KDeclarationContainer: something that declares members (a class or package). */
public interface aaH extends kotlin.reflect.KDeclarationContainer {
}
