package app.ui;

import android.os.Bundle;

/**
 * The title reads "lib (total)" from the current record.
 */
public class LibraryTitleFragment extends BaseTitleFragment implements TitleProvider, CountListener {
    @Override public final String getTitleText() {
        return new StringFormatter("{lib} ({total})")
                .with("lib", getRecord().getLibEta())
                .with("total", getRecord().getTotal())
                .build().toString();
    }

    @Override public final void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);

        if (this.searchResults == null) {
            // Runs only when no results were restored. It uses the same arguments as onResume, so
            // keep both calls in step.
            this.search("", "", "00010101", "99991231", "0", "9999999999999999", "", "");
        }
    }

    @Override public void onResume() {
        super.onResume();
        // The flag is consumed once. The shown and stored total drop by one before the search runs
        // again, so 10 becomes "(9)".
        if (this.session.pendingRefresh) {
            this.session.pendingRefresh = false;
            int total = getRecord().getTotal() - 1;
            getHostActivity().setTitle(new StringFormatter("{lib} ({total})")
                    .with("lib", getRecord().getLibEta())
                    .with("total", total)
                    .build().toString());
            getRecord().setTotal(total);
            clearItems();
            hasRepo = false;
            this.search("", "", "00010101", "99991231", "0", "9999999999999999", "", "");
        }
    }
}
