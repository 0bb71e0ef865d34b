/*
 * Runs an HttpRequest as an okhttp3.Call on the client that AppConfig holds, either blocking
 * through execute or in the background through enqueue, and wraps each result as an HttpResponse.
 */
package app.ui;

import java.io.IOException;

/** One call of a request on a client (okhttp3.Call). */
public final class HttpCall {
    private final okhttp3.Call call;

    public HttpCall(AppConfig client, HttpRequest request, boolean forWebSocket) {
        this.call = client.client.newCall(request.toOkHttp());
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }

    public void enqueue(final HttpCallback callback) {
        // Both callbacks hand listeners this HttpCall rather than the okhttp3.Call, so cancel goes
        // through the wrapper.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.onFailure(HttpCall.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) throws IOException {
                // Wrapping the response also rebuilds its request as an HttpRequest.
                callback.onResponse(HttpCall.this, new HttpResponse(response));
            }
        });
    }

    public void cancel() {
        call.cancel();
    }
}
