/*
 * A GET request to the app-link configuration URL taken from string resources; Gson parses the
 * reply into AppLinksResponse.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class GetRequest extends AbstractServiceRequest {
    public GetRequest() {
        // EIApplication.instance must already be set when this request is built.
        super(EIApplication.instance.getString(R.string.app_link_configuration_url));
    }

    @Override
    public final XmlResponseParser getParser() {
        return new GsonResponseParser(AppLinksResponse.class);
    }

    @Override
    public final WebServiceRequest.HttpMethod getMethod() {
        return WebServiceRequest.HttpMethod.GET;
    }
}
