/*
 * Builds and sends one HTTP call for a web-service endpoint and reports its lifecycle to a
 * ServiceCallback. Callers add request parameters and headers, then call execute, which adds the
 * media parameter and Accept header, de-duplicates by name, checks connectivity, builds URL,
 * headers and body, and runs an HttpCall either on the calling thread or via enqueue with this
 * object as the callback. A 2xx response goes to a ResponseStrategy; other codes and exceptions go
 * through handleError, which logs on a background thread, may call onError and then calls finish.
 * finish clears running and the request parameters and delivers onComplete, through publishHandler
 * when one exists.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.ei.webservice.exceptions.ConnectionException;
import com.ei.webservice.exceptions.NetworkException;
import com.ei.webservice.exceptions.WebServiceException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.xml.sax.InputSource;

public abstract class WebServiceRequest implements HttpCallback {
    /**
     * Returning null lets ResponseParser.parseResponse fall through to exceptions chosen from the
     * return code.
     */
    public static WebServiceException getDefaultError() {
        return null;
    }

    protected abstract String getBaseUrl();

    /**
     * Configuration handed to every HttpCall this request creates, in execute and in
     * ResponseLoader.
     */
    public AppConfig getTransport() {
        return EIApplication.instance.resolveConfig();
    }

    public XmlResponseParser<? extends ParsedResponse> getParser() {
        return null;
    }

    /**
     * FALSE makes ResponseLoader emit any 2xx body without looking at the "isRH7" response header.
     */
    protected Boolean isRetryable() {
        return Boolean.FALSE;
    }

    /**
     * Only 0 counts as success by default; for example 0 passes and 1 or 5 fail in parseResponse.
     */
    public boolean isSuccessCode(int i) {
        return i == 0;
    }

    public enum HttpMethod {
        GET,
        POST,
        PUT,
        DELETE
    }

    /**
     * Default body media type returned by getMediaType and applied to the form body in buildBody.
     */
    protected static final MediaType MEDIA_TYPE_URL_ENCODED_UTF8 = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
    /**
     * Pairs appended as query parameters by buildUrl for every method; a non-empty list also
     * forces buildUrl to rebuild the URL.
     */
    private final List<Pair<String, String>> optionalUrlParameters = new ArrayList();
    /**
     * Sent as query parameters or as the body depending on UrlValidator.isQueryMethod; finish
     * clears it after each run.
     */
    public final List<AdditionalParameter> requestParameters = new ArrayList();
    /**
     * Resource name and id pairs that requestUrlExtension inserts into the URL path.
     */
    private final List<Pair<String, String>> resourcesIds = new ArrayList();
    /**
     * When true, execute creates no Handler and runs the call and its callbacks on the calling
     * thread while holding the lock.
     */
    private boolean synchronousCall = false;
    public final ServiceCallback wsListener;
    public String url;
    /**
     * Kept across executions, unlike requestParameters; filterParameters removes repeated names
     * before each send.
     */
    final List<Pair<String, String>> headerParameters = new ArrayList();
    /**
     * When true, each call carries "connection: close" and handleError does not pass the failure
     * to onError.
     */
    boolean disconnect = false;
    /**
     * Set by executeWithErrorFlag; when true, notifyListener skips
     * ListenerRegistry.notifyAttached.
     */
    public boolean dontNotifyError = false;
    /**
     * When non-null, listener callbacks are posted to it instead of being called directly; a
     * no-argument Handler binds to the Looper of the thread that called execute.
     */
    public Handler publishHandler = null;
    /**
     * Guards execute against starting twice; cleared by cancel and finish, and read by handleError
     * to decide between reporting and a silent "CANCELLED" log.
     */
    public boolean running = false;

    public WebServiceRequest(String str, ServiceCallback serviceCallback, boolean z) {
        this.wsListener = serviceCallback;
        this.url = str;
        this.disconnect = z;
    }

    /**
     * A null value is stored as a null header value; any other object is stored through toString.
     */
    public final void addHeader(String str, Object obj) {
        if (obj == null) {
            this.headerParameters.add(new Pair<>(str, null));
        } else {
            this.headerParameters.add(new Pair<>(str, obj.toString()));
        }
    }

    public final List<Pair<String, String>> getHeaderParameters() {
        return this.headerParameters;
    }

    public WebServiceRequest(String str, ServiceCallback serviceCallback) {
        this(str, serviceCallback, false);
    }

    /**
     * Runs on every execute; because finish clears requestParameters, each run starts with a
     * single "_media" entry plus whatever was added since.
     */
    public void addMediaTypeParameter() {
        this.requestParameters.add(new AdditionalParameter("_media", "AN"));
    }

    /**
     * With an empty optional list and a method accepted by isQueryMethod, the URL is returned
     * unchanged. Otherwise request parameters go into the query, but only for methods
     * isQueryMethod rejects and only when both name and String value are non-empty: value "" is
     * skipped and value "7" for "id" gives "?id=7". Optional pairs are then added as given.
     */
    public HttpUrl buildUrl() {
        String urlBase = getBaseUrl();

        String resultUrlString = this.requestUrlExtension(urlBase, this.url);

        HttpUrl resultUrl = HttpUrl.get(resultUrlString);

        List<Pair<String, String>> queryList = this.optionalUrlParameters;

        boolean isQueryMethod = UrlValidator.isQueryMethod(this.getMethod().toString());
        boolean isOptionalNullOrEmpty = queryList == null || queryList.isEmpty();

        // A rebuild is needed when parameters must go into the query or when there are optional
        // pairs to append.
        if (!isQueryMethod || !isOptionalNullOrEmpty) {
            HttpUrl.Builder b = resultUrl.newBuilder();
            boolean bd = UrlValidator.isQueryMethod(getMethod().toString());
            if (!bd) {
                for (AdditionalParameter param : this.requestParameters) {
                    if (param.name != null && param.name.length() != 0 && param.value != null && (param.value instanceof String) && ((String) param.value).length() != 0) {
                        b.addQueryParameter(param.name, (String) param.value);
                    }
                }
            }
            if (queryList != null && !queryList.isEmpty()) {
                for (Pair<String, String> e : queryList) {
                    b.addQueryParameter(e.first, e.second);
                }
            }
            return b.build();
        }
        return resultUrl;
    }

    public RequestBody buildBody() {
        // Form-encoded counterpart of the multipart builder: no body when isQueryMethod rejects
        // the method, a zero-byte body for an empty list only when isBodyMethod accepts it, and a
        // null value sent as "".
        if (!UrlValidator.isQueryMethod(getMethod().toString())) {
            return null;
        }
        List<AdditionalParameter> list = this.requestParameters;
        if (list == null || list.isEmpty()) {
            if (UrlValidator.isBodyMethod(getMethod().toString())) {
                return RequestBody.create(null, new byte[0]);
            }
            return null;
        }
        FormBody.Builder b = new FormBody.Builder();
        for (AdditionalParameter parameter : this.requestParameters) {
            b.add(parameter.name, parameter.value == null ? "" : (String) parameter.value);
        }
        // Wrapping with getMediaType lets subclasses change the content type without rebuilding
        // the form.
        return new RequestBodyWrapper(b.build(), this.getMediaType());
    }

    protected MediaType getMediaType() {
        return MEDIA_TYPE_URL_ENCODED_UTF8;
    }

    /**
     * Produces, for example, "AndroidVersion:<release>;Model:<model>;AppVersion:<version name>",
     * sent as User-Agent on every call.
     */
    public String getUserAgent() {
        return "AndroidVersion:" + (Build.VERSION.RELEASE + ";Model:" + (Build.MODEL + ";AppVersion:" + AppVersion.getVersionName(EIApplication.instance)));
    }

    /**
     * Set from the latest response by onResponse and ResponseLoader; ResponseParser reads the
     * header fields to choose a parser.
     */
    EventType responseHeaderFields;
    int responseHttpCode;

    // Places the resource id pairs as path segments, prefixed with the base url when there is one.
    private String requestUrlExtension(String baseUrl, String urlBase) {
        String first = urlBase;
        List<Pair<String, String>> resources = this.resourcesIds;

        String name = "";
        int lastIndex = urlBase.lastIndexOf("/");

        if (baseUrl == null) {
            if (lastIndex != -1 && !resources.isEmpty()) {
                first = first.substring(0, lastIndex);
                for (Pair<String, String> resource : resources) {
                    first = first.concat("/").concat(resource.first).concat("/").concat(resource.second);
                    name = resource.first;
                }
                if (!urlBase.substring(lastIndex + 1).equals(name)) {
                    first = first.concat(urlBase.substring(lastIndex));
                }
            }
            return first;
        }

        if (resources.isEmpty()) {
            return baseUrl.concat(urlBase);
        }

        int paramStart = urlBase.indexOf("?");
        String params = "";
        if (paramStart == 0) {
            first = "";
            params = urlBase;
        } else if (paramStart > 0) {
            first = urlBase.substring(0, paramStart);
            params = urlBase.substring(paramStart);
        }

        String[] parts = TextUtils.split(first, "/");
        List<String> segments = new ArrayList<String>();
        for (String s : parts) {
            if (!TextUtils.isEmpty(s)) {
                segments.add(s);
            }
        }
        // Walking backwards keeps the resources in their list order at the front, since each
        // missing key is inserted at index 0.
        for (int i = resources.size() - 1; i >= 0; i--) {
            Pair<String, String> resource = resources.get(i);
            int existing = segments.indexOf(resource.first);
            if (existing >= 0) {
                segments.add(existing + 1, resource.second);
            } else {
                segments.add(0, resource.first);
                segments.add(1, resource.second);
            }
        }

        String result = baseUrl.concat("/").concat(TextUtils.join("/", segments));
        result = result.concat(params);
        return result;
    }

    /**
     * False when there is no active network or it is not connected.
     */
    static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) EIApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The flag stays set for later executions until changed again.
     */
    public final void executeWithErrorFlag(boolean z) {
        this.dontNotifyError = z;
        execute();
    }

    /**
     * Synchronized on this, the same lock as cancel; a call while running returns silently without
     * any callback.
     */
    public final void execute() {
        synchronized (this) {
            if (this.running) {
                return;
            }
            try {
                if (!this.synchronousCall) {
                    this.publishHandler = new Handler();
                }
                this.running = true;
                // onStart2 is posted when a Handler exists and called directly in synchronous
                // mode, with a no-op listener when none was given.
                if (this.publishHandler != null) {
                    this.publishHandler.post(new StartTask(this));
                } else {
                    ServiceCallback listener = this.wsListener;
                    if (listener == null) {
                        listener = new NullListener();
                    }
                    listener.onStart2(this);
                }
                // Headers are not cleared by finish, so Accept is added again on every run;
                // filterParameters then reduces it to one entry.
                addMediaTypeParameter();
                addAcceptHeader();
                filterParameters();
                // No call is made offline: the listener gets a NetworkException and finish(true)
                // ends the run.
                if (!isNetworkConnected()) {
                    notifyFailure(new NetworkException("Device has no network connectivity.", null), this);
                    finish(true);
                    return;
                }
                HttpRequest.Builder builder = new HttpRequest.Builder();
                HttpUrl url = buildUrl();
                builder.url = url;
                List<Pair<String, String>> headers = this.headerParameters;
                for (Pair<String, String> header : headers) {
                    builder.headers.add((String) header.first, (String) header.second);
                }
                if (this.disconnect) {
                    builder.headers.add("connection", "close");
                }
                String userAgent = getUserAgent();
                builder.headers.add("User-Agent", userAgent);
                builder.method(getMethod().name(), buildBody());
                HttpCall call = new HttpCall(getTransport(), builder.build(), false);
                this.call = call;
                // The synchronous path calls onResponse or onFailure directly, so listener
                // callbacks happen before execute returns.
                if (this.synchronousCall) {
                    try {
                        HttpResponse response = call.execute();
                        onResponse(this.call, response);
                    } catch (IOException e) {
                        this.onFailure(this.call, e);
                    }
                    return;
                }
                this.call.enqueue(this);
            } catch (Error error) {
                handleError(error, this.running, buildUrlOrNull());
            } catch (Exception e2) {
                handleError(e2, this.running, buildUrlOrNull());
            }
        }
    }

    /**
     * Returns null on any failure, so a connection message for it reads "Could not connect to
     * null".
     */
    private HttpUrl buildUrlOrNull() {
        try {
            return buildUrl();
        } catch (Exception | Error e) {
            return null;
        }
    }

    public HttpCall call;

    @Override
    public void onFailure(HttpCall call, IOException e) {
        this.handleError(e, this.running, this.buildUrl());
    }

    @Override
    public void onResponse(HttpCall call, HttpResponse response) throws IOException {
        try {
            this.responseHeaderFields = response.headers;
            this.responseHttpCode = response.code;
            if (!(response.code >= 200 && response.code <= 299)) {
                IOException ioException = new IOException("Unexpected code: " + response);
                throw ioException;
            } else {
                ResponseStrategy.getStrategy(response.headers).onResponse(this, call, response);
            }
        } catch (Exception e) {
            call.cancel();
            this.handleError(e, this.running, this.buildUrl());
        } finally {
            response.body.close();
        }
    }

    /**
     * running is cleared first, so a failure arriving after cancel reaches handleError with
     * running false and is only logged with "CANCELLED", without onError.
     */
    public final void cancel() {
        synchronized (this) {
            if (this.running) {
                this.running = false;
                this.call.cancel();
            }
        }
    }

    /**
     * Parameters are cleared after notifying, so a later execute sends only parameters added after
     * this point plus "_media".
     */
    protected final void finish(boolean z) {
        this.running = false;
        if (this.publishHandler != null) {
            this.publishHandler.post(new Runnable() {
                public final void run() {
                    WebServiceRequest.this.notifyListener(z);
                }
            });
        } else {
            this.notifyListener(z);
        }
        if (this.requestParameters != null) {
            this.requestParameters.clear();
        }
    }

    /**
     * onComplete is always called; a true flag then calls notifyAttached unless dontNotifyError is
     * set, and a false flag calls notifyDetached.
     */
    private void notifyListener(boolean z) {
        ServiceCallback listener = this.wsListener;
        if (listener == null) {
            listener = new NullListener();
        }
        listener.onComplete(this);
        if (z) {
            if (!this.dontNotifyError) {
                ListenerRegistry.notifyAttached(getClass().getName());
            }
        } else {
            ListenerRegistry.notifyDetached(getClass().getName());
        }
    }

    /**
     * Delivered on the publish handler's thread when there is one, otherwise on the current
     * thread; a missing listener is replaced by a no-op.
     */
    public void notifyFailure(final WebServiceException error, final WebServiceRequest request) {
		if (this.publishHandler != null) {
			this.publishHandler.post(new Runnable() {
				public final void run() {
					ServiceCallback listener = wsListener;
					if (listener == null) {
						listener = new NullListener();
					}
					listener.onError(error, request);
				}
			});
            return;
        }
		ServiceCallback listener = this.wsListener;
		if (listener == null) {
			listener = new NullListener();
		}
		listener.onError(error, request);
	}
	
	/**
	 * Logs on a separate thread with a message such as "MyRequest CANCELLED timeout " when the
	 * running flag is false. Only while running and without disconnect does the listener get
	 * onError: a WebServiceException as is, otherwise a ConnectionException with the throwable's
	 * message or "Could not connect to <url>". finish(true) runs in every case.
	 */
	protected final void handleError(Throwable th, boolean z, HttpUrl httpUrl) {
        String message = new StringBuilder().append(getClass().getSimpleName()).append(" ").append(!z ? "CANCELLED " : "")
                .append(th.getMessage()).append(" ").toString();
        new Thread(new ErrorLogTask(th, message)).start();
        if (z) {
            if (!this.disconnect) {
                WebServiceException ex;
                if (th instanceof WebServiceException) {

                    ex = (WebServiceException)th;

                } else if (th.getMessage() != null) {

                    ex = new ConnectionException(th.getMessage(), th);

                } else {

                    ex = new ConnectionException(new StringBuilder().append("Could not connect to ").append(httpUrl).toString(), th);

                }
                this.notifyFailure(ex, this);
            }
        }
        finish(true);
    }

    /**
     * POST unless overridden; the method name decides where buildUrl and buildBody place the
     * parameters.
     */
    public HttpMethod getMethod() {
        return HttpMethod.POST;
    }

    /**
     * Keeps the entries distinctBy returns per name.
     */
    void filterParameters() {
        List<AdditionalParameter> distinctParameters = new ArrayList<>(CollectionUtils.Companion.distinctBy(this.requestParameters, new ParamNameSelector()));
        this.requestParameters.clear();
        this.requestParameters.addAll(distinctParameters);
        // Headers are reduced the same way, keyed on the header name.
        List<Pair<String, String>> distinctHeaders = new ArrayList<>(CollectionUtils.Companion.distinctBy(this.headerParameters, new PairFirstSelector()));
        this.headerParameters.clear();
        this.headerParameters.addAll(distinctHeaders);
    }

    /**
     * Shared parser ResponseParser.apply uses for inline-content responses instead of getParser.
     */
    public static XmlParser<? extends ParsedResponse> getParserFactory() {
        return FileResponseParser.Companion.create();
    }

    public static Integer getDefaultVersion() {
        return 1;
    }

    /**
     * The return code that means the session expired, the same 1 as getDefaultVersion.
     */
    public static Integer getExpireReturnCode() {
        return getDefaultVersion();
    }

    /**
     * A null value is kept as null, a SmartDate is formatted with the classic web-service
     * formatter, and a Collection adds one parameter per element under the same name;
     * filterParameters, run by execute, reduces same-named entries to what distinctBy returns.
     */
    public void addRequestParameter(String str, Object obj) {
        if (obj == null) {
            this.requestParameters.add(new AdditionalParameter(str, null));
        } else if (obj instanceof SmartDate) {
            this.requestParameters.add(new AdditionalParameter(str, ((SmartDate) obj).format(SmartDate.CLASSIC_WS_DATE_FORMATTER, (String[]) null)));
        } else if (obj instanceof Collection) {
            for (Object next : (Collection) obj) {
                this.requestParameters.add(new AdditionalParameter(str, String.valueOf(next)));
            }
        } else {
            this.requestParameters.add(new AdditionalParameter(str, String.valueOf(obj)));
        }
    }

    /**
     * Null lets ResponseLoader use the response charset, or UTF-8 when there is none.
     */
    protected String getEncoding() {
        return null;
    }

    /**
     * Added on every execute; filterParameters removes the repeats.
     */
    protected void addAcceptHeader() {
        headerParameters.add(new Pair("Accept", "text/html,application/xml,application/json"));
    }

    public abstract boolean isBodyRequired();

    public abstract boolean parse(InputSource inputSource);
}
