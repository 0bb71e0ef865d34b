// Stand-in for RxPermissions 2 (com.github.tbruyelle:rxpermissions, not served by Maven Central):
// only the members the app calls. A permission already granted is reported at once; the others are
// asked of the system (its request prompt) through a headless fragment of the activity, and reported
// with the user's answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = fragment.requireActivity();
    }

    /** One Permission per name: the granted ones at once, then the system's answer for the others. */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            List<Permission> granted = new ArrayList<>();
            List<String> asked = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) granted.add(new Permission(name, true));
                else asked.add(name);
            }
            if (asked.isEmpty()) return Observable.fromIterable(granted);
            return Observable.fromIterable(granted).concatWith(requestFragment().request(asked.toArray(new String[0])));
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** The headless fragment that asks the system and receives its answer. */
    public static class RequestFragment extends Fragment {
        private final Map<Integer, ReplaySubject<Permission>> pending = new HashMap<>();
        private int nextCode = 1;

        Observable<Permission> request(String[] names) {
            ReplaySubject<Permission> answers = ReplaySubject.create();
            int code = nextCode++;
            pending.put(code, answers);
            requestPermissions(names, code);
            return answers;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            ReplaySubject<Permission> answers = pending.remove(requestCode);
            if (answers == null) return;
            for (int i = 0; i < names.length; i++) {
                boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
                answers.onNext(new Permission(names[i], granted, !granted && shouldShowRequestPermissionRationale(names[i])));
            }
            answers.onComplete();
        }
    }
}
