package app.ui;

/**
 * Marks ViewPagerFragment as the source of its pager's pages; no member of it is called.
 */
public interface PageSource {
}
