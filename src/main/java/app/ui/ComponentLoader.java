package app.ui;

/**
 * Each construction builds one LoadableComponent and keeps no reference to it.
 */
public class ComponentLoader {
    public ComponentLoader() {
        // the instance is created only for its side effects
        new LoadableComponent(null, 1, null);
    }
}
