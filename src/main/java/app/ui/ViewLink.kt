/*
 * Serializable pair of a link item and the view it refers to.
 */
package app.ui

import java.io.Serializable

data class ViewLink(
    var link: LinkItem? = null,
    var view: SpidView? = null
) : Serializable
