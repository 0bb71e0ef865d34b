package app.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Collection;

public class FragmentCallbackRegistrar extends StreamParser.DefaultImpls {
    /**
     * A new list is built on each call, so every activity registers its own logger instance.
     */
    public ArrayList<FragmentManager.FragmentLifecycleCallbacks> getCallbacks() {
        return ListUtils.toArrayList(
                new FragmentManager.FragmentLifecycleCallbacks[]{new FragmentLifecycleLogger()}
        );
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ArgumentChecks.checkNotNullParameter(activity, "");

        // Only AppCompatActivity has a support FragmentManager; other activities get no fragment
        // logging.
        if (activity instanceof AppCompatActivity) {
            Iterable<FragmentManager.FragmentLifecycleCallbacks> items = this.getCallbacks();
            ArgumentChecks.checkNotNullParameter(items, "");
            int capacity = items instanceof Collection ? ((Collection<?>) items).size() : 10;
            Collection<Object> results = new ArrayList<>(capacity);

            for (FragmentManager.FragmentLifecycleCallbacks callbacks : items) {
                ((AppCompatActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(callbacks, true);
                results.add(UnitValue.INSTANCE);
            }
        }
    }
}
