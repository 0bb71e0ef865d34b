/*
 * Builds one ViewSettings and passes that same instance to ComponentSet and IndicatorAttributes,
 * so both work on shared settings.
 */
package app.ui;

public final class ScreenComponents {
    public ViewSettings model;
    public ComponentSet presenter;
    public IndicatorAttributes controller;

    public
    ScreenComponents() {
        this.model = new ViewSettings();
        this.presenter = new ComponentSet(this.model);
        this.controller = new IndicatorAttributes(this.model);
    }
}
