package app.ui;

public abstract class SingletonBase {
    public static SingletonBase instance;

    /**
     * Each construction overwrites instance, before any subclass constructor body runs.
     */
    public SingletonBase() {
        instance = this;
    }

    /** A stored value: the preference store the app reads its settings from (PreferenceStore). */
    public <T> T getValue(String key, com.google.gson.reflect.TypeToken<T> token, T fallback) {
        return PreferenceStore.getValue(key, token, fallback);
    }

    public boolean setValue(String key, Object value) {
        return PreferenceStore.setValue(key, value);
    }
}
