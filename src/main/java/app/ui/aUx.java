package app.ui;

/** A mutable box that lets anonymous continuations share a value (bolts' Capture). */
public class aUx<T> {
    private T value;

    public aUx() {
    }

    public aUx(T value) {
        this.value = value;
    }

    /** The current value. */
    public T aUx() {
        return value;
    }

    /** Replaces the value. */
    public void aUx(T value) {
        this.value = value;
    }
}
