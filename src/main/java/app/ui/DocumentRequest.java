/*
 * Builds a request for a folder, identified by type, reference and third-party number, with an
 * optional context id. Both the typed response and the parser are new CriteriaHandler instances.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class DocumentRequest extends BaseRequest {
    private static String serviceUrl() {
        // Reads the URL from resources through EIApplication.instance, which must already be set
        // when the constructor runs.
        String string = EIApplication.instance.getString(R.string.f_upload);
        return string;
    }

    public DocumentRequest(String folderType, String folderReference, String thirdPartyNumber, String contextId) {
        super(serviceUrl());
        addRequestParameter("typdos", folderType);
        addRequestParameter("refdos", folderReference);
        addRequestParameter("numtie", thirdPartyNumber);
        // idctx is sent only when a context id is given; null leaves it out.
        if (contextId != null) {
            addRequestParameter("idctx", contextId);
        }
        addRequestParameter("_wsversion", "1");
    }

    @Override
    public final XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
        // Each call builds a fresh handler, so getTypedResponse and getParser never share one
        // instance.
        return new CriteriaHandler();
    }

    @Override
    public final XmlResponseParser getParser() {
        CriteriaHandler criteriaHandler = new CriteriaHandler();
        return (XmlResponseParser) (XmlWebService) criteriaHandler;
    }
}
