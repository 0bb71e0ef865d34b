/*
 * Response data holding a single hasPaylib flag, false when not set.
 */
package app.ui

data class PaylibState(@JvmField val hasPaylib: Boolean = false) : ResponseData()
