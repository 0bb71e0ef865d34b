/*
 * Keeps named navigation stacks. Each stack is an insertion-ordered map from flow id to the
 * navigation ids shown in that flow, and its first entry is always the root flow. All reads and
 * edits synchronize on the object itself. pushToStack appends new content and picks its modal
 * transitions from whether its flow is new, already open or absent. popUntil trims the current
 * stack back to a given id.
 */
package app.ui

import android.app.Activity

object NavigationStack {
    /** The monitor every stack change holds (the object itself), for callers that edit currentStack. */
    val lock: Any
        get() = this

    /**
     * Always one of the maps held in stacksByName, unless a caller assigns an unregistered map,
     * which findCurrentStackName then cannot name.
     */
    var currentStack: LinkedHashMap<String, ArrayList<String>> = createRootStack()
    /**
     * Starts with the very map in currentStack, so the identity lookup in findCurrentStackName
     * finds it.
     */
    private val stacksByName = hashMapOf(Pair("DEFAULT_APP_STACK", currentStack))

    private fun createRootStack(): LinkedHashMap<String, ArrayList<String>> = linkedMapOf(Pair("ROOT_STACK", ArrayList<String>()))

    /**
     * The first switch to a name creates a fresh root-only stack, and later switches to that name
     * reuse it with its history intact.
     */
    fun switchStack(strippedClassName: String) {
        synchronized(this) {
            val name = strippedClassName
            var stack = stacksByName[name]
            if (stack == null) {
                stack = createRootStack()
                stacksByName[name] = stack
            }
            currentStack = stack
        }
    }

    /**
     * Looks the stack up by identity (===), not by content, and falls back to DEFAULT_APP_STACK
     * when no entry matches.
     */
    private fun findCurrentStackName(): String {
        var name = "DEFAULT_APP_STACK"
        synchronized(this) {
            val iterator = stacksByName.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.value === currentStack) {
                    name = entry.key
                    break
                }
            }
        }
        return name
    }

    /**
     * Returns a new list of every id in flow order, root flow first, so callers can hold it
     * outside the lock.
     */
    fun getNavigationIds(): MutableList<String> {
        val ids = ArrayList<String>()
        synchronized(this) {
            for (entry in currentStack.entries) {
                ids.addAll(entry.value)
            }
        }
        return ids
    }

    /**
     * Trims the stack to navigationId, then closes a SingleContentActivity unless it shows that
     * id; other activities are left open.
     */
    fun finishIfNotCurrent(activity: Activity?, navigationId: String) {
        synchronized(this) {
            popUntil(navigationId)
            if (activity is SingleContentActivity) {
                val response = activity.response
                val content = if (response != null) response.content else null
                if (content?.navigationId != navigationId) {
                    activity.finish()
                }
            }
        }
    }

    fun popIfContains(content: Content): Boolean {
        synchronized(this) {
            // Only the current stack is searched.
            var contains:Boolean = (getNavigationIds().contains(content.navigationId))
            if (contains) {
                popUntil(content.navigationId)
            }

            return  contains
        }
    }

    fun pushInCurrentStack(content: Content) {
        pushToStack(content, findCurrentStackName())
    }

    /**
     * An unknown stack name is ignored. A null flowId keeps only the root flow. A known flowId
     * drops later flows and animates as MODAL_ADD and MODAL_PREVIOUS. An unknown flowId opens an
     * empty flow animated as MODAL_START and MODAL_FINISH.
     */
    fun pushToStack(content: Content, stackName: String) {
        synchronized(this) {
            val stack = stacksByName[stackName] ?: return
            val flowId = content.flowId
            if (flowId == null) {
                stack.truncateToFirst()
            } else if (flowId in stack.keys) {
                stack.truncateAfter(flowId)
                content.navigationTransitionIn = NavigationAnimation.MODAL_ADD
                content.navigationTransitionOut = NavigationAnimation.MODAL_PREVIOUS
            } else {
                stack[flowId] = ArrayList()
                content.navigationTransitionIn = NavigationAnimation.MODAL_START
                content.navigationTransitionOut = NavigationAnimation.MODAL_FINISH
            }

            // The flow that the new id will join, before any truncation below.
            val flow = stack.values.last()

            when (content.navigationType) {
                NavigationType.REPLACE -> {
                    // An empty last flow has nothing to replace, so nothing is removed.
                    if (flow.isNotEmpty()) flow.remove(flow.last())
                    content.navigationTransitionIn = NavigationAnimation.REPLACE
                }

                NavigationType.ROOT -> {
                    flow.clear()
                }

                else -> {}
            }

            // The truncateNavigation configuration, when present and not blank, trims the current
            // stack back to that id.
            when (val truncateTarget = content.configurations?.get("truncateNavigation") as String?) {
                null -> {}
                else -> {
                    if (!truncateTarget.isBlank()) {
                        popUntil(truncateTarget)
                    }
                }
            }

            // Truncation can leave another flow last. Assigning an existing key keeps its place in
            // a LinkedHashMap, so the id then joins whichever flow is last.
            if (flowId != null && flowId != stack.keys.last()) {
                stack[flowId] = ArrayList()
            }

            stack.values.last().add(content.navigationId)
        }
    }

    fun popUntil(navigationId: String) {
        synchronized(this) {
            // Drops whole flows from the end until the last one holds the id or only the root flow
            // remains.
            while (currentStack.size > 1 && !currentStack.values.last().contains(navigationId)) {
                currentStack.removeLastEntry()
            }

            val flow = currentStack.values.last()
            val indexOf = flow.indexOf(navigationId)
            // Keeps entries up to and including the id. For example, [a, b, c] trimmed to b gives
            // [a, b]. An absent id gives indexOf -1 and an empty flow. The subList view is copied
            // first so the flow is not read while retainAll changes it.
            flow.retainAll(ArrayList(flow.subList(0, indexOf + 1)))
        }
    }
}

/** Drops the last entry (the newest flow). */
fun <K, V> LinkedHashMap<K, V>.removeLastEntry() {
    // An empty map is left unchanged.
    if (isNotEmpty()) remove(keys.last())
}

/** Keeps only the first entry (the root flow). */
fun <K, V> LinkedHashMap<K, V>.truncateToFirst() {
    while (size > 1) removeLastEntry()
}

/** Drops every entry after [key], keeping [key] itself. */
fun <K, V> LinkedHashMap<K, V>.truncateAfter(key: K) {
    if (!containsKey(key)) return
    // The key is known to be present, so the loop stops at it.
    while (keys.last() != key) removeLastEntry()
}
