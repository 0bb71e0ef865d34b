package app.ui;

/** Short name of kotlin.jvm.functions.Function0: a no-argument function returning R. */
public interface ZD<R> extends kotlin.jvm.functions.Function0<R> {
}
