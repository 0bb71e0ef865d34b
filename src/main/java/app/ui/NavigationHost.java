package app.ui;

public final class NavigationHost extends SingletonBase implements AppPreferences {
    public static NavigationHost instance2;
    public CustomDataHolder navigator;

    public static final class Marker2 {
        /** The subscriber method EventBus 2 requires of what BankApplication registers; nothing posts one, so it is never called. */
        public void onEvent(CustomDataHolder checks) {
            instance2.navigator = checks;
        }
    }
}
