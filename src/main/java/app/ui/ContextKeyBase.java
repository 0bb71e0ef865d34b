/*
 * Key that refers to a base key and holds a function mapping a context element to the subtype E.
 */
package app.ui;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ContextKeyBase<B extends CoroutineContext.Element, E extends B> implements CoroutineContext.Key<E> {
    public final Function1<CoroutineContext.Element, E> mapper;
    public final CoroutineContext.Key<?> rootKey;

    public ContextKeyBase(CoroutineContext.Key<B> contextKey, Function1<? super CoroutineContext.Element, ? extends E> function) {
        Intrinsics.checkNotNullParameter(contextKey, "");
        Intrinsics.checkNotNullParameter(function, "");
        this.mapper = (Function1<CoroutineContext.Element, E>) (Function1) function;
        // Chained keys collapse to one root: if B wraps the plain key A and C wraps B, then C's
        // rootKey is A.
        this.rootKey = contextKey instanceof ContextKeyBase ? ((ContextKeyBase) contextKey).rootKey : contextKey;
    }
}
