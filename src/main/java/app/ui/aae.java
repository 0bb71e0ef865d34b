package app.ui;

/** Null checks of parameters (Aux) and of values returned by platform calls (auX). */
public final class aae {
    private aae() {
    }

    public static void Aux(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void auX(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
