/*
 * A StreamKey subclass that takes a string; null throws, but only after the superclass constructor
 * has run.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class NamedStringRequest extends StreamKey {
    public NamedStringRequest(String str) {
        super(str);
        Intrinsics.checkNotNullParameter(str, "");
    }
}
