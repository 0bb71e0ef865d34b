/*
 * Describes one navigation step by its title, layout, flow, type, stream type, transitions and
 * string configuration flags, and can be serialized.
 */
package app.ui

import java.io.Serializable
import java.util.UUID

open class NavigationItem : Serializable {

    private var navigationIdValue: String? = null
    /**
     * Returns the id given by the constructor or setter; without one, a random UUID is made on
     * first read and kept, so later reads, and copies made by serialization, see the same id.
     */
    var navigationId: String
        get() = navigationIdValue ?: getInternalNavigationId() ?: ""
        set(navigationId) {
            this.navigationIdValue = navigationId
        }

    var title: String? = null

    var layout: String? = null

    var flowId: String? = null

    var configurations: HashMap<String, String>? = null

    var navigationType: NavigationType? = null

    var streamType: StreamType? = null

    /**
     * Reads fall back to NavigationAnimation.DEFAULT while no transition is set; the same holds
     * for navigationTransitionOut.
     */
    var navigationTransitionIn: NavigationAnimation? = null
        get() = if (field != null) field else NavigationAnimation.DEFAULT

    var navigationTransitionOut: NavigationAnimation? = null
        get() = if (field != null) field else NavigationAnimation.DEFAULT

    private var internalNavigationId: String? = null

    fun isRoot(): Boolean {
        return navigationType == NavigationType.ROOT
    }

    private fun getInternalNavigationId(): String? {
        if (internalNavigationId.isNullOrBlank()) {
            internalNavigationId = UUID.randomUUID().toString()
        }

        return internalNavigationId
    }

    /**
     * True only when the map holds the key with a value parseBoolean accepts, "true" in any case;
     * a missing map or key, or "yes", gives false.
     */
    fun hasBooleanConfiguration(key: String): Boolean {
        if (null != configurations) {
            val value = configurations?.get(key)
            return null != value && java.lang.Boolean.parseBoolean(value)
        }
        return false
    }

    fun addConfiguration(key: String, value: String) {
        if (null == configurations) {
            configurations = HashMap()
        }

        configurations?.put(key, value)
    }

    /**
     * Going back is allowed unless cant_go_back is set to true.
     */
    fun hasCanGoBackConfiguration(): Boolean {
        return !hasBooleanConfiguration("cant_go_back")
    }

    fun hasRefreshOnDisplay(): Boolean {
        return hasBooleanConfiguration("refreshOnDisplay")
    }

    constructor(title: String? = null, layout: String? = null, navigationId: String? = null, flowId: String? = null,
                configurations: HashMap<String, String>? = null, navigationType: NavigationType? = null)
    {
        this.navigationIdValue = navigationId
        this.title = title
        this.layout = layout
        this.flowId = flowId
        this.configurations = configurations
        this.navigationType = navigationType
    }
}
