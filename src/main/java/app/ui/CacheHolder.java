package app.ui;

/**
 * Cached state of the followed-files (legal procedure) screens: one per process, created on first
 * use; the CLEAN_CACHE process empties it.
 */
public final class CacheHolder {
    public static CacheHolder instance;

    public Object data;
    public Object items;
    public Object selection;
    public Object response;
    public Object state;
    public boolean loaded;
    public boolean loading;
}
