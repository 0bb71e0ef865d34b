/*
 * Base screen for the app's activities. It keeps the shared session flags in step with the
 * lifecycle, tracks shown fragments in its own fragmentStack, forwards web service callbacks to a
 * RequestController, and checks runtime permissions before starting activities. showFragment
 * pushes onto fragmentStack, back handling and getCurrentFragment pop or resync it, and
 * onSaveInstanceState and onCreate carry it across recreation; in tab mode the current fragment
 * comes from the pager adapter instead. Permission outcomes travel as Slot events on an EventBus,
 * with the pending request held in the PermissionState singleton from requestPermissions until
 * onActivityResult. Subclasses supply layout, menu, intents, dialogs and preferences through the
 * abstract methods.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Pair;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;
import com.ei.webservice.exceptions.WebServiceException;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends AppCompatActivity implements DownloadCallback {

    /**
     * Compared with getLayoutId in onCreate; setContentView is skipped when the two are equal.
     */
    private static int lastLayoutId = -1;
    /**
     * Value getMenuResId returns to mean no options menu; onCreateOptionsMenu then returns false.
     */
    public static int noMenuResId = -1;
    /**
     * Delay before the fallback timer in onCreate marks the enter animation as done.
     */
    private static final long RESUME_DELAY_MS = 200L;

    /**
     * Defaults to the login intent; onResume and handlePreferencesError open it when preferences
     * are missing.
     */
    public Intent getStartIntent() { return createLoginIntent(); }

    /**
     * Resolves the fragment on screen and may rewrite currentFragment and fragmentStack while
     * doing so, so callers such as onBackPressed and PopBackStackRunnable call it just to resync
     * that state.
     */
    public final Fragment getCurrentFragment() {
        Fragment fr;
        // Outside tab navigation, currentFragment is returned as is only while it is resumed.
        if (this.getSupportActionBar() == null || this.getSupportActionBar().getNavigationMode() != ActionBar.NAVIGATION_MODE_TABS) {
            fr = this.currentFragment;
            if (fr == null || ! fr.isResumed()) {
                if (this.fragmentStack.isEmpty()) {
                    return this.currentFragment;
                } else {
                    // The stale fragment is dropped only when another entry remains, so the last
                    // entry is never removed here. Example: stack [A, B] with B not resumed
                    // becomes [A] and A is returned; stack [A] with A not resumed stays [A] and A
                    // is returned.
                    if (this.currentFragment != null) {
                        if (this.fragmentStack.size() > 1) {
                            this.fragmentStack.remove(this.currentFragment);
                        }
                    }
                    this.currentFragment = this.fragmentStack.get(this.fragmentStack.size() - 1);
                    return this.currentFragment;
                }
            } else {
                return this.currentFragment;
            }
        } else {
            // In tab mode the fragment comes from the pager adapter, at the pager's current page
            // or, when no ViewPager has been attached, at the action bar's selected tab.
            if (this.viewPager != null) {
                if (this.pagerAdapter == null) {
                    this.pagerAdapter = this.getPagerAdapter();
                }
                fr = this.pagerAdapter.getItem(this.viewPager.getCurrentItem());
            } else {
                if (this.pagerAdapter == null) {
                    this.pagerAdapter = this.getPagerAdapter();
                }
                fr = this.pagerAdapter.getItem(this.getSupportActionBar().getSelectedNavigationIndex());
            }
            return fr;
        }
    }

    /** The page the current fragment shows, when that fragment is a configurable one; else null. */
    public SpidResponse getCurrentPage() {
        Fragment fragment = getCurrentFragment();
        return fragment instanceof ConfigurableFragment ? ((ConfigurableFragment) fragment).getPageHolder() : null;
    }

    public int getProgressLayoutId() {
        return R.layout.lisa_actionbar_progressview;
    }

    /**
     * Defaults to -1, which makes updateActionView do nothing; subclasses return a menu item id to
     * get a progress view.
     */
    public int getProgressMenuItemId() {
        return -1;
    }

    public int getViewPagerId() {
        return R.id.main_vp;
    }

    /**
     * Shows charSequence through the delegate's message dialog and attaches a DialogHelperCallback
     * bound to the same delegate.
     */
    public final void setPageTitle(CharSequence charSequence) {
        this.delegate.createMessageDialog(charSequence).callback = new DialogHelperCallback(this.delegate);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restore order mirrors onSaveInstanceState: delegate state first, then the fragment stack
        // from the nested bundle.
        this.delegate.restoreState(bundle);
        if (bundle != null) {
            final Bundle bundle2 = bundle.getBundle("EIActivity.singleFragmentsStack");
            if (bundle2 != null) {
                // Keys run from singleFragmentStack_0 to size - 1 and fragments are appended in
                // that order, so currentFragment ends as the last restored entry, the top of the
                // stack.
                final int size = bundle2.size();
                if (size > 0) {
                    final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
                    for (int i = 0; i < size; ++i) {
                        final String string = "singleFragmentStack_" + i;
                        try {
                            final Fragment fragment = supportFragmentManager.getFragment(bundle2, string);
                            if (fragment != null) {
                                this.currentFragment = fragment;
                                this.fragmentStack.add(fragment);
                            }
                        }
                        catch (IllegalStateException ex) {
                            // A fragment that cannot be restored is skipped.
                        }
                    }
                }
            }
        }
        if (this.getLayoutId() != BaseActivity.lastLayoutId) {
            this.setContentView(this.getLayoutId());
        }
        // The toolbar becomes the support action bar only when the layout contains one; without it
        // enableHomeUp does nothing.
        if (this.findViewById(R.id.toolbar) != null) {
            this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
        }
        this.enableHomeUp();
        this.setTitle((CharSequence)this.getTitleText());
        // A newly created activity counts as connected and authenticated from the start.
        SessionManager.Companion.setDisconnected(false);
        SessionManager.Companion.setAuthenticated(true);
        // Marks the enter animation as done in case onEnterAnimationComplete is never called.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                if (!BaseActivity.this.animationDone) {
                    final ResumeRunnable resumeRunnable = new ResumeRunnable(BaseActivity.this);
                    // The timer runs on its own thread, so ResumeRunnable is posted to the main
                    // looper through the shared UiThread handler, created on first use; the timer
                    // is cancelled after its single run.
                    if (!(Looper.myLooper() == Looper.getMainLooper())) {
                        if (UiThread.handler == null) {
                            UiThread.handler = new Handler(Looper.getMainLooper());
                        }
                        UiThread.handler.post((Runnable)resumeRunnable);
                    }
                    else {
                        resumeRunnable.run();
                    }
                }
                timer.cancel();
            }
        }, RESUME_DELAY_MS);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        this.delegate.saveState(bundle);
        // Saved so onRestoreInstanceState can bring back EventBus registration after recreation.
        bundle.putBoolean("com.ei.controls.activities.EIActivity.SHOULD_REGISTER_TO_DEFAULT_EVENT_BUS", this.registerEventBus);
        final int size = this.fragmentStack.size();
        // Each entry goes into a nested bundle through FragmentManager.putFragment under its
        // index, matching the keys onCreate reads; null entries and fragments the manager rejects
        // are left out.
        if (size > 0) {
            final Bundle bundle2 = new Bundle();
            final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            for (int i = 0; i < size; ++i) {
                final String string = "singleFragmentStack_" + i;
                try {
                    final Fragment f = this.fragmentStack.get(i);
                    if (f == null) {
                        continue;
                    }
                    supportFragmentManager.putFragment(bundle2, string, f);
                }
                catch (IllegalStateException ex) {
                    // A fragment that cannot be saved is skipped.
                }
            }
            bundle.putBundle("EIActivity.singleFragmentsStack", bundle2);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        this.registerEventBus = bundle.getBoolean("com.ei.controls.activities.EIActivity.SHOULD_REGISTER_TO_DEFAULT_EVENT_BUS");
    }

    @Override
    public void onStart() {
        super.onStart();
        SessionManager.Companion.setDisconnected(false);
        SessionManager.Companion.setAuthenticated(true);
        // Makes this the application's current activity; onStop clears it only if it still points
        // here.
        BaseApplication.getInstance().currentActivity = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        SessionManager.Companion.setDisconnected(false);
        SessionManager.Companion.setAuthenticated(true);
        // resumed stays true until onPause clears it.
        this.resumed = true;
        // Pairs with the unregister in onPause, so the bus holds this activity only while it is
        // resumed.
        if (this.registerEventBus) {
            EventBus.getDefault().register(this);
        }
        try {
            // Called to check that preferences exist; a NullPreferencesException skips the dialog
            // steps and sends the user back to the start intent.
            this.getPreferences();
            // A dialog the delegate left pending is dismissed first, then a stored pending result
            // is shown if its flag is set.
            if (this.delegate.dialogPending) {
                this.delegate.dismissDialog();
            }

            if (this.delegate.pendingFlag) {
                this.delegate.showDialog(this.delegate.pendingDialogResult);
            }

        } catch (NullPreferencesException ex) {
            SessionCategory.INSTANCE.logInit("EIActivity onResume() getPreferences is null");
            ((BaseApplication)this.getApplication()).initSession();
            Intent intent = this.getStartIntent();
            intent.addFlags(67108864);

            this.startActivity(intent);
            this.finish();
        }

    }

    /**
     * Missing preferences (NullPreferencesException) mean the session was lost: as onResume does,
     * the session is set up again and the start screen reopens over a cleared stack.
     */
    public void handlePreferencesError() {
        ((BaseApplication)this.getApplication()).initSession();
        Intent intent = this.getStartIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onPause() {
        // Setting disconnected here lets onStop tell whether another activity took over in
        // between.
        this.resumed = false;
        SessionManager.Companion.setDisconnected(true);
        if (this.registerEventBus) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // On a switch between activities the next one runs onStart and onResume, which set
        // disconnected back to false, before this onStop, so the session cache, preference memory
        // cache and authenticated flag are cleared only when no other BaseActivity came to the
        // front, as when the app goes to the background.
        if (SessionManager.Companion.isDisconnected()) {
            SessionCache.Companion.cachedData = null;
            SessionCache.Companion.cachedState = null;
            PreferenceStore.Companion.getMemoryCache().cache.clear();
            SessionManager.Companion.setAuthenticated(false);
        }
        final BaseApplication instance = BaseApplication.getInstance();
        // A newer activity may already have set itself in its own onStart; only a reference to
        // this activity is cleared.
        if (instance.currentActivity == this) {
            instance.currentActivity = null;
        }
        // Reset after the check, so a later onStop clears nothing unless a new onPause sets the
        // flag again.
        SessionManager.Companion.setDisconnected(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed activity leaves the flags connected and authenticated.
        SessionManager.Companion.setDisconnected(false);
        SessionManager.Companion.setAuthenticated(true);
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // Shares ResumeRunnable with the onCreate timer; animationDone stops a second run once
        // either path has run it.
        if (!this.animationDone) {
            final ResumeRunnable resumeRunnable = new ResumeRunnable(this);
            if (!(Looper.myLooper() == Looper.getMainLooper())) {
                if (UiThread.handler == null) {
                    UiThread.handler = new Handler(Looper.getMainLooper());
                }
                UiThread.handler.post((Runnable)resumeRunnable);
            }
            else {
                resumeRunnable.run();
            }
        }
    }

    public void clearSessionAndRestart() {
        // getPreferences runs first: when preferences are missing the exception is swallowed and
        // nothing happens, so the session is neither disconnected nor restarted.
        try {
            this.getPreferences();
            SessionCategory.INSTANCE.logCleanup("EIPreferences cleanSession has been called");
            SessionManager.disconnectSession();
            final Intent startIntent = this.createLoginIntent();
            // The start context extra carries the FROM_DISCONNECTION value for the started screen
            // to read.
            startIntent.putExtra("com.ei.controls.activities.EIActivity.EXTRA_START_CONTEXT", "com.ei.controls.activities.EIActivity.FROM_DISCONNECTION");
            this.startActivity(startIntent);
            this.finish();
        }
        catch (NullPreferencesException ex) {}
    }

    public void enableHomeUp() {
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Hook for subclasses: returning true consumes the home press before getUpIntent is consulted.
     */
    protected boolean onUpPressed() { return false; }

    public abstract LoadingDialog createDrawerModel();

    public abstract LoadingMessageDialog createFactory();

    public abstract MessageDialogFragment getDefaultHandler();

    public abstract DatePickerDialog createPageFragment(final SmartDate p0);

    public abstract Intent getUpIntent();

    /**
     * Builds the screen that requestPermissions launches with request code 5131.
     */
    protected abstract Intent createPermissionIntent(final Context p0, final ArrayList<PermissionRequestInfo> p1);

    public abstract boolean hasBackNavigation();

    public abstract Intent createLoginIntent();

    public abstract ConfirmDialogFragment createRepository();

    public abstract String getTitleText();

    public abstract MessageDialogFragment getEventListener();

    public abstract int getMenuResId();

    /**
     * Called by startActivity when the intent needs permissions not yet granted; the returned pair
     * replaces the intent and options actually started.
     */
    public abstract Pair<Intent, Bundle> buildStartArgs(final Context p0, final Intent p1, final Bundle p2, final ArrayList<PermissionRequestInfo> p3);

    public abstract String getErrorMessage(final Throwable p0);

    /**
     * Reads the ScreenConfig annotation from the concrete activity class; null when it has none.
     */
    public ScreenConfig getScreenConfig() { return getClass().getAnnotation(ScreenConfig.class); }

    /**
     * Throws NullPreferencesException when preferences are unavailable; onResume and
     * clearSessionAndRestart use this as a session check.
     */
    public abstract <T extends AppPreferences> T getPreferences() throws NullPreferencesException;

    /**
     * Same lookup on the current fragment's class; getCurrentFragment is called twice and may
     * reorder fragmentStack as a side effect.
     */
    public ScreenConfig getAlternateScreenConfig() { return getCurrentFragment() != null ? getCurrentFragment().getClass().getAnnotation(ScreenConfig.class) : null; }

    public abstract int getLayoutId();

    // Holds the pending permission request while the permission screen is shown.
    enum PermissionState
    {
        INSTANCE;

        public EventBus eventBus;
        public ArrayList<PermissionRequestInfo> neededPermissions;
        /**
         * Request code copied into the Slot posted on return from the permission screen; reset to
         * 0 when the request ends.
         */
        public int requestCode;
    }

    /**
     * Set in onCreateOptionsMenu and null before it; updateActionView checks it before posting
     * ActionViewRunnable, which looks items up in it.
     */
    public Menu optionsMenu;
    /**
     * Non-null only between DisableViewsRunnable and EnableViewsRunnable; holds views that were
     * already disabled so they stay disabled afterwards.
     */
    List<View> disabledViews;
    public ViewPager viewPager;
    /**
     * Progress view inflated once by ActionViewRunnable and reused every time it is shown.
     */
    View actionView;
    private SectionsPagerAdapter pagerAdapter;
    /**
     * Fragment last shown; getCurrentFragment replaces it with the stack top once it is no longer
     * resumed.
     */
    private Fragment currentFragment;
    /**
     * Fragment left by a back step, kept until removePendingFragment removes it from the fragment
     * manager.
     */
    Fragment pendingFragment;
    private final Map<Integer, List<Fragment>> fragmentMap;
    /**
     * Fragments pushed by buildTransaction in show order; a size of 1 or less makes a back step
     * finish the activity.
     */
    final List<Fragment> fragmentStack;
    private int drawerMode = 0;
    /**
     * Owns request handling, dialogs and saved state for this activity; every DownloadCallback
     * method forwards to it.
     */
    public final RequestController delegate = new RequestController(this);
    public boolean resumed;
    /**
     * Set by ResumeRunnable after the enter animation ends or the 200 ms fallback fires.
     */
    boolean animationDone;
    ArrayList<Object> pendingCallbacks;
    /**
     * Whether onResume registers this activity on the default EventBus; cleared when a Slot event
     * arrives and saved across recreation.
     */
    private boolean registerEventBus;

    public BaseActivity() {
        super();
        new HashMap<>();
        this.fragmentStack = new ArrayList<Fragment>();
        this.fragmentMap = new HashMap<Integer, List<Fragment>>();
        this.resumed = false;
        this.animationDone = false;
        this.pendingCallbacks = new ArrayList<Object>();
        this.registerEventBus = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.optionsMenu = menu;
        final int menuResId = this.getMenuResId();
        boolean b;
        // Returning false keeps the menu hidden, though optionsMenu is still stored for later
        // lookups.
        if (menuResId == BaseActivity.noMenuResId) {
            b = false;
        }
        else {
            this.getMenuInflater().inflate(menuResId, menu);
            b = true;
        }
        return b;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home button first goes to onUpPressed; if that does not consume it, a non-null up
        // intent finishes this activity and starts that one, else default handling runs.
        if (menuItem.getItemId() == android.R.id.home) {
            if (this.onUpPressed()) {
                return true;
            }
            if (this.getUpIntent() != null) {
                this.finish();
                this.startActivity(this.getUpIntent());
                return true;
            }
        }
        if (menuItem.getItemId() == R.id.disconnect) {
            this.hasBackNavigation();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Adds a page described by title, fragment class name and arguments to the pager adapter and
     * returns its entry.
     */
    public GroupingTextWatcher.FragmentEntry addPage(final String s, final Class<?> clazz, final Bundle bundle) {
        // The ViewPager is looked up by getViewPagerId and bound to the adapter only on the first
        // call.
        if (this.viewPager == null) {
            this.viewPager = (ViewPager)this.findViewById(this.getViewPagerId());
            if (this.pagerAdapter == null) {
                this.pagerAdapter = this.getPagerAdapter();
            }
            this.viewPager.setAdapter(this.pagerAdapter);
        }
        final GroupingTextWatcher.FragmentEntry fragmentEntry = new GroupingTextWatcher.FragmentEntry(s, clazz.getName(), bundle);
        if (this.pagerAdapter == null) {
            this.pagerAdapter = this.getPagerAdapter();
        }
        this.pagerAdapter.addSection(fragmentEntry);
        return fragmentEntry;
    }

    /**
     * Lazily creates the single SectionsPagerAdapter shared by addPage and tab-mode
     * getCurrentFragment.
     */
    protected final SectionsPagerAdapter getPagerAdapter() {
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new SectionsPagerAdapter(this);
        }
        return this.pagerAdapter;
    }

    /**
     * Opens or closes the drawer at gravity n; needs a DrawerLayout with id main_DL in the layout.
     */
    private void setDrawerOpen(final boolean b, final int n) {
        if (b) {
            ((DrawerLayout)this.findViewById(R.id.main_DL)).openDrawer(n);
        }
        else {
            ((DrawerLayout)this.findViewById(R.id.main_DL)).closeDrawer(n);
        }
    }

    /**
     * Replaces the fragment in fragment_holder, adding a back stack entry when b is true, and
     * makes it currentFragment.
     */
    public final Fragment showFragment(final Fragment fragment, final boolean b, final AnimationHelper animationHelper) {
        try {
            this.buildTransaction(fragment, b, null, R.id.fragment_holder, animationHelper).commit();
        }
        catch (Exception ex) {
            this.fragmentStack.remove(fragment);
            this.buildTransaction(fragment, b, null, R.id.fragment_holder, animationHelper).commitAllowingStateLoss();
        }
        // Without a back stack entry the replaced fragment leaves fragmentStack too. Example: [A,
        // B] then showFragment(C, false) gives [A, C], while showFragment(C, true) gives [A, B,
        // C].
        if (!b && this.currentFragment != null) {
            this.fragmentStack.remove(this.currentFragment);
        }
        this.currentFragment = fragment;
        return fragment;
    }

    /**
     * Builds but does not commit: the animation is applied first, then the fragment is placed in
     * fragment_holder, pushed onto fragmentStack, and given a back stack entry tagged s only when
     * b is true.
     */
    private FragmentTransaction buildTransaction(final Fragment fragment, final boolean b, final String s, final int n, final AnimationHelper animationHelper) {
        final FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        final FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        if (animationHelper != null) {
            animationHelper.applyTo(beginTransaction, fragment);
            // The fragment being replaced receives the same animation id in its animationStyle
            // field.
            final Fragment byId = supportFragmentManager.findFragmentById(R.id.fragment_holder);
            if (byId != null && byId instanceof BaseFragment2) {
                ((BaseFragment2)byId).animationStyle = animationHelper.animationId();
            }
        }
        try {
            beginTransaction.replace(R.id.fragment_holder, fragment, s);
        }
        catch (Exception ex) {
            beginTransaction.add(R.id.fragment_holder, fragment, s);
        }
        this.fragmentStack.add(fragment);
        if (b) {
            beginTransaction.addToBackStack(s);
        }
        return beginTransaction;
    }

    /**
     * Removes the fragment a back step recorded in pendingFragment; a commit that throws is
     * retried allowing state loss, and the field is cleared in every case.
     */
    public final void removePendingFragment() {
        if (this.pendingFragment != null) {
            try {
                this.getSupportFragmentManager().beginTransaction().remove(this.pendingFragment).commit();
            }
            catch (Exception ex) {
                this.getSupportFragmentManager().beginTransaction().remove(this.pendingFragment).commitAllowingStateLoss();
            }
        }
        this.pendingFragment = null;
    }

    /**
     * Walks the tree children first, then the view itself. b true disables: while disabledViews
     * exists, views already disabled are recorded instead of touched. b false enables every view
     * not recorded. Example: a button disabled beforehand is recorded during the disable pass and
     * stays disabled after the enable pass, while its enabled siblings go off and back on.
     */
    void setViewsEnabled(final View view, final boolean b) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); ++i) {
                this.setViewsEnabled(((ViewGroup)view).getChildAt(i), b);
            }
        }
        if (b) {
            if (this.disabledViews != null && !view.isEnabled()) {
                this.disabledViews.add(view);
            }
            else {
                view.setEnabled(false);
            }
        }
        else if (this.disabledViews == null || !this.disabledViews.contains(view)) {
            view.setEnabled(true);
        }
    }

    /**
     * Shows the progress view on the UI thread, only when a subclass gives a progress item id and
     * the menu already exists.
     */
    public void updateActionView() {
        final int progressMenuItemId = this.getProgressMenuItemId();
        if (progressMenuItemId != -1 && this.optionsMenu != null) {
            this.runOnUiThread((Runnable)new ActionViewRunnable(this, progressMenuItemId, true));
        }
    }

    @Override
    public void onBackPressed() {
        boolean b = false;
        boolean b2;
        // Back first closes a drawer visible on the left: drawerMode 2 closes the END drawer, any
        // other mode the START drawer.
        if (this.findViewById(R.id.main_DL) != null && ((DrawerLayout)this.findViewById(R.id.main_DL)).isDrawerVisible(Gravity.LEFT)) {
            if (this.drawerMode == 2) {
                this.setDrawerOpen(false, GravityCompat.END);
            }
            else {
                this.setDrawerOpen(false, GravityCompat.START);
            }
            b2 = true;
        }
        else {
            b2 = false;
        }
        // Looked up before the decision so a BaseFragment2 can consume the back press through
        // isChildHandling.
        final Fragment currentFragment = this.getCurrentFragment();
        if (b2) {
            b = true;
        }
        else if (currentFragment != null && currentFragment instanceof BaseFragment2) {
            b = ((BaseFragment2)currentFragment).isChildHandling();
        }
        if (!b) {
            // With one or no tracked fragment the activity finishes instead of popping.
            if (this.fragmentStack.size() <= 1) {
                this.finish();
            }
            else {
                // The leaving fragment is kept as pendingFragment, super pops the back stack, then
                // getCurrentFragment is called to move currentFragment to the stack top.
                this.pendingFragment = currentFragment;
                super.onBackPressed();
                this.getCurrentFragment();
            }
        }
    }

    /**
     * Applies intValue to the request's flags through the delegate before handing the request to
     * setRequest.
     */
    public final void handleEvent(final WebServiceRequest request, final int intValue) {
        this.delegate.applyFlags(request, intValue);
        this.delegate.setRequest(request);
    }

    @Override
    public void onError(final WebServiceException e, final WebServiceRequest request) {
        this.delegate.onError(e, request);
    }

    @Override
    public void onStart2(final WebServiceRequest request) {
        this.delegate.onStart2(request);
    }

    @Override
    public void onComplete(final WebServiceRequest request) {
        this.delegate.onComplete(request);
    }

    @Override
    public final void onPage(final WebServiceRequest request, final int n) {
        this.delegate.onPage(request, n);
    }

    @Override
    public final void onProgress(final WebServiceRequest request, final int n, final int n2) {
        this.delegate.onProgress(request, n, n2);
    }

    @Override
    public final void onFileSaved(final WebServiceRequest request, final File file, final String s) {
        this.delegate.onFileSaved(request, file, s);
    }

    @Override
    public void startActivity(final Intent intent, final Bundle bundle) {
        // Below API 23 permissions are granted at install time, so the intent starts directly.
        if (Build.VERSION.SDK_INT < 23) {
            super.startActivity(intent, bundle);
        }
        else {
            // From API 23 the intent is checked for permissions not yet granted; if any, it gets
            // the bypass extra and the subclass's buildStartArgs decides what is started.
            final ArrayList<PermissionRequestInfo> missingPermissions = IntentResolver.findMissingPermissions(this, intent);
            if (missingPermissions != null && !missingPermissions.isEmpty()) {
                intent.putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true);
                final Pair<Intent, Bundle> buildStartArgs = this.buildStartArgs(this, intent, bundle, missingPermissions);
                super.startActivity((Intent)buildStartArgs.first, (Bundle)buildStartArgs.second);
            }
            else {
                super.startActivity(intent, bundle);
            }
        }
    }

    /**
     * Static access to the default bus, used by onEventMainThread.
     */
    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /**
     * Stores the request in PermissionState, then either opens the permission screen or answers at
     * once with a Slot on the given bus.
     */
    public final void requestPermissions(final int requestCode, final ArrayList<PermissionRequestInfo> neededPermissions, final Bundle bundle, final EventBus eventBus) {
        PermissionState.INSTANCE.requestCode = requestCode;
        PermissionState.INSTANCE.eventBus = eventBus;
        // The first filter, with flag true, decides whether the permission screen is needed; it is
        // launched with code 5131 and finished in onActivityResult.
        PermissionState.INSTANCE.neededPermissions = IntentResolver.filterPermissions(this, neededPermissions, true);
        if (PermissionState.INSTANCE.neededPermissions != null && !PermissionState.INSTANCE.neededPermissions.isEmpty()) {
            final Intent permissionIntent = this.createPermissionIntent(this, PermissionState.INSTANCE.neededPermissions);
            permissionIntent.putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true);
            ActivityCompat.startActivityForResult(this, permissionIntent, 5131, bundle);
        }
        else {
            // Otherwise the list is filtered again with flag false and a Slot is posted at once,
            // Slot(0, 1, list) when entries remain or Slot(0, 0, null) when none do; the state is
            // then cleared since no result will come back.
            PermissionState.INSTANCE.neededPermissions = IntentResolver.filterPermissions(this, neededPermissions, false);
            if (PermissionState.INSTANCE.neededPermissions != null && !PermissionState.INSTANCE.neededPermissions.isEmpty()) {
                eventBus.post(new Slot(0, 1, PermissionState.INSTANCE.neededPermissions));
            }
            else {
                eventBus.post(new Slot(0, 0, null));
            }
            PermissionState.INSTANCE.requestCode = 0;
            PermissionState.INSTANCE.eventBus = null;
            PermissionState.INSTANCE.neededPermissions = null;
        }
    }

    // Request code 5130 returns speech recognition results, 5131 returns from the permission screen.
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        if (requestCode != 5130) {
            if (requestCode == 5131) {
                // The stored permissions are checked again with flag false and a Slot with the
                // stored code goes to the stored bus, so requestPermissions must have run first.
                // For result -1 the status is 2 when isPermanentlyDenied holds, 0 when none remain
                // and 1 when some remain; any other result gives 3.
                final ArrayList<PermissionRequestInfo> filterPermissions = IntentResolver.filterPermissions(this, PermissionState.INSTANCE.neededPermissions, false);
                final int pendingRequestCode = PermissionState.INSTANCE.requestCode;
                if (resultCode == -1) {
                    if (IntentResolver.isPermanentlyDenied(filterPermissions)) {
                        PermissionState.INSTANCE.eventBus.post(new Slot(pendingRequestCode, 2, filterPermissions));
                    }
                    else if (filterPermissions == null || filterPermissions.isEmpty()) {
                        PermissionState.INSTANCE.eventBus.post(new Slot(pendingRequestCode, 0, filterPermissions));
                    }
                    else {
                        PermissionState.INSTANCE.eventBus.post(new Slot(pendingRequestCode, 1, filterPermissions));
                    }
                }
                else {
                    PermissionState.INSTANCE.eventBus.post(new Slot(pendingRequestCode, 3, filterPermissions));
                }
                // Cleared so a later request starts from empty state.
                PermissionState.INSTANCE.requestCode = 0;
                PermissionState.INSTANCE.eventBus = null;
                PermissionState.INSTANCE.neededPermissions = null;
            }
            else {
                super.onActivityResult(requestCode, resultCode, intent);
            }
        }
        else if (resultCode == -1) {
            intent.getStringArrayListExtra("android.speech.extra.RESULTS");
        }
    }

    /**
     * Handles one Slot: the sticky copy is removed and this activity stops listening before
     * dispatch. slot.index 0 calls onPermissionsGranted, 2 onConnectionLost and 3
     * onPermissionsDenied; 1 and other values call no hook.
     */
    public void onEventMainThread(final Slot slot) {
        BaseActivity.getEventBus().removeStickyEvent(slot);
        this.registerEventBus = false;
        BaseActivity.getEventBus().unregister(this);
        switch (slot.index) {
            case 0: {
                this.onPermissionsGranted();
                break;
            }
            case 1: {
                return;
            }
            case 2: {
                this.onConnectionLost();
                break;
            }
            case 3: {
                this.onPermissionsDenied();
                break;
            }
        }
    }

    /**
     * Empty hooks for subclasses, called from onEventMainThread.
     */
    protected void onConnectionLost() {
    }

    protected void onPermissionsDenied() {
    }

    protected void onPermissionsGranted() {
    }
}
