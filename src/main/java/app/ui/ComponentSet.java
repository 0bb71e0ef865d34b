/*
 * Groups the shared ViewSettings with an IndicatorDrawer built from it; callback and view stay
 * null until a caller assigns them.
 */
package app.ui;

public final class ComponentSet {
    public Callback callback;
    public IndicatorDrawer helper;
    public ServiceCall view;
    public ViewSettings model;

    public
    ComponentSet(ViewSettings model) {
        this.model = model;
        this.helper = new IndicatorDrawer(model);
    }


    public interface Callback {
    }
}
