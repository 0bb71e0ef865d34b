package app.ui

import java.io.Serializable

/** An operation this device already answered (reported as fraud), kept by its transaction id. */
data class PastOperation(val transactionId: String?) : Serializable
