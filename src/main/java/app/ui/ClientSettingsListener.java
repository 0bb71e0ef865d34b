package app.ui;

/**
 * Receives the client settings (parametrage client) parsed by ClientSettingsRequest.
 */
public interface ClientSettingsListener extends ServiceCallback {
    void onResult(ClientSettings settings);
}
