package app.ui;

import java.util.HashSet;
import java.util.Set;

import app.ui.aeA;

public final class StringSetRegistry implements aeA {
    /**
     * Static, so all instances share one set. HashSet is not synchronized.
     */
    private static final Set<String> seenKeys = new HashSet();

    @Override
    public final void Aux(String str) {
        if (!seenKeys.contains(str)) {
            seenKeys.add(str);
        }
    }

    @Override
    public final void aUx(String str) {
        if (!seenKeys.contains(str)) {
            seenKeys.add(str);
        }
    }
}
