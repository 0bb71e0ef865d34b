package app.ui;

/**
 * The application singleton as the server-driven page ("SPID") screens reach it.
 */
public abstract class Spid extends BaseApplication {

	public static Spid instance;

	// Read as Spid.instance.configuration by the server-page views.
	public SpidConfiguration getConfiguration() {
		return configuration();
	}

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
	}

	// The concrete application creates its feature modules itself in onCreate, so there is
	// nothing left to register here.
	@Override
	protected void setupModules() {
	}
}
