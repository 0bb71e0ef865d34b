/*
 * Adds a mutable hasWebCallback flag, false by default, to a PayloadWrapper of BranchAdvisor.
 */
package app.ui

class WebCallbackState(var hasWebCallback: Boolean = false) : PayloadWrapper<BranchAdvisor>()
