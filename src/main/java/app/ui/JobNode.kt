/*
 * A list node tied to one job that detaches itself from the job's state when disposed. It loops on
 * the JobImpl state: a pending operation is performed first, a sole-node state equal to this one
 * is swapped for an empty active state by CAS and retried on contention, and a list state removes
 * this node.
 */
package app.ui

abstract class JobNode<J : Scope>(
    @JvmField public val job: J
) : LinkedListNode(), Disposable, IncompleteState {
    override fun isActive(): Boolean = true
    override fun list(): JobNodeList? = null
    override fun dispose() {
        val jobImpl = job as JobImpl
        while (true) {
            val state = jobImpl._state
            if (state is StateOperation) {
                // let the pending operation finish, then look again
                state.perform(jobImpl)
                continue
            }
            if (state is JobNode<*>) {
                if (state !== this) return // a different job node --- retreat
                if (JobImpl.stateUpdater.compareAndSet(jobImpl, state, JobStates.emptyActive())) return
                continue
            }
            if (state is IncompleteState && state.list() != null) remove()
            return
        }
    }
}
