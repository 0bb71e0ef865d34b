/*
 * Runs a WebServiceRequest's HTTP call synchronously when a Single is subscribed, and emits the
 * response body as an InputSource. It repeats execute's preparation on the request (media
 * parameter, Accept header, de-duplication, URL, headers and body), then stores the call, response
 * headers and status code on the request for the parser. Failures go both to the request's
 * handleError and to emitter.onError. The response body is closed in the finally block after
 * emitting, so a subscriber that reads the stream after onSuccess returns finds it closed.
 */
package app.ui;

import com.ei.webservice.exceptions.NetworkException;
import com.ei.webservice.exceptions.ServiceException;

import android.util.Pair;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import okhttp3.HttpUrl;

import org.acra.ACRA;
import org.xml.sax.InputSource;

public final class ResponseLoader implements io.reactivex.SingleOnSubscribe<InputSource> {
    private WebServiceRequest wsr;

    public ResponseLoader(WebServiceRequest request) {
        this.wsr = request;
    }

    public final void subscribe(io.reactivex.SingleEmitter<InputSource> emitter) throws Exception {
        HttpResponse response = null;
        try {
            // Same order as execute: the media parameter and Accept header are added before
            // filterParameters so repeated additions collapse to one entry per name.
            this.wsr.addMediaTypeParameter();
            this.wsr.addAcceptHeader();
            this.wsr.filterParameters();
            // With no network the NetworkException is thrown so that the catch block reports it
            // like any other failure.
            if (WebServiceRequest.isNetworkConnected()) {
                HttpRequest.Builder builder = new HttpRequest.Builder();
                HttpUrl httpUrl = this.wsr.buildUrl();
                builder.url = httpUrl;
                List list = this.wsr.headerParameters;
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Pair pair = (Pair)it.next();
                    builder.headers.add((String)pair.first, (String)pair.second);
                }
                if (this.wsr.disconnect) {
                    builder.headers.add("connection", "close");
                }
                String userAgent = this.wsr.getUserAgent();
                builder.headers.add("User-Agent", userAgent);
                builder.method(this.wsr.getMethod().name(), this.wsr.buildBody());
                this.wsr.call = new HttpCall(this.wsr.getTransport(), builder.build(), false);
                response = this.wsr.call.execute();
                this.wsr.responseHeaderFields = response.headers;
                this.wsr.responseHttpCode = response.code;
                // The session timeout is extended on any received response, before the status code
                // is checked.
                SessionManager.extendTimeout();
                if ((response.code >= 200) && (response.code <= 299)) {
                    InputSource inputSource = new InputSource(new BufferedInputStream(response.body.source().inputStream()));
                    // Encoding precedence: the request's own getEncoding, then the charset in the
                    // response Content-Type, then UTF-8; for example "application/json" without a
                    // charset is read as UTF-8.
                    if (this.wsr.getEncoding() != null) {
                        inputSource.setEncoding(this.wsr.getEncoding());
                    } else if (response.body.contentType() == null || response.body.contentType().charset() == null) {
                        inputSource.setEncoding("UTF-8");
                    } else {
                        inputSource.setEncoding(response.body.contentType().charset().name());
                    }
                    // Non-retryable requests emit any 2xx body directly; retryable ones emit only
                    // when the "isRH7" response header is "true", otherwise a ServiceException
                    // with code -1 is reported under "Migration.RH7.Error" and emitted as the
                    // error.
                    if (!this.wsr.isRetryable()) {
                        emitter.onSuccess(inputSource);
                    } else if ("true".equals(EventType.Companion.get(this.wsr.responseHeaderFields.namesAndValues, "isRH7"))) {
                        emitter.onSuccess(inputSource);
                    } else {
                        String message = "Webservice : " + this.wsr.url + " is not migrated on RH7";
                        Exception e = new ServiceException(-1, message);
                        ErrorReportHelper.sendReport(ACRA.getErrorReporter(), new Exception(message), LogLevel.WARNING, "Migration.RH7.Error");
                        emitter.onError(e);
                    }
                } else {
                    // A non-2xx status is reported here without throwing, so handleError and
                    // onError each run once rather than again in the catch block.
                    IOException ex = new IOException("Unexpected code: " + response);
                    this.wsr.handleError(ex, this.wsr.running, this.wsr.buildUrl());
                    emitter.onError(ex);
                }
            } else {
                Exception e = new NetworkException("Device has no network connectivity.", null);
                throw e;
            }
        } catch (Exception e) {
            // Covers the no-network case and any exception from building, executing or reading the
            // call; handleError also calls finish on the request.
            this.wsr.handleError(e, this.wsr.running, this.wsr.buildUrl());
            emitter.onError(e);
        } finally {
            if (response != null) {
                response.body.close();
            }
        }
    }
}
