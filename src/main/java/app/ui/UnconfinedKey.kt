/*
 * A context element that is looked up through its companion KEY.
 */
package app.ui

class UnconfinedKey : ContextElement(KEY) {
    companion object KEY : CoroutineContext.Key<UnconfinedKey>

}
