package app.ui;

import java.io.IOException;

/** Sees each request of a client and its response (okhttp3.Interceptor shape). */
public interface Interceptor2 {
    HttpResponse intercept(Chain chain) throws IOException;

    interface Chain {
        HttpRequest request();

        HttpResponse proceed(HttpRequest request) throws IOException;
    }
}
