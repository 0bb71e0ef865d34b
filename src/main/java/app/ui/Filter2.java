package app.ui;

import app.ui.ZP;

public abstract class Filter2 {

    /**
     * Held with exact type arguments. The constructor accepts wider wildcard types through an
     * unchecked cast.
     */
    final ZP<StreamKey, SuccessResponse, Boolean> predicate;

    /**
     * @param predicate A predicate on a key and a response
     */
    public Filter2 (ZP<? super StreamKey, ? super SuccessResponse, Boolean> predicate) {
        this.predicate = (ZP<StreamKey, SuccessResponse, Boolean>) predicate;
    }

    public abstract void onResult(SuccessResponse result);

    public abstract void onEvent(StreamResult event);
}
