/*
 * A request to the URL in a string resource, with no callback. Its Gson parser maps the response
 * to UserIdentity.
 */
package app.ui;

public final class ItemListRequest extends SimpleRequest {
    public ItemListRequest() {
        super(EIApplication.instance.getString(2131823971));
    }

    @Override 
    public final XmlResponseParser getParser() {
        return new GsonResponseParser<>(UserIdentity.class);
    }
}
