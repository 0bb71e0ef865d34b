package app.ui;

import android.util.Pair;

import app.ui.Zz;

/**
 * Key for filterParameters on headers: the exact, case-sensitive header name.
 */
final class PairFirstSelector implements Zz {
    PairFirstSelector() {
    }

    public final Object invoke(Object obj) {
        Pair pair = (Pair)obj;
        return pair.first;
    }
}
