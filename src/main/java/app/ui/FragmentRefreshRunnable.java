package app.ui;

/**
 * Posted by RequestController.onAttached when a fragment comes back while its request was not set
 * to resume by itself: the fragment loads its content again (its onRetry), if it is still on its
 * screen when the post runs (RequestController looked for its activity before posting; Back may
 * end the screen in between).
 */
final class FragmentRefreshRunnable implements Runnable {
    private final BaseFragment2 fragment;

    FragmentRefreshRunnable(BaseFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) fragment.onRetry();
    }
}
