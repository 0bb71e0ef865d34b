package app.ui

/**
 * The configuration loaded right after login, before the post-login requests read the features
 * (FeatureFlags): the server menu, which MenuResponseMapper stores on success. Only the stream's
 * last event (the fresh answer, not the cached menu) goes on, so the post-login steps run once.
 */
object ConfigurationRepository {
    fun configuration(): LinkResult =
        LinkResult(StreamKey("MENU_SERVICE_ID"), MenuStream.getMenuStream().stream.takeLast(1))
}
