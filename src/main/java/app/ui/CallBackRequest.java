/*
 * Assembles a callback request for the URL held in the app's string resources. It adds a fixed
 * site code and simulation flag, the caller's number, an optional origin, and the optional call
 * window. Both response hooks return a new WebServiceResponseHandler.
 */
package app.ui;

import com.cic_prod.bad.R;

public final class CallBackRequest extends BaseRequest {
    public CallBackRequest(String origin, String number, SmartDate callRangeStart, SmartDate callRangeEnd, String userMessages) {
        super( AppContextHolder.getContext().getString( R.string.url_callback_api ));
        addRequestParameter("codeSite", "BANK-SITE");

        String codeDefinitionHoraires = "";
        // The empty string becomes null here, so the parameter is added only when a non-empty
        // value is set.
        if ( StringUtils.isNullOrEmpty(codeDefinitionHoraires )) {
            codeDefinitionHoraires = null;
        }

        if (codeDefinitionHoraires != null) {
            addRequestParameter("codeDefinitionHoraires", codeDefinitionHoraires);
        }
        if (origin != null) {
            addRequestParameter("origin", origin);
        }
        addRequestParameter("number", number);
        // The call is immediate only when both bounds are null. If only a start is given,
        // immediate is "0" and callRangeEnd is sent empty.
        addRequestParameter("immediate", (callRangeStart == null && callRangeEnd == null) ? "1" : "0" );
        // The SmartDate object itself is passed, and a null bound becomes an empty string.
        addRequestParameter("callRangeStart", callRangeStart == null ? "" : callRangeStart);
        addRequestParameter("callRangeEnd", callRangeEnd == null ? "" : callRangeEnd);
        addRequestParameter("additionnalUserMessage", userMessages == null ? "" : userMessages);
        addRequestParameter("simulationMode", "1");
    }

    @Override
    public final XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
        return new WebServiceResponseHandler();
    }

    @Override
    public final XmlResponseParser getParser() {
        return new WebServiceResponseHandler();
    }
}
