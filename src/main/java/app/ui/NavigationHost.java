package app.ui;

public final class NavigationHost extends SingletonBase implements AppPreferences {
    public static NavigationHost instance2;
    public CustomDataHolder navigator;

    public static final class Marker2 {
    }
}
