/*
 * Service callback that receives one MailboxFolders value through onValue.
 */
package app.ui;

public interface MailboxFoldersCallback extends ServiceCallback {
  void onValue(MailboxFolders mailboxFolders);
}
