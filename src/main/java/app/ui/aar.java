package app.ui;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty1;

/** Short name of kotlin.jvm.internal.Reflection. */
public final class aar {
    private aar() {
    }

    /** The Kotlin class of a Java class (Reflection.getOrCreateKotlinClass). */
    public static KClass aux(Class javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }

    /** Registers a property reference (Reflection.property1); returns it. */
    public static KProperty1 Aux(PropertyReference1 reference) {
        return Reflection.property1(reference);
    }
}
