/*
 * Sealed, serializable base type for every result a stream delivers.
 */
package app.ui

import java.io.Serializable

sealed class StreamResult : Serializable
