package app.ui;

import android.content.Context;

/**
 * The application singleton as most of the app reaches it (AppContext.instance, getInstance(),
 * INSTANCE, context), and the session manager the application hands out as its repository.
 */
public abstract class AppContext extends EIApplication {

	public static AppContext instance;
	public static AppContext INSTANCE;
	public static Context context;

	// Null until onCreate has run.
	public static AppContext getInstance() {
		return instance;
	}

	// For callers that write AppContext.getString(id) without an instance; the Integer parameter
	// keeps it apart from Context.getString(int).
	public static String getString(Integer resId) {
		return instance.getString(resId.intValue());
	}

	// Downloaded files go to this folder inside filesDir, the one EIApplication.onCreate empties.
	public String getBaseDir() {
		return getFlavorId();
	}

	public abstract SessionManager getSession();

	@Override
	public SessionManager getRepository() {
		return getSession();
	}

	public abstract void cleanCaches();

	@Override
	public void onCreate() {
		// Set before EIApplication.onCreate, whose session and module setup may reach them.
		instance = this;
		INSTANCE = this;
		context = this;
		super.onCreate();
	}
}
