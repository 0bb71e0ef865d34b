package app.ui

import java.io.Serializable

/** The result of a SPID login flow that ended on an error: the link resolution ends there, as a success. */
class SpidErrorData(val message: String? = null) : Serializable
