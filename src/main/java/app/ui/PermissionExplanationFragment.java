/*
 * Shows an explanation screen for a pending permission request and handles what happens when the
 * permissions are denied. The screen's text and icon come from the metadata of the first request
 * in the collection. Its main action asks for all permissions, and the label of its secondary
 * action depends on whether the permissions are permanently denied. A denial opens a dialog that
 * names the required permissions and offers the app's system settings page. Choosing that page
 * sets settingsReturned, and the next onResume filters the permissions again to decide whether to
 * proceed, finish or report the remaining denials.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.core.util.Pair;

import com.cic_prod.bad.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class PermissionExplanationFragment extends PermissionFragment {

    /**
     * Set once the user is sent to the settings page. It makes onResume re-check the permissions,
     * and it switches refreshPermissions from reporting the denial to filtering the list again.
     */
    private boolean settingsReturned = false;

    @Override
    public final void onPermissionViewReady(View view, Collection<PermissionRequestInfo> permissionInfoList) {
        // Only the first request's metadata, cast to AppHelpers, fills the icon, title,
        // description and warning, so the collection must not be empty.
        final PermissionRequestInfo info = permissionInfoList.toArray(new PermissionRequestInfo[permissionInfoList.size()])[0];
        ((ImageView) view.findViewById(androidx.media.R.id.icon)).setImageResource(((AppHelpers) info.getMetaData()).getDrawableRes());
        ((TextView) view.findViewById(androidx.media.R.id.title)).setText(((AppHelpers) info.getMetaData()).getTitle());
        ((TextView) view.findViewById(R.id.description)).setText(((AppHelpers)(info.getMetaData())).getDescription());
        ((TextView) view.findViewById(R.id.warning)).setText(((AppHelpers)(info.getMetaData())).getWarning());
        final TextView secondaryAction = view.findViewById(R.id.secondary_action);
        // The secondary action gets one label while the permissions can still be requested and
        // another once they are permanently denied.
        if (!IntentResolver.isPermanentlyDenied(permissionInfoList)) {
            secondaryAction.setText((this.getActivity() != null ? this.getActivity().getResources() : EIApplication.instance.getResources()).getString(2131821979));
        } else {
            secondaryAction.setText((this.getActivity() != null ? this.getActivity().getResources() : EIApplication.instance.getResources()).getString(2131821981));
        }
        final PermissionExplanationFragment fragment = this;
        secondaryAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Skip the view entirely.
                if (!PermissionExplanationFragment.hasRunningTask()) {
                    fragment.checkPermissionsOrFinish();
                }
            }
        });
        //Setting the main action to request the permissions.
        final TextView mainAction = view.findViewById(R.id.main_action);
        mainAction.setText(this.getString(2131821974));
        mainAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAllPermissions();
            }
        });
    }

    @Override
    public final void onPermissionsDenied(ArrayList<PermissionRequestInfo> permissionInfoList) {
        //Displays a dialog summarising the ungranted permissions, with a link to the app's settings page.
        final PackageManager manager = (this.getActivity() != null ? this.getActivity() : EIApplication.instance).getPackageManager();
        final HashSet<CharSequence> permissionLabels = new HashSet<>();
        for (PermissionRequestInfo info : permissionInfoList) {
            // Only requests whose required type is 1 are named. The set removes duplicate group
            // labels, so two permissions from one group produce one label.
            if (info.getPermissionRequiredType() == 1) {
                permissionLabels.add(info.getPermissionGroupLabel(manager));
            }
        }
        final CharSequence combinedLabels = FileDataSource.ContactNameStyle.joinNames(permissionLabels);
        //Depending on the number of labels, a singular or plural message is used.
        final int messageTemplate = permissionLabels.size() == 1 ? 2131823063 : 2131823062;
        final CharSequence messageTemplateString = EIApplication.instance.getText(messageTemplate);
        final StringFormatter messageFormatter = new StringFormatter(messageTemplateString).with("permissions", combinedLabels);
        // The app_name placeholder is filled only when the template contains it; otherwise the
        // formatter is used as it is.
        final String message = (messageFormatter.template.contains("app_name") ? messageFormatter.with("app_name", "Northwind") : messageFormatter).toString();
        final int actionTitle = 2131823069;
        final String positiveResponse = (this.getActivity() != null ? this.getActivity().getResources() : EIApplication.instance.getResources()).getString(actionTitle);
        final int negativeResponseRes = 2131822034;
        final String negativeResponse = (this.getActivity() != null ? this.getActivity().getResources() : EIApplication.instance.getResources()).getString(negativeResponseRes);
        final Context hostContext = this.getActivity() != null ? this.getActivity() : EIApplication.instance;
        final PermissionExplanationFragment fragment = this;
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance("Info", message, positiveResponse, negativeResponse, R.layout.re_dialog_validate, new DialogActionListener() {
            @Override
            public void onConfirm(BaseDialog dialogFragment) {
                //Open the app's settings page; the permissions are checked again on return.
                fragment.settingsReturned = true;
                final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", EIApplication.instance.getPackageName(), null));
                intent.putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true);
                // NEW_TASK starts the system settings page as a separate task from this app's
                // activities.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
                final ContextWrapper context = fragment.getActivity() != null ? fragment.getActivity() : EIApplication.instance;
                // The toast chooses the singular or plural text the same way the dialog message
                // does, from the number of distinct labels.
                final int confirmationMessageRes = permissionLabels.size() == 1 ? 2131823071 : 2131823070;
                final CharSequence confirmationMessage = EIApplication.instance.getText(confirmationMessageRes);
                Toast.makeText(context, new StringFormatter(confirmationMessage).with("permissions", combinedLabels).toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onDialogEvent(BaseDialog dialogFragment) {
                // Once the settings page has been opened, onResume takes over the re-check. Before
                // that, the event reports the denial to the base class through refreshPermissions.
                if (!fragment.settingsReturned) {
                    fragment.refreshPermissions(permissionInfoList);
                }
            }

            @Override
            public void onCancel(BaseDialog dialogFragment) {

            }
        });
        // The dialog is shown through the inherited delegate, not through a fragment transaction
        // made here.
        delegate.presentTask(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Check the permissions again after returning from the settings page.
        if (this.settingsReturned) {
            // The re-check uses the inherited permissions list, not only the list the dialog was
            // built from.
            this.refreshPermissions(this.permissions);
        }
    }

    /**
     * Re-evaluates the permission list after a possible visit to the settings page.
     */
    private void refreshPermissions(ArrayList<PermissionRequestInfo> permissionList) {
        // If the settings page was never opened, the denial goes straight to the base class
        // unchanged.
        if (!this.settingsReturned) {
            super.onPermissionsDenied(permissionList);
            return;
        }
        final ArrayList<PermissionRequestInfo> newList = IntentResolver.filterPermissions(this.getActivity() != null ? this.getActivity() : EIApplication.instance, permissionList, false);
        // A null or empty filtered list means nothing is left to request, so the flow continues
        // with the intent.
        if (newList == null || newList.isEmpty()) {
            super.proceedWithIntent();
        } else if (!IntentResolver.isPermanentlyDenied(newList)) {
            super.finishWithIntent();
        } else {
            super.onPermissionsDenied(newList);
        }
    }

    @Override
    public final boolean isChildHandling() {
        PermissionExplanationFragment.hasRunningTask();
        return super.isChildHandling();
    }

    private static boolean hasRunningTask() {
        try {
            ActivityManager.AppTask task = ((ActivityManager) EIApplication.instance.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks().get(0);
            task.getTaskInfo();
        } catch (Exception e) {
            // No task information available.
        }
        return false;
    }

    @Override
    public final Pair<Intent, Bundle> wrapIntent(Context context, Intent intent, Bundle bundle, ArrayList<PermissionRequestInfo> strings) {
        // This fragment is itself the permission screen, so any request to wrap a new permission
        // intent throws IllegalStateException.
        throw new IllegalStateException("We should not want to start a new permission Intent from the permission fragment");
    }
}
