package app.ui

/**
 * A screen that lists the points of interest of one channel type; [BranchTypeFilter] keeps those
 * of [filterType] (a branch with a cash dispenser is also listed as an ATM).
 */
interface BranchLocator {
    fun filterType(): ChannelType?
}
