package app.ui;

/** Short name of kotlin.jvm.functions.Function1: a one-argument function. */
public interface Zz<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
