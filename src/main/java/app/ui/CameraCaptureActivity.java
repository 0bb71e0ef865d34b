/*
 * Takes one photo through an external camera app and returns it to the caller as a File. onCreate
 * registers with the default EventBus and requests the camera permission, and denial finishes the
 * activity. On a grant it creates a file, exposes it through a FileProvider URI, grants that URI
 * to each app that can handle the capture intent and starts a chooser. The URI survives recreation
 * through the saved state. onActivityResult revokes the grant, resolves the file and sets it as
 * the result before finishing.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.cic_prod.bad.R;

import java.io.File;
import java.util.ArrayList;

public class CameraCaptureActivity extends BaseActivity2 {
    /**
     * Set when the capture starts and needed again in onActivityResult, so it is saved and
     * restored across recreation.
     */
    private Uri photoUri;

    public static Intent createIntent(Activity hostActivity) {
        // Flags the calling activity's own intent with the bypass extra, not the intent that is
        // returned.
        hostActivity.getIntent().putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true);
        return new Intent(hostActivity, CameraCaptureActivity.class);
    }


    @Override
    public final int getLayoutId() {
        return R.layout.activity_layout_single_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the pending photo's URI when the system recreated the activity during
            // capture.
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        de.greenrobot.event.EventBus.getDefault().register(this);
        ArrayList<PermissionRequestInfo> permissions = new ArrayList<>(1);
        ArrayList<String> groups = new ArrayList<>(1);
        groups.add("android.permission.CAMERA");
        permissions.add(new PermissionRequestInfo(CameraCaptureActivity.class.getCanonicalName(), 1, 1, "android.permission-group.CAMERA", groups, null));
        requestPermissions(0, permissions, null, de.greenrobot.event.EventBus.getDefault());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9000 matches the request code used when the chooser is started in onPermissionsGranted.
        if (requestCode == 9000) {
            // Mode 3 combines the read and write grant flags, as granted before launch. The revoke
            // runs whether or not a photo was taken.
            MainApplication.instance.revokeUriPermission(photoUri, 3);
            // -1 is RESULT_OK. On cancel no result is set and the activity just finishes.
            if (resultCode == -1) {
                // If resolving the file fails, the activity still finishes, with no result set.
                try {
                    photoUri = FileStorage.resolveUri("/photos/", photoUri);
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_FILE", new File(photoUri.getPath()));
                    setResult(-1, intent);
                } catch (Exception e) {
                }
            }
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final String getTitleText() {
        return null;
    }

    @Override
    public final void onConnectionLost() {
        finish();
    }

    @Override
    public final void onPermissionsDenied() {
        finish();
    }

    @Override
    public final void onPermissionsGranted() {
        // A new file under /photos/ is created for each capture, and the package name serves as
        // the FileProvider authority.
        photoUri = FileProvider.getUriForFile(this, getPackageName(), FileStorage.createFile("/photos/"));
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        captureIntent.putExtra("output", photoUri);
        // Each app able to answer the capture intent gets read and write access to the URI so it
        // can store the photo there.
        for (ResolveInfo info : getPackageManager().queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
            grantUriPermission(info.activityInfo.packageName, photoUri, 3);
        }
        // Sets the bypass extra on this activity's intent too, before leaving it for the camera.
        getIntent().putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true);
        Intent chooserIntent = Intent.createChooser(captureIntent, null);
        try {
            startActivityForResult(chooserIntent, 9000);
        } catch (ActivityNotFoundException e) {
            // When no camera app exists, the failure is reported and the activity stays open.
            BrokerageState.reportActivityNotFound(e, chooserIntent);
        }
    }
}
