package app.ui;

/**
 * Callback that receives a single FrameList through onItem.
 */
public interface ItemCallback extends ServiceCallback {
    void onItem(FrameList frameList);
}
