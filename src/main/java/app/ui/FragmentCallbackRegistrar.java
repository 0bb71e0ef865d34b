/*
 * When an AppCompatActivity is created, registers each fragment lifecycle callback from
 * getCallbacks on that activity's support fragment manager, so its fragments get logged. Other
 * activity types are passed over.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;

public class FragmentCallbackRegistrar extends ActivityCallbacksAdapter {
    /**
     * Builds a new list on every call, so each activity gets its own FragmentLifecycleLogger
     * instance; a subclass can override this to supply other callbacks.
     */
    public ArrayList<FragmentManager.FragmentLifecycleCallbacks> getCallbacks() {
        return kotlin.collections.CollectionsKt.arrayListOf(
                new FragmentManager.FragmentLifecycleCallbacks[]{new FragmentLifecycleLogger()}
        );
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "");

        if (activity instanceof AppCompatActivity) {
            Iterable<FragmentManager.FragmentLifecycleCallbacks> items = this.getCallbacks();
            Intrinsics.checkNotNullParameter(items, "");
            int capacity = items instanceof Collection ? ((Collection<?>) items).size() : 10;
            Collection<Object> results = new ArrayList<>(capacity);

            for (FragmentManager.FragmentLifecycleCallbacks callbacks : items) {
                ((AppCompatActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(callbacks, true);
                results.add(kotlin.Unit.INSTANCE);
            }
        }
    }
}
