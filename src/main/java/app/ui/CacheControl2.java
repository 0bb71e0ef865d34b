package app.ui;

import okhttp3.CacheControl;

/** A Cache-Control header value (okhttp3.CacheControl), as the image downloader builds it. */
public final class CacheControl2 {

    public static final CacheControl2 FORCE_CACHE = new CacheControl2(CacheControl.FORCE_CACHE);

    public final CacheControl cacheControl;

    private CacheControl2(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }

    /** The header value, e.g. "no-cache, no-store"; empty when no directive is set. */
    @Override
    public String toString() {
        return cacheControl.toString();
    }

    public static final class CacheControlBuilder {
        public boolean noCache;
        public boolean noStore;

        public CacheControl2 build() {
            CacheControl.Builder builder = new CacheControl.Builder();
            if (noCache) builder.noCache();
            if (noStore) builder.noStore();
            return new CacheControl2(builder.build());
        }
    }
}
