/*
 * Calls the request's onStart2 hook, falling back to a no-op listener; execute posts it to the
 * publish handler.
 */
package app.ui;

final class StartTask implements Runnable {
    private WebServiceRequest request;

    StartTask(WebServiceRequest request) {
        this.request = request;
    }

    public final void run() {
        ServiceCallback listener = this.request.wsListener;
        if (listener == null) {
            listener = new NullListener();
        }
        listener.onStart2(this.request);
    }
}
