package app.ui;

import java.util.ArrayList;

/** Receives a ranking page: the criteria lists (indices, comparisons) and the merged page of quotes. */
public interface PalmaresListener extends ServiceCallback {
    void onResultsLoaded(ArrayList<RankingEntry> results, ArrayList<RankingEntry> ValueList, FieldSpec paging);
}
