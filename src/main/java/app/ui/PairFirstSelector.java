/*
 * Key selector returning a Pair's first element; filterParameters uses it to de-duplicate headers
 * by name.
 */
package app.ui;

import android.util.Pair;

import kotlin.jvm.functions.Function1;

final class PairFirstSelector implements Function1 {
    PairFirstSelector() {
    }

    public final Object invoke(Object obj) {
        Pair pair = (Pair)obj;
        return pair.first;
    }
}
