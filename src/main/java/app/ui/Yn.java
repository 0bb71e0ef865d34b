package app.ui;

import java.io.Serializable;

/** Short name of kotlin.Pair: two values, read with getFirst and getSecond. */
public final class Yn<A, B> implements Serializable {
    private final A first;
    private final B second;

    public Yn(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Yn)) return false;
        Yn<?, ?> other = (Yn<?, ?>) o;
        return java.util.Objects.equals(first, other.first) && java.util.Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(first) * 31 + java.util.Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
