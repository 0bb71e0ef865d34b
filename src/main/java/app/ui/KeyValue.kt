/*
 * Holds a serializable, nullable key and value pair.
 */
package app.ui

import java.io.Serializable

data class KeyValue (val key: String?, val value: String?) : Serializable
