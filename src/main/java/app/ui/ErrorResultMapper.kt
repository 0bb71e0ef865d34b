package app.ui

import app.ui.UI
import app.ui.Vd

/**
 * Turns a Throwable into a FailedResult emitted through UI.just, so errors arrive as ordinary
 * StreamResult values.
 */
object ErrorResultMapper : Vd<Throwable, UI<StreamResult>> {

	override fun auX(o: Throwable): UI<StreamResult> =
            UI.just(FailedResult(o) as StreamResult)
}
