package app.ui;

import com.cic_prod.bad.R;

public final class CallBackRequest extends BaseRequest {
    public CallBackRequest(String origin, String number, SmartDate callRangeStart, SmartDate callRangeEnd, String userMessages) {
        super( AppContextHolder.context.getString( R.string.url_callback_api ));
        addParameter("codeSite", "BANK-SITE");

        String codeDefinitionHoraires = "";
        if ( StringUtils.isNullOrEmpty(codeDefinitionHoraires )) {
            codeDefinitionHoraires = null;
        }

        if (codeDefinitionHoraires != null) {
            addParameter("codeDefinitionHoraires", codeDefinitionHoraires);
        }
        if (origin != null) {
            addParameter("origin", origin);
        }
        addParameter("number", number);
        // The value is "1" only when both bounds are null. A single bound sends "0" with the other
        // bound as an empty string.
        addParameter("immediate", (callRangeStart == null && callRangeEnd == null) ? "1" : "0" );
        addParameter("callRangeStart", callRangeStart == null ? "" : callRangeStart);
        addParameter("callRangeEnd", callRangeEnd == null ? "" : callRangeEnd);
        addParameter("additionnalUserMessage", userMessages == null ? "" : userMessages);
        addParameter("simulationMode", "1");
    }

    @Override
    public final XmlWebService<? extends BaseResponse<?>> getTypedResponse() {
        // Each call returns a new handler, so no parse state is shared between calls.
        return new WebServiceResponseHandler();
    }

    @Override
    public final XmlResponseParser getParser() {
        return new WebServiceResponseHandler();
    }
}
