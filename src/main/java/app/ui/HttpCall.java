package app.ui;

import java.io.IOException;

/** One call of a request on a client (okhttp3.Call). */
public final class HttpCall implements adV {
    private final okhttp3.Call call;

    public HttpCall(AppConfig client, HttpRequest request, boolean forWebSocket) {
        this.call = client.client.newCall(request.toOkHttp());
    }

    public HttpResponse execute() throws IOException {
        return new HttpResponse(call.execute());
    }

    @Override
    public HttpResponse AUx() throws IOException {
        return execute();
    }

    @Override
    public void aux(final adW callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                callback.onFailure(HttpCall.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response response) throws IOException {
                callback.onResponse(HttpCall.this, new HttpResponse(response));
            }
        });
    }

    @Override
    public void aUx() {
        call.cancel();
    }
}
