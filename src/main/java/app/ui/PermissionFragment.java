/*
 * Handles runtime permission requests for a host activity, then launches the activity's original
 * Intent or finishes. newBundle writes the original Intent, its options and the
 * PermissionRequestInfo list under fixed keys, and onCreate reads them back and throws if there
 * are no arguments. When the view is ready, any entry with launch type 2 hands the view to the
 * subclass through onPermissionViewReady; otherwise the request starts at once.
 * onRequestPermissionsResult then sends the flow to onPermissionsDenied, finishWithIntent or
 * proceedWithIntent.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.cic_prod.bad.R;
import com.ei.preferences.NullPreferencesException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;

public abstract class PermissionFragment extends BaseFragment2 
{
    private Intent originalIntent;
    private Bundle options;

    protected abstract void onPermissionViewReady(View rootView, Collection<PermissionRequestInfo> perm);
    public ArrayList<PermissionRequestInfo> permissions;

    @Override
    public final int getLayoutResId()
    {
        return 0;
    }

    /**
     * The keys written here must match the ones onCreate reads.
     */
    public static Bundle newBundle(Intent originalIntent, Bundle options, ArrayList<PermissionRequestInfo> permissionInfo2s) {
        Bundle args = new Bundle();

        args.putParcelable("com.ei.controls.permissions.EIPermission.ORIGINAL_INTENT", originalIntent);
        args.putBundle("com.ei.controls.permissions.EIPermission.ORIGINAL_OPTIONS", options);
        args.putSerializable("com.ei.controls.permissions.EIPermission.NEEDED_PERMISSION", permissionInfo2s);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
        {
            this.permissions = (ArrayList<PermissionRequestInfo>) args.getSerializable("com.ei.controls.permissions.EIPermission.NEEDED_PERMISSION");
            this.originalIntent = args.getParcelable("com.ei.controls.permissions.EIPermission.ORIGINAL_INTENT");
            this.options = args.getBundle("com.ei.controls.permissions.EIPermission.ORIGINAL_OPTIONS");
        }
        else
        {
            throw new IllegalArgumentException("Don't forget to pass the Bundle created with the method 'newBundle' to this fragment.");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        boolean needPermissionViewFlag = false;
        super.onViewCreated(view, savedInstanceState);

        // One entry with launch type 2 is enough to show the subclass's permission view instead of
        // asking right away.
        if(permissions != null && !permissions.isEmpty()) {
            for(PermissionRequestInfo permissionInfo2 : permissions)
            {
                if(permissionInfo2.getPermissionLaunchType() == 2)
                {
                    needPermissionViewFlag = true;
                    break;
                }
            }

        }

        if(needPermissionViewFlag)
        {
            onPermissionViewReady(view, permissions);
        }
        else
        {
            // Asks only on a first creation, so a restored fragment does not prompt again.
            if(savedInstanceState == null)
                requestMissingPermissions(permissions);
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.information_layout, container, false);
    }

    public final void requestAllPermissions()
    {
        requestMissingPermissions(permissions);
    }



    private void requestMissingPermissions(Collection<PermissionRequestInfo> mandatoryperms)
    {
        {
            try
            {
                // If the preferences cannot be loaded, the host handles the error and the request
                // still goes ahead without recording.
                getPreferences();
                PermissionUtils.recordRequested(permissions);
            }
            catch(NullPreferencesException e)
            {
                getHostActivity().handlePreferencesError();
            }


            // A HashSet merges the caller's list with every entry of required type 1; duplicates
            // are removed by equals and hashCode. For example, with A of type 1 and B of another
            // type and a null argument, the set is {A}.
            Collection<PermissionRequestInfo> merged = new HashSet<>();

            if(mandatoryperms != null)
            {
                merged.addAll(mandatoryperms);
            }

            for (PermissionRequestInfo perm : this.permissions)
            {
                if(perm.getPermissionRequiredType() == 1)
                {
                    merged.add(perm);
                }
            }

            // With nothing to ask, the flow goes straight to launching the original Intent.
            if(merged.isEmpty())
            {
                finishWithIntent();
                return;
            }

            Collection<String> rawPerms = new LinkedList<>();

            for(PermissionRequestInfo perm : merged)
            {
                rawPerms.addAll(perm.getPermissions());
            }

            // Request code 10 must match the check in onRequestPermissionsResult.
            requestPermissions(rawPerms.toArray(new String[rawPerms.size()]), 10);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            // Denials are checked against the full permissions field, not only the entries asked
            // for in the last request.
            ArrayList<PermissionRequestInfo> denied = PermissionUtils.findDenied(getHostActivity(), this.permissions, true);

            if(denied != null && !denied.isEmpty())
            {
                // One denied entry of required type 1 sends the whole denied list to
                // onPermissionsDenied; denials of other types still go on to finishWithIntent.
                for (PermissionRequestInfo perm : denied)
                {
                    if(perm.getPermissionRequiredType() == 1)
                    {
                        onPermissionsDenied(denied);
                        return;
                    }
                }

                finishWithIntent();
            }
            else
            {
                proceedWithIntent();
            }
        }
    }


    /**
     * Used when nothing is denied; it reports RESULT_OK, starts the original Intent with its
     * options if there is one, and finishes the host.
     */
    public final void proceedWithIntent()
    {
        Activity activity = getHostActivity();
        if(activity != null)
        {
            activity.setResult(Activity.RESULT_OK, new Intent());

            if(originalIntent != null)
                ActivityCompat.startActivity(activity, originalIntent, options);

            activity.finish();
        }
        else
        {
            startActivity(originalIntent);
        }
    }

    /**
     * Same result as proceedWithIntent, but without a host it starts the original Intent only when
     * it is non-null.
     */
    public final void finishWithIntent()
    {
        Activity activity = getHostActivity();
        if(activity != null)
        {
            activity.setResult(Activity.RESULT_OK, new Intent());

            if(originalIntent != null)
                ActivityCompat.startActivity(activity, originalIntent, options);

            activity.finish();
        }
        else
        {
            if(originalIntent != null)
            {
                startActivity(originalIntent);
            }
        }
    }

    /**
     * By default it finishes the host with RESULT_OK and launches nothing.
     */
    public void onPermissionsDenied(ArrayList<PermissionRequestInfo> denied)
    {
        Activity activity = getHostActivity();
        if(activity != null)
        {
            activity.setResult(Activity.RESULT_OK, new Intent());
            activity.finish();
        }
    }

    public final void checkPermissionsOrFinish()
    {
        Activity activity = getHostActivity();
        if(activity != null)
        {
            // If everything is already granted, the host finishes with RESULT_CANCELED; otherwise
            // only entries of required type 1 are requested, because the argument is null.
            if(PermissionUtils.allGranted(permissions))
            {
                activity.setResult(Activity.RESULT_CANCELED, new Intent());
                activity.finish();
            }
            else
            {
                requestMissingPermissions(null);
            }
        }
    }

}
