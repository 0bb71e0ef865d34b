package app.ui;

import java.io.IOException;

/** Outcome of an enqueued call (okhttp3.Callback shape). */
public interface adW {
    void onFailure(adV call, IOException e);

    void onResponse(adV call, HttpResponse response) throws IOException;
}
