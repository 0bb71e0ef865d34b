package app.ui;

/**
 * Error-dialog callback that finishes the host activity and returns null.
 */
final class FinishCallback implements kotlin.jvm.functions.Function0<Object> {

    private ScanController controller;

    FinishCallback(ScanController controller) {
        this.controller = controller;
    }

    @Override
    public Object invoke() {
        this.controller.activity.finish();

        return null;
    }
}
