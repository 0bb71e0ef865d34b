/*
 * Describes an element that can be inspected and invoked: its parameters, return type, type
 * parameters, visibility and modifier flags, plus two ways to call it.
 */
package app.ui

interface ReflectedCallable<out R> : ReflectedElement {
    public val parameters: List<CallableParts.Parameter>
    public val returnType: ReflectedType
    public val typeParameters: List<CallableParts.Parameter>
    /**
     * Nullable, so callers must handle a missing visibility.
     */
    public val visibility: ReflectedVisibility?
    public val isFinal: Boolean
    public val isOpen: Boolean
    public val isAbstract: Boolean
    public val isSuspend: Boolean
    public fun call(vararg args: Any?): R
    /**
     * Takes arguments keyed by Parameter, while call takes them in order.
     */
    public fun callBy(args: Map<CallableParts.Parameter, Any?>): R
}
