/*
 * JSON request whose URL comes directly from this.url, parsed by HttpUrl.get. It sends Origin and
 * Content-Type headers and a UTC timestamp parameter. An origin parameter is extended with the
 * session federation's code. Analytics values are renamed through AnalyticsParameters' mapping.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import kotlin.text.StringsKt;
import okhttp3.HttpUrl;

public final class HeadersRequest extends BaseReactiveRequest
{
    @Override
    public final XmlResponseParser getParser()
    {
        return (XmlResponseParser) new JsonResponseParser();
    }

    @Override
    public final HttpUrl buildUrl()
    {
        String str = this.url;
        // HttpUrl.get throws IllegalArgumentException when the string is not a well-formed http or
        // https URL.
        return HttpUrl.get(str);
    }

    public HeadersRequest(String endPoint, Map<String, String> headers)
    {
        super(endPoint);
        String string = AppContext.instance.getString(2131823473);
        // A trailing slash is stripped so that "/cm-" can later be appended without a double
        // slash.
        String host = StringsKt.removeSuffix(string, "/");
        addHeader("Origin", host);
        addHeader("Content-Type", "application/json");
        // ISO-8601 with milliseconds and a literal Z, formatted in UTC; a fresh SimpleDateFormat
        // is made on each call because the class is not thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String formattedDate = simpleDateFormat.format(new Date());
        addRequestParameter("oc", formattedDate);
        UserAccount account = CurrentSession.getSession();
        if (account != null)
        {
            BankFederation bankFederation = account.getFederation();
            if (bankFederation != null)
            {
                // The Origin header keeps the bare host; only the origin parameter gets "/cm-"
                // plus the federation code, and without a session or federation the two match.
                String origin2 = host + "/cm-" + bankFederation.getCode();
                host = origin2;
            }
        }
        addRequestParameter("origin", host);
        Map map = new LinkedHashMap();

        // Only entries whose keys appear in the mapping are kept, in the input map's order; each
        // is then sent under its mapped name. The headers map must not be null.
        for (Map.Entry entry : headers.entrySet())
        {
            if (AnalyticsParameters.getParametersMapping().containsKey((String) entry.getKey()))
            {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry entry : (Set < java.util.Map.Entry>) ((Map) map).entrySet())
        {
            final String key = (String) entry.getKey();
            final String value = (String) entry.getValue();
            addRequestParameter((String) AnalyticsParameters.getParametersMapping().get(key), value);
        }
    }
}
