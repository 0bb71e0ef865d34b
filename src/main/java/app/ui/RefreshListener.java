package app.ui;

/**
 * Receives one page of mails (a folder's or a conversation's) once its request has been parsed.
 */
public interface RefreshListener extends ServiceCallback {
    void onRefresh(MailPage page);
}
