package app.ui

class BranchTypeFilter(private val owner: BranchLocator): (Branch) -> Boolean {
    override fun invoke(branch: Branch): Boolean {
        // An ATM filter also accepts branches of any type that have a cash dispenser.
        return branch.type == owner.filterType() || owner.filterType() == ChannelType.ATM && branch.hasCashDispenser == true
    }
}
