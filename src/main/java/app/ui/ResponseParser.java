/*
 * Turns an InputSource from ResponseLoader into a parsed result, and holds the shared JSON setup.
 * apply picks the static file parser factory or the request's own parser, based on the response
 * headers already stored on the request. The static helpers read a whole body into a JsonResponse
 * and turn its return code into listener failures. One Gson instance is built lazily with the type
 * adapters registered in the static block.
 */
package app.ui;

import com.ei.webservice.exceptions.ServiceException;
import com.ei.webservice.exceptions.SessionException;
import com.ei.webservice.exceptions.WebServiceException;
import com.ei.webservice.exceptions.XmlParserException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.InputSource;

public final class ResponseParser implements io.reactivex.functions.Function<Object, io.reactivex.Single<Object>> {
    /**
     * Insertion order is kept by the LinkedHashMap and decides the registration order in getGson;
     * the map is read only when the Gson instance is first created, so entries changed afterwards
     * have no effect on the cached instance.
     */
    public static final Map<Type, Object> typeAdapters = new LinkedHashMap<Type, Object>();
    private static Gson gson;

    static {
        typeAdapters.clear();
        typeAdapters.put(Money2.class, new IndicatorAttributes.AmountAdapter());
        typeAdapters.put(SmartDate.class, new IndicatorAttributes.DateAdapter());
        typeAdapters.put(Integer.class, new IndicatorAttributes.IntegerAdapter());
        typeAdapters.put(BigNumber.class, new IndicatorAttributes.BigDecimalAdapter());
        typeAdapters.put(Iban.class, new IndicatorAttributes.StringWrapperAdapter());
    }


    /**
     * Created on first use and reused afterwards; with HTML escaping disabled, characters such as
     * < and & are written literally rather than as unicode escapes.
     */
    public static Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            for (Map.Entry<Type, Object> entry : typeAdapters.entrySet()) {
                builder.registerTypeAdapter(entry.getKey(), entry.getValue());
            }
            builder.disableHtmlEscaping();
            gson = builder.create();
        }
        return gson;
    }

    /**
     * Reads the whole body and hands it to the response to be parsed as JSON.
     */
    public static void readBody(JsonResponse<?> response, InputSource inputSource) throws IOException
    {
        BufferedReader reader;
        
        // A byte stream is always decoded as UTF-8, whatever encoding the InputSource carries;
        // only when there is no byte stream is the character stream read.
        if (inputSource.getByteStream() != null)
        {
            InputStream stream = new BufferedInputStream(inputSource.getByteStream());
            stream.mark(1000000);
            reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        }
        else
        {
            reader = new BufferedReader(inputSource.getCharacterStream());
        }
        
        StringBuilder builder = new StringBuilder();
        
        String inputStr;
        // readLine drops each line terminator and a "\n" is appended after every line, so "a\r\nb"
        // becomes "a\nb\n" before parseJson sees it.
        while ((inputStr = reader.readLine()) != null)
        {
            builder.append(inputStr);
            builder.append("\n");
        }
        response.parseJson(builder.toString());
    }
    
    /**
     * Parses the body into the response and notifies the request of any failure.
     * Returns true if the return code is a success code.
     */
    public static boolean parseResponse(JsonResponse<? extends WebServiceResponse> response, InputSource body, WebServiceRequest request) {
        // Any read or JSON failure is reported to the listener as an XmlParserException and the
        // method returns false without checking the return code.
        try {
            readBody(response, body);

        } catch (Exception exception) {
            request.notifyFailure(new XmlParserException(exception.getMessage(), exception), request);
            return false;
        }

        // On an error code, notify the request and return false
        if (!request.isSuccessCode(response.webServiceResponse.getReturnCode())) {
            WebServiceException s = WebServiceRequest.getDefaultError();
            if (s != null) {
                request.notifyFailure(s, request);
                return false;
            }
            if (WebServiceRequest.getDefaultVersion() != null && WebServiceRequest.getDefaultVersion().equals(response.webServiceResponse.getReturnCode())) {
                request.notifyFailure(new SessionException(response.webServiceResponse.getMessage(), null), request);
                return false;
            }
            WebServiceException wsException = new ServiceException(response.webServiceResponse.getReturnCode(), response.webServiceResponse.getMessage(), null);

            request.notifyFailure(wsException, request);
            return false;
        }
        return true;
    }

    private WebServiceRequest wsr;

    public ResponseParser(WebServiceRequest wsr) {
        this.wsr = wsr;
    }

    @SuppressWarnings("unchecked")
    public final io.reactivex.Single<Object> apply(Object thisInputSource) throws Exception {
        InputSource inputSource = (InputSource)thisInputSource;
        // Inline-content responses go through the shared factory from getParserFactory; all others
        // use the parser supplied by the request.
        if (PreviewPolicy.Companion.isInlineContent(this.wsr.responseHeaderFields)) {
            return (io.reactivex.Single<Object>) (io.reactivex.Single) WebServiceRequest.getParserFactory().parse(inputSource, this.wsr.responseHeaderFields);
        }
        return (io.reactivex.Single<Object>) (io.reactivex.Single) this.wsr.getParser().parse(inputSource, this.wsr.responseHeaderFields);
    }
}
