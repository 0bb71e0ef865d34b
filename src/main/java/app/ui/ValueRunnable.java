package app.ui;

import app.ui.ZD;
import app.ui.aae;

/**
 * Wraps a function in a Runnable
 *
 */
public final class ValueRunnable implements Runnable {
	private ZD function;
	public ValueRunnable() {
	}

	public ValueRunnable(ZD function) {
		this.function = function;
	}

	@Override
	public final void run() {
		// The no-argument constructor leaves function null, so run() then throws
		// NullPointerException.
		Object result = function.invoke();
		aae.auX(result, "");
	}
}
