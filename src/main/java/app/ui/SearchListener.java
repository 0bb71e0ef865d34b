package app.ui;

import java.util.ArrayList;

/** Receives one page of a security search and the number of pages. */
public interface SearchListener extends ServiceCallback {
    void onResultsLoaded(ArrayList<ListedSecurity> items, int totalPages);
}
