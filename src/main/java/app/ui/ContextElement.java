/*
 * Base for a coroutine context element that is itself a one-element context, keyed by the key
 * given at construction. get and minusKey compare that key for equality, fold applies the
 * operation once to this element, and plus merges another context onto this one.
 */
package app.ui;

public abstract class ContextElement implements CoroutineContext.Element {

    private final CoroutineContext.Key<?> key;

    public ContextElement(CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "");
        this.key = key;
    }

    @Override
    public final CoroutineContext.Key<?> getKey() {
        return this.key;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "");
        Intrinsics.checkNotNullParameter(operation, "");
        // With a single element, fold is one call. For example, initial 0 and an operation adding
        // 1 per element give 1.
        return operation.invoke(initial, this);
    }

    @Override
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> contextKey) {
        Intrinsics.checkNotNullParameter(contextKey, "");
        Intrinsics.checkNotNullParameter(contextKey, "");
        // Returns this, cast to E, only when the keys are equal, and null otherwise. The cast is
        // unchecked.
        return !Intrinsics.areEqual(this.getKey(), contextKey) ? null : (E) this;
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> contextKey) {
        Intrinsics.checkNotNullParameter(contextKey, "");
        Intrinsics.checkNotNullParameter(contextKey, "");
        // Removing this element's own key leaves the empty context. Any other key leaves this
        // element unchanged.
        return (CoroutineContext)(Intrinsics.areEqual(this.getKey(), contextKey) ? EmptyCoroutineContext.INSTANCE : this);
    }

    @Override
    public CoroutineContext plus(CoroutineContext coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext, "");
        Intrinsics.checkNotNullParameter(coroutineContext, "");
        // Starting the fold from this element puts it first, and each element of the other context
        // is combined in with the library's default combining function.
        CoroutineContext current = (CoroutineContext) this;
        Intrinsics.checkNotNullParameter(coroutineContext, "");
        // Un contexte vide n'ajoute rien
        return coroutineContext != EmptyCoroutineContext.INSTANCE
                ? (CoroutineContext) coroutineContext.fold(current, (Function2) CoroutineContext$DefaultImpls$1.INSTANCE)
                : current;
    }
}
