package app.ui;

/**
 * Posted by AssistanceMailFormFragment.onDetached to build the form once pageInfo has arrived.
 */
final class UpdateRunnable implements Runnable {

    //#region Fields

    private AssistanceMailFormFragment fragment;

    //#endregion

    //#region Constructors

    UpdateRunnable(AssistanceMailFormFragment fragment) {
        this.fragment = fragment;
    }

    //#endregion

    //#Runnable

    @Override
    public final void run() {
        fragment.setupForm();
    }

    //#endregion
}
