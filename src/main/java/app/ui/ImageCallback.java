package app.ui;

/**
 * Passes only a MailFolder.FolderType value, not an image.
 */
public interface ImageCallback extends ServiceCallback {
  void onImage(MailFolder.FolderType folderType);
}
