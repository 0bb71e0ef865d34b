package app.ui;

/** Short name of kotlin.reflect.KProperty1: a property read from a receiver. */
public interface aaK<T, V> extends kotlin.reflect.KProperty1<T, V> {
}
