/*
 * Closeable BaseDispatcher whose key matches only elements that are ScopeBase instances.
 */
package app.ui

import java.io.Closeable

abstract class ScopeBase : BaseDispatcher(), Closeable {

    companion object Key : PolymorphicKey<BaseDispatcher, ScopeBase>(
        BaseDispatcher,
        { it as? ScopeBase }
    )
}
