package app.ui;

/**
 * Callback that receives a single AssistMessage through onSession.
 */
public interface SessionCallback extends ServiceCallback {
  void onSession(AssistMessage mailRequest2);
}
