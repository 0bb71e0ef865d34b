package util;

/** A box that a callback fills and the caller then reads: bolts' Capture (get, set). */
public class ResultHolder<T> extends bolts.Capture<T> {
}
