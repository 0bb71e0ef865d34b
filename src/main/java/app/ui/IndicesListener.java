package app.ui;

import java.util.ArrayList;

/** Receives the list of market indices. */
public interface IndicesListener extends ServiceCallback {
    void onIndicesLoaded(ArrayList<IndexQuote> items);
}
