/*
 * Fixes the generic response payload type to MailSettings.
 */
package app.ui;

public final class MailSettingsResponseHolder extends BaseResponse<MailSettings> {}
