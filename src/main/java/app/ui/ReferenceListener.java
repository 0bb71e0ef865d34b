package app.ui;

/** Receives the car contract that ReferenceRequest answers; other events come through ServiceCallback. */
public interface ReferenceListener extends ServiceCallback {
    void onResult(DateRange contract);
}
