package app.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base class for requests that perform a json exchange on the web service.
 * While json support is enabled, the request parameters of POST and PUT requests are
 * serialized into the body of the json request.
 */
public abstract class JsonRequest extends WebServiceRequest {
    /**
     * The media type for json.
     */
    protected static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Holds POST and PUT json parameters: Integer, Double, Boolean and Long values as they are,
     * all other values as Gson json text.
     */
    private final Map<String, Object> jsonRequestParameters = new HashMap<String, Object>();

    /**
     * Creates a JsonRequest with the given strUrl and serviceCallback.
     *
     * @param strUrl          The url of the web service to call.
     * @param serviceCallback The callback to use to return the response from the web service.
     */
    public JsonRequest(String strUrl, ServiceCallback serviceCallback) {
        super(strUrl, serviceCallback, false);
    }

    /**
     * Called when the request is being prepared to add the request headers.
     */
    @Override
    protected final void addAcceptHeader() {
        // Every subclass sends this Accept value, because the method is final.
        addHeader("Accept", "text/html,application/xml,application/json");
    }

    /**
     * Overridden to handle json request parameters.  If enabled, then request parameters that
     * are added through this call are stored in a collection, which is serialized into the request body for POST and PUT requests.
     *
     * @param paramName  Name of the request parameter.
     * @param paramValue Value of the request parameter.
     */
    @Override
    public final void addRequestParameter(String paramName, Object paramValue) {
        // if we aren't for json then pass up to the base class
        if (!this.isJsonRequest()) {
            super.addRequestParameter(paramName, paramValue);
            return;
        }

        // if it's a json request, only apply the request parameters to the body of POST and PUT requests.
        if (!WebServiceRequest.HttpMethod.POST.equals(getMethod())
            && !WebServiceRequest.HttpMethod.PUT.equals(getMethod())) {
            // Non-json requests, and json requests other than POST and PUT, keep the base class
            // parameter handling, so no json body is built from these values.
            super.addRequestParameter(paramName, paramValue);
            return;
        }

        if (jsonRequestParameters == null) {
            return;
        }

        // Null names or values are dropped without notice and never reach the body.
        if (paramName == null || paramValue == null) {
            return;
        }

        //set the param value if it is a number, not JSON wrapped in double quotes
        if (paramValue instanceof Integer || paramValue instanceof Double || paramValue instanceof Boolean ||
            paramValue instanceof Long) {
            jsonRequestParameters.put(paramName, paramValue);
        } else {
            // Strings and other types are stored as Gson output. For example, a Float 1.5 is
            // stored as the text "1.5", and a String abc as "\"abc\"".
            jsonRequestParameters.put(paramName, ResponseParser.getGson().toJson(paramValue));
        }
    }

    /**
     * Gets the media type for the content body of the request. If enabled, this will be json.
     *
     * @return MediaType for the body if this is a JsonRequest.
     */
    @Override
    public MediaType getMediaType() {
        // The body media type follows isJsonRequest, so an override of isJsonRequest changes the
        // body format as well.
        if (this.isJsonRequest()) {
            return MEDIA_TYPE_JSON;
        }

        return super.getMediaType();
    }

    /**
     * Builds the contents of the request body if this is a json request,
     * otherwise passes to the base class implementation.
     */
    @Override
    public RequestBody buildBody() {
        // if we aren't for json then pass up to the base class
        if (!this.isJsonRequest()) {
            // Non-json requests build their body entirely in the base class.
            return super.buildBody();
        }

        // only build body for methods that support them
        if (!UrlValidator.allowsBody(getMethod().toString())) {
            // A method UrlValidator does not allow a body for gets no body, even if parameters
            // were collected.
            return null;
        }

        RequestBody body = null;
        try {
            // An empty map falls through to the empty-body rule at the end.
            if (jsonRequestParameters == null || jsonRequestParameters.isEmpty()) {
                body = null;
            } else {
                MediaType mediaType = this.getMediaType();
                Map<String, Object> requestParameters = jsonRequestParameters;

                String bodyString;
                JSONObject requestJson = new JSONObject();

                if (requestParameters != null) {
                    //only 1 object has been added to the body, so put the body in under the objects key
                    if (requestParameters.size() == 1) {
                        Set<Map.Entry<String, Object>> entrySet = requestParameters.entrySet();
                        Iterator entrySetIterator = entrySet.iterator();
                        // With exactly one entry, a value that parses to a JSONObject becomes the
                        // whole body and is not nested under its key. For example, ("user",
                        // {"a":1}) is sent as {"a":1}.
                        Map.Entry firstEntry = (Map.Entry)entrySetIterator.next();

                        String key = (String)firstEntry.getKey();
                        Object value = firstEntry.getValue();
                        if (value instanceof String) {
                            Object jsonResult = AppHelpers.tryParseJson((String)value);
                            if (jsonResult instanceof JSONObject) {
                                requestJson = (JSONObject)jsonResult;
                            } else {
                                requestJson.put(key, jsonResult);
                            }

                        } else {
                            requestJson.put(key, value);
                        }
                    } else {
                        //more than 1 object has been added to the request, so write them all in separated by a comma
                        Set<String> keys = requestParameters.keySet();
                        for (String key : keys) {
                            // Only the multi-entry branch skips entries whose key is null or
                            // empty, or whose value is null or prints as an empty string. The
                            // single-entry branch keeps them.
                            if ((key == null) || key.isEmpty() || (requestParameters.get(key) == null) ||
                                (String.valueOf(requestParameters.get(key))).isEmpty()) {
                                continue;
                            }

                            Object value = requestParameters.get(key);

                            //need to account for escaping here if necessary
                            //for example to write {"json":"{"a":1}"} as the request param
                            // the request param would be
                            // {"json": "{\"a\":1}"}
                            if (value instanceof String) {
                                Object jsonResult = AppHelpers.tryParseJson((String)value);
                                requestJson.put(key, jsonResult);
                            } else {
                                requestJson.put(key, value);
                            }
                        }
                    }
                }

                bodyString = requestJson.toString();

                body = RequestBody.create(mediaType, bodyString);
            }
        } catch (JSONException e) {
            // Any JSONException throws away the whole body, and the request then falls back to the
            // empty-body rule instead of failing.
            body = null;
        }

        if (body != null) {
            return body;
        }

        // if we don't have a body, but this would allow a body, then just add an empty body.  POST and PUT scenaios.
        if (UrlValidator.requiresBody(getMethod().toString())) {
            // A method UrlValidator says requires a body gets a zero-length body with no media
            // type, so it is never sent without one.
            return RequestBody.create(null, new byte[0]);
        }

        return null;
    }

    /**
     * Indicates whether json support is enabled for this request.
     * Base implementation always returns true, however implementing classes can override as necessary based on local logic.
     *
     * @return true if the call is using json.
     */
    protected boolean isJsonRequest() {
        // Subclasses return false to send the request with the base class parameter and body
        // handling.
        return true;
    }
}
