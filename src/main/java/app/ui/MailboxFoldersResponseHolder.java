/*
 * Fixes the generic response payload type to MailboxFolders.
 */
package app.ui;

public final class MailboxFoldersResponseHolder extends BaseResponse<MailboxFolders> {}
