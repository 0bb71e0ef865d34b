/*
 * Lets a handler check a link before handling it for a fragment.
 */
package app.ui

import androidx.fragment.app.Fragment

/**
 * Handles a SPID link.
 */
abstract class SpidLinkHandler{
    abstract fun canHandle(link: LinkItem): Boolean
    abstract fun handle(link: LinkItem, fragment: Fragment)
}
