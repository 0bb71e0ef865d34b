/*
 * Bridges animation updates to a UI callback. The constructor builds ScreenComponents, makes sure
 * a ViewSettings model exists, and wires that model and this object into an HttpClientFactory.
 * Each reported value is stored on the presenter before the callback is told to update.
 */
package app.ui;

public final class IndicatorBinder implements AnimatorFactory.Listener {
    Callback callback;
    ScreenComponents components;
    HttpClientFactory controller;

    interface Callback {
        void onUpdate();
    }

    IndicatorBinder(Callback callback) {
        this.callback = callback;
        this.components = new ScreenComponents();
        // Creates the model only when ScreenComponents left it unset, so the factory below always
        // receives a non-null model.
        if (this.components.model == null) {
            this.components.model = new ViewSettings();
        }
        this.controller = new HttpClientFactory(this.components.model, this);
    }

    @Override
    public final void onValueChanged(ServiceCall showValueRequest) {
        // Stores the value before notifying, so the callback reads the new value. Null values are
        // stored as well, and a null callback simply skips notification.
        this.components.presenter.view = showValueRequest;
        if (this.callback != null) {
            this.callback.onUpdate();
        }
    }
}
