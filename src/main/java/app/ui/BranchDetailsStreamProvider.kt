package app.ui

/**
 * The repository of a branch's details: its stream goes through the shared in-memory cache, so a
 * branch opened again is shown at once before the fresh answer.
 */
class BranchDetailsStreamProvider : CachedRequests()
