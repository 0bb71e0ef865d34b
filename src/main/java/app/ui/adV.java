package app.ui;

import java.io.IOException;

/** A prepared call: AUx runs it, aux enqueues it, aUx cancels it. */
public interface adV {
    HttpResponse AUx() throws IOException;

    void aux(adW callback);

    void aUx();
}
