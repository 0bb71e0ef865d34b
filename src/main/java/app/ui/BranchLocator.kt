package app.ui

/**
 * A screen that lists the points of interest of one channel type; [BranchTypeFilter] keeps those
 * of [filterType] (and, for ATMs, any branch with a cash dispenser).
 */
interface BranchLocator {
    fun filterType(): ChannelType?
}
