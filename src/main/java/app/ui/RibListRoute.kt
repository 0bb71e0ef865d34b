package app.ui

/**
 * Hosts RibListFragment with the title "RIB".
 */
class RibListRoute : SingleFragmentActivity4(RibListFragment::class.java, { _ -> "RIB" })
