package app.ui;

/** Short name of kotlin.jvm.functions.Function2: a two-argument function. */
public interface ZP<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
