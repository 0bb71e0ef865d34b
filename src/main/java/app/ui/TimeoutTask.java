/*
 * When the timer fires, sets the owning application's timedOut flag; nothing here clears it.
 */
package app.ui;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {
	private EIApplication owner;

	public TimeoutTask(EIApplication application) {
		super();
		this.owner = application;
	}

	@Override
	public final void run(){
		owner.timedOut = true;
	}
}
