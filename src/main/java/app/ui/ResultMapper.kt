package app.ui

import app.ui.Vd

/**
 * Wraps any value, including null, as a SuccessResponse.
 */
object ResultMapper : Vd<Any?, StreamResult> {

	override fun auX(o: Any?): StreamResult =
		SuccessResponse(o)
}
