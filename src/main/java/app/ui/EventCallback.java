package app.ui;

/**
 * Callback that receives a single RbtInfo through onEvent.
 */
public interface EventCallback extends ServiceCallback{
    void onEvent(RbtInfo rbtInfo);
}
