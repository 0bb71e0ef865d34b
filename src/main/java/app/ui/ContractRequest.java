/*
 * Issues a GET request to an endpoint read from string resources, and parses the reply with a
 * ContractEntryClass.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class ContractRequest extends SimpleRequest {

    /**
     * Reads the URL through EIApplication.instance, so that static must be set before any
     * ContractRequest is built.
     */
    private static String serviceUrl() {
        String string = EIApplication.instance.getString(R.string.f_contract_available);
        return string;
    }

    @Override
    public final XmlResponseParser getParser() {
        // Each call returns a new parser instance.
        ContractEntryClass contractEntryClass = new ContractEntryClass();
        return (XmlResponseParser) contractEntryClass;
    }

    public ContractRequest() {
        super(serviceUrl());
    }

    @Override
    public final WebServiceRequest.HttpMethod getMethod() {
        return WebServiceRequest.HttpMethod.GET;
    }
}
