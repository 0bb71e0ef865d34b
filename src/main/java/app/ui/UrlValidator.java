package app.ui;

/** What an HTTP method allows: a body (isQueryMethod) or a body it must have (isBodyMethod). */
public final class UrlValidator {
    private UrlValidator() {
    }

    /** True when the method may carry a body, so parameters go in the body, not the query. */
    public static boolean isQueryMethod(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /** True when the method must carry a body, even an empty one. */
    public static boolean isBodyMethod(String method) {
        return method.equals("POST") || method.equals("PUT") || method.equals("PATCH");
    }

    public static boolean allowsBody(String method) {
        return isQueryMethod(method);
    }

    public static boolean requiresBody(String method) {
        return isBodyMethod(method);
    }
}
