/*
 * Serializable pair of an optional status choice and name.
 */
package app.ui

import java.io.Serializable

data class StatusChoice(
    val choiceStatus: String? = null,
    val name: String? = null
):Serializable
