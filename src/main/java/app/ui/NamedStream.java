/*
 * StreamKey whose name must be non-null; the check runs only after super(str).
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class NamedStream extends StreamKey {
    public NamedStream(String str) {
        super(str);
        Intrinsics.checkNotNullParameter(str, "");
    }
}
