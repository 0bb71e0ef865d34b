/*
 * A single handle whose dispose does nothing and whose onChildCancelled always returns false.
 */
package app.ui

object NonDisposableHandle : ChildJobHandle {
    override fun dispose() {}
    override fun toString(): String = "NonDisposableHandle"
    override fun onChildCancelled(cause: Throwable): Boolean {
        return false
    }
}
