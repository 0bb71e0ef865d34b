package app.ui;

/** Listener of the login request (AuthPage): also receives the user read from the response. */
public interface IdeListener extends ServiceCallback {
    void onUserData(UserAccount userData);
}
