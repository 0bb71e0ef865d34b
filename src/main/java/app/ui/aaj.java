package app.ui;

import kotlin.reflect.KDeclarationContainer;

/**
 * Short name of kotlin.jvm.internal.PropertyReference1Impl: the reference the compiler makes for
 * a delegated property (owner, name, JVM getter signature).
 */
public class aaj extends kotlin.jvm.internal.PropertyReference1Impl implements aaK {
    public aaj(KDeclarationContainer owner, String name, String signature) {
        super(owner, name, signature);
    }
}
