package app.ui;

/**
 * Represents an error that has occurred as a result of a web service call.
 */
public final class WebViewErrorInfo {
    /**
     * Creates an instance of ErrorInfo.
     */
    public WebViewErrorInfo() {

    }

    /**
     * Creates an instance of ErrorInfo.
     *
     * @param url The url that caused the error.
     * @param errorCode The error code of the error that has happened.
     * @param description The description of the error that has happened.
     */
    public WebViewErrorInfo(String url, Integer errorCode, String description) {
        // errorCode may be null, because it is boxed.
        this.url = url;
        this.errorCode = errorCode;
        this.description = description;
    }

    /**
     * The url that caused the error.
     */
    private String url;

    /**
     * The error code of the error that has occurred.
     */
    public Integer errorCode;

    /**
     * The description of the error.
     */
    private String description;

    /**
     * Serves as a human-readable representation of the ErrorInfo object.
     *
     * @return The string representation of the object.
     */
    @Override
    public final String toString() {
        // Null fields print as "null", for example "url null errorCode 500 description null".
        return new StringBuilder().append("url ").append(url)
                .append(" errorCode ").append(errorCode)
                .append(" description ").append(description)
                .toString();
    }
}
