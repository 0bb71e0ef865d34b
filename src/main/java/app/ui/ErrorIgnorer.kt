/*
 * An RxJava error consumer that drops every Throwable it receives.
 */
package app.ui

import io.reactivex.functions.Consumer

object ErrorIgnorer : Consumer<Throwable> {

	override fun accept(error: Throwable) {
	}
}
