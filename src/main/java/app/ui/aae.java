package app.ui;

import kotlin.jvm.internal.Intrinsics;

/** Short name of kotlin.jvm.internal.Intrinsics' null checks. */
public final class aae {
    private aae() {
    }

    /** A value the code relies on being non-null (Intrinsics.checkNotNullExpressionValue). */
    public static void auX(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A non-null parameter (Intrinsics.checkNotNullParameter). */
    public static void Aux(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
