package app.ui;

import app.ui.MailFolder.FolderType;

/**
 * Told when a mail or conversation has been moved (archived, trashed, deleted) to another folder.
 */
public interface MoveListener extends ServiceCallback {
    /** Called with the destination folder once the move succeeded. */
    void onMoved(FolderType typeTo);
}
