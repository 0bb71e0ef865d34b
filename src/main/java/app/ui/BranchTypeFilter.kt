package app.ui

class BranchTypeFilter(private val owner: BranchLocator): (Branch) -> Boolean {
    override fun invoke(branch: Branch): Boolean {
        // A branch with a cash dispenser reaches the ATM filter as its ATM copy (PoiStreamProvider).
        return branch.type == owner.filterType()
    }
}
