package app.ui;

/**
 * Holds one token string behind a static instance, which nothing here assigns.
 */
public final class TokenHolder extends DateSupport {
    public String token;
    public static TokenHolder instance;
}
