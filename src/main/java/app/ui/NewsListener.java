package app.ui;

/** Receives one page of text news with its page number and the number of pages. */
public interface NewsListener extends ServiceCallback {
    void onPageLoaded(NewsCategories newsCategories, int page, int totalPages);
}
