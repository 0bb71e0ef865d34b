package app.ui;

import okhttp3.HttpUrl;

/** An HTTP URL (okhttp3.HttpUrl). */
public final class aeq {
    public static final auX auX_3 = new auX();
    public final HttpUrl url;

    public aeq(HttpUrl url) {
        this.url = url;
    }

    /** Parses an http or https URL; throws IllegalArgumentException when it is not one. */
    public static aeq Aux(String url) {
        return new aeq(HttpUrl.get(url));
    }

    public static aeq aux(String url) {
        return Aux(url);
    }

    public String getHost() {
        return url.host();
    }

    public AUx aUX() {
        return new AUx(url.newBuilder());
    }

    @Override
    public String toString() {
        return url.toString();
    }

    public static final class auX {
        public static aeq aux(String url) {
            return aeq.Aux(url);
        }
    }

    /** URL builder: aux adds a query parameter, auX builds. */
    public static final class AUx {
        private final HttpUrl.Builder builder;

        AUx(HttpUrl.Builder builder) {
            this.builder = builder;
        }

        public AUx aux(String name, String value) {
            builder.addQueryParameter(name, value);
            return this;
        }

        public aeq auX() {
            return new aeq(builder.build());
        }
    }
}
