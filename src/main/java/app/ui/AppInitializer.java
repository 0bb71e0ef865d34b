/*
 * Supplies the scope's toolbar setup, fragment callback registrar and error dialog component, and
 * builds the ordered list of activity lifecycle callbacks. The three components are created once
 * in the constructor, and each getter returns that same instance on every call.
 * getLifecycleCallbacks extends whatever list the parent scope returns. It appends eight default
 * callbacks, then an ActivityResumeLogger, and then a ToolbarEntryHook only when the IRCC feature
 * check passes. Finally it inserts ExcludedActivitiesConfig at index 0, so that entry comes before
 * all others.
 */
package app.ui;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AppInitializer extends Scope.ScopeDefaults {
    private ToolbarNavigationSetup lifecycleCallbacksHolder;
    private FragmentCallbackRegistrar navigationHolder;
    private ErrorDialogComponent moduleRegistry;

    public AppInitializer() {
        this.lifecycleCallbacksHolder = (ToolbarNavigationSetup)(new ToolbarSetup());
        this.navigationHolder = (FragmentCallbackRegistrar)(new FragmentCallbacks());
        Class[] blockedClasses = PinStorage.blockedClasses;
        Intrinsics.checkNotNullExpressionValue(blockedClasses, "");
        // IntentErrorDialog gets the blocked class list only when ArrayUtils.asList returns an
        // ArrayList; for any other List implementation it receives null instead.
        List classList = ArrayUtils.asList(blockedClasses);
        List arrayList;
        if (!(classList instanceof ArrayList)) {
            arrayList = null;
        } else {
            arrayList = classList;
        }

        this.moduleRegistry = (ErrorDialogComponent)(new IntentErrorDialog((ArrayList)arrayList));
    }

    @Override
    public final ToolbarNavigationSetup getLifecycleDispatcher() {
        return this.lifecycleCallbacksHolder;
    }

    @Override
    public final FragmentCallbackRegistrar getActivityTracker() {
        return this.navigationHolder;
    }

    @Override
    public final ErrorDialogComponent getActivityMonitor() {
        return this.moduleRegistry;
    }

    @Override
    public final ArrayList<Application.ActivityLifecycleCallbacks> getLifecycleCallbacks() {
        // The parent's list is extended in place and returned, so parent entries keep their
        // relative order ahead of everything appended here.
        ArrayList<Application.ActivityLifecycleCallbacks> callbacks = super.getLifecycleCallbacks();
        LifecycleCallbacks[] defaultCallbacks = new LifecycleCallbacks[]{(LifecycleCallbacks)(new BottomNavigationCallbacks()), (LifecycleCallbacks)(new ClassCheckCallback()), (LifecycleCallbacks)(new ActivityResumeTracker()), (LifecycleCallbacks)(new AppLaunchObserver()), (LifecycleCallbacks)(new TransactionCallbacks()), (LifecycleCallbacks)(new DisconnectBinder()), (LifecycleCallbacks)(new SecureWindowCallbacks()), (LifecycleCallbacks)(new ActivityResumeListener())};
        Intrinsics.checkNotNullParameter(defaultCallbacks, "");
        Intrinsics.checkNotNullParameter(defaultCallbacks, "");
        List defaultList = Arrays.asList(defaultCallbacks);
        Intrinsics.checkNotNullExpressionValue(defaultList, "");
        callbacks.addAll((Collection)defaultList);
        new LinkNavigator();
        List loggerList = Collections.singletonList(new ActivityResumeLogger());
        Intrinsics.checkNotNullExpressionValue(loggerList, "");
        List extraCallbacks = loggerList;
        if (loggerList != null) {
            callbacks.addAll((Collection)extraCallbacks);
        }

        // Boolean.FALSE is passed to the feature check, and the hook list is appended only when
        // that check returns true.
        if (FeatureFlags.hasIrccFeature(Boolean.FALSE)) {
            new IrccRouter();
            ToolbarEntryHook[] hooks = new ToolbarEntryHook[]{new ToolbarEntryHook()};
            extraCallbacks = (List)Arrays.asList(hooks);
            callbacks.addAll((Collection)extraCallbacks);
        }

        ExcludedActivitiesConfig excludedActivities = new ExcludedActivitiesConfig();
        // Inserting at index 0 shifts every earlier entry right by one; with two parent entries,
        // this config lands at 0, the parent entries at 1 and 2, and the eight defaults at 3 to
        // 10.
        callbacks.add(0, excludedActivities);
        return callbacks;
    }
}
