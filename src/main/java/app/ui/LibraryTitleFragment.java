/*
 * Shows a library title built from a name and a count, and fills the list by running a search with
 * wide-open bounds. On restore, the search runs only if no items are held yet. On resume, when the
 * session marks files as outdated, the flag is cleared, the count drops by one, and the title and
 * stored total are updated before the list is cleared and searched again.
 */
package app.ui;

import android.os.Bundle;

public class LibraryTitleFragment extends FileListFragment implements TitleProvider, Preparable {
    @Override public final String getTitleText() {
        return new StringFormatter("{lib} ({total})")
                .with("lib", updateEmptyView().getLibEta())
                .with("total", updateEmptyView().getTotal())
                .build().toString();
    }

    @Override public final void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);

        if (this.items2 == null) {
            this.search("", "", "00010101", "99991231", "0", "9999999999999999", "", "");
        }
    }

    @Override public void onResume() {
        super.onResume();
        if (this.session.filesOutdated) {
            this.session.filesOutdated = false;
            int total = updateEmptyView().getTotal() - 1;
            getHostActivity().setTitle(new StringFormatter("{lib} ({total})")
                    .with("lib", updateEmptyView().getLibEta())
                    .with("total", total)
                    .build().toString());
            // The reduced total is stored so that later getTitleText calls show the same number as
            // the title set here.
            updateEmptyView().setTotal(total);
            clearItems();
            hasRepo = false;
            this.search("", "", "00010101", "99991231", "0", "9999999999999999", "", "");
        }
    }
}
