package app.ui;

/**
 * State shared by the followed-files screens (counters, file lists, file detail, validation and
 * its OTP steps). One instance per process, created by the first screen that needs it; a screen
 * reads what an earlier one stored and clears the caches that a new selection makes stale.
 */
public final class FragmentUtils {

    public static FragmentUtils instance;

    /** The customer's rights and number, from the status request. */
    public OtpStatus listener;
    /** The file the user picked. */
    public AccountInfo adapter;
    /** Counters per state, from the counters request. */
    public StateCounters dispatcher;
    /** Tops of the picked file. */
    public ItemLists store;
    /** Remittances of the picked file. */
    public RemiseListing viewModel;
    /** The remittance the user picked. */
    public SummaryItem resolver;
    public Object controller;
    /** Execution date sent with a validation. */
    public String tag;

    public Object cachedDetails;
    public Object cachedFiles;
    public Object cachedOperations;
    public Object cachedSelection;
    /** The file list must be fetched again (a validation went through, or a file was released). */
    public boolean filesOutdated;
    public boolean restored;
}
