package app.ui;

import java.io.IOException;

/** Outcome of an enqueued HttpCall (okhttp3.Callback shape over HttpCall and HttpResponse). */
public interface HttpCallback {
    void onFailure(HttpCall call, IOException e);

    void onResponse(HttpCall call, HttpResponse response) throws IOException;
}
