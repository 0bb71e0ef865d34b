package app.ui;

/**
 * Callback that receives a single MailRequest2 through onSession.
 */
public interface SessionCallback extends ServiceCallback {
  void onSession(MailRequest2 mailRequest2);
}
