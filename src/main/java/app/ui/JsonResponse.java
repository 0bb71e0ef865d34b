package app.ui;

public abstract class JsonResponse<T extends ParsedResponse> extends WebServiceHandler<T> {
    /**
     * Parse json the default way, override it to create a custom parser.
     */
    public void parseJson(String json) {
        // Uses the shared Gson and replaces webServiceResponse wholesale.
        webServiceResponse = ResponseParser.getGson().fromJson(json, getResponseClass());
    }
}
