/*
 * Holds a MailboxFolders and a MailSettings value behind a static instance, which nothing here
 * creates.
 */
package app.ui;

public final class ParamHolder extends DateSupport {
    public MailboxFolders primary;
    public MailSettings secondary;
    public static ParamHolder instance;
}
