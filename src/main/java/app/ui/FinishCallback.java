package app.ui;

/**
 * Error-dialog callback that finishes the host activity and returns Unit.
 */
final class FinishCallback implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    private ScanController controller;

    FinishCallback(ScanController controller) {
        this.controller = controller;
    }

    @Override
    public kotlin.Unit invoke() {
        this.controller.activity.finish();

        return kotlin.Unit.INSTANCE;
    }
}
