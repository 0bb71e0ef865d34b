package app.ui;

/**
 * The application singleton under the name most screens use; BankApplication is the one
 * concrete class.
 */
public abstract class MainApplication extends Spid {

	public static MainApplication instance;

	// Re-reads the locale after the language setting changed (CurrentSession.setLocale).
	public abstract void refreshLocale();

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
	}
}
