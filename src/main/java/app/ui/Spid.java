package app.ui;

/**
 * The application singleton as the server-driven page ("SPID") screens reach it.
 */
public abstract class Spid extends BaseApplication {

	public static Spid instance;

	public static Spid getInstance() {
		return instance;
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
