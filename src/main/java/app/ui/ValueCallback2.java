package app.ui;

/**
 * Callback that receives a single MailboxFolders through onValue.
 */
public interface ValueCallback2 extends ServiceCallback {
  void onValue(MailboxFolders mailboxFolders);
}
