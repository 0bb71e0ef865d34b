package app.ui;

/** Receives one page of video news. */
public interface VideoListener extends ServiceCallback {
    void onNewsLoaded(MarketVideo news);
}
