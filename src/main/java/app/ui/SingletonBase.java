package app.ui;

public abstract class SingletonBase {
    public static SingletonBase instance;

    /**
     * Each construction overwrites instance, before any subclass constructor body runs.
     */
    public SingletonBase() {
        instance = this;
    }
}
