package app.ui;

/** A step run when an {@link auX} task completes (bolts' Continuation). */
public interface Aux<T, R> {
    R then(auX<T> task) throws Exception;
}
