/*
 * Service callback that receives one MailFolderPage through onModel.
 */
package app.ui;

public interface ModelCallback extends ServiceCallback {
  void onModel(MailFolderPage mailFolderPage);
}
