package util;

/** A box that a callback fills and the caller then reads (the app.ui.aUx capture with plain names). */
public class ResultHolder<T> extends app.ui.aUx<T> {
    public T get() {
        return aUx();
    }

    public void set(T value) {
        aUx(value);
    }
}
