package util;

/** Holds one value handed over from a callback thread to the waiting thread. */
public class ResultHolder<T> {
    private volatile T value;

    public void set(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
