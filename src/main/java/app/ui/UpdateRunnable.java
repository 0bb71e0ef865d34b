package app.ui;

/**
 * Posted by MailFormFragment3.onDetached to build the form once pageInfo has arrived.
 */
final class UpdateRunnable implements Runnable {

    //#region Fields

    private MailFormFragment3 fragment;

    //#endregion

    //#region Constructors

    UpdateRunnable(MailFormFragment3 fragment) {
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
