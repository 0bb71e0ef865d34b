/*
 * Read-only iterator over an array that walks indices from zero upward. hasNext compares the
 * cursor with the array length, next reads the element and advances the cursor, and remove always
 * throws.
 */
package app.ui;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.Intrinsics;

public final  class ArrayIterator<T> implements Iterator<T>, KMappedMarker {

    private final T[] array;
    private int index;

    public ArrayIterator(T[] array) {
        Intrinsics.checkNotNullParameter(array, "");
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return index < array.length;
    }

    @Override
    public final T next() {
        try {
            try {
                // The index is incremented before the bounds check fails, so the catch steps it
                // back. For example, with length 2, index 2 becomes 3 and then 2 again, and the
                // error is rethrown as NoSuchElementException with the same message.
                return array[index++];
            } catch (ArrayIndexOutOfBoundsException e) {
                index--;
                String message;
                try {
                    Object obj = ArrayIndexOutOfBoundsException.class.getMethod("getMessage", null).invoke(e, null);
                    message = (String) obj ;
                } catch (Throwable t) {
                    Throwable throwable = t.getCause();
                    if (throwable == null) {
                        throw t;
                    }
                    throw throwable;
                }

                throw new NoSuchElementException(message);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Relance une exception contrôlée sans la déclarer
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException, so checked throwables pass through unchanged.
        throw (T) thrown;
    }
}
