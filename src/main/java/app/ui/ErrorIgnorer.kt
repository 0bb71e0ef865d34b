package app.ui

import app.ui.Vh

/**
 * Drops every Throwable it receives without logging.
 */
object ErrorIgnorer : Vh<Throwable> {

	override fun AUx(error: Throwable) {
	}
}
