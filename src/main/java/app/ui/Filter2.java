package app.ui;

import kotlin.jvm.functions.Function2;

public abstract class Filter2 {

    /**
     * Held with exact type arguments. The constructor accepts wider wildcard types through an
     * unchecked cast.
     */
    final Function2<StreamKey, SuccessResponse, Boolean> predicate;

    /**
     * @param predicate A predicate on a key and a response
     */
    public Filter2 (Function2<? super StreamKey, ? super SuccessResponse, Boolean> predicate) {
        this.predicate = (Function2<StreamKey, SuccessResponse, Boolean>) predicate;
    }

    public abstract void onResult(SuccessResponse result);

    public abstract void onEvent(StreamResult event);
}
