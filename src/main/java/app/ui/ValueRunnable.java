/*
 * Adapts a Kotlin Function0 to Runnable: run invokes it, discards the result, and throws
 * NullPointerException if that result is null.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a function in a Runnable
 *
 */
public final class ValueRunnable implements Runnable {
	private Function0 function;
	public ValueRunnable() {
	}

	public ValueRunnable(Function0 function) {
		this.function = function;
	}

	@Override
	public final void run() {
		Object result = function.invoke();
		Intrinsics.checkNotNullExpressionValue(result, "");
	}
}
