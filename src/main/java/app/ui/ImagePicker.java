/*
 * Lets a form fragment get an image from either the camera or a gallery picker, and turns base64
 * image data into a file that is shared through the app's FileProvider. A Slot event delivered on
 * the main thread starts the picking flow: index 0 or 1 builds a FileProvider URI for the camera
 * output, grants camera apps access to it, and launches a chooser from the owning FormFragment.
 * pendingImageUri holds the URI handed to the camera. saveImage is static and needs no instance.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.cic_prod.bad.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class ImagePicker extends PickerBase implements ServiceCall {
    private Uri pendingImageUri;

    private de.greenrobot.event.EventBus eventBus = de.greenrobot.event.EventBus.getDefault();
    private FormFragment fragment;

    /**
     * Saves the image to a file under "/scans/" and sets it to the given ImageView
     *
     * @param image     Image as base 64 String
     * @param imageView an optional ImageView the uri will be used to set the image to
     * @return an Uri pointing to the image file
     */
    public static Uri saveImage(String image, ImageView imageView) throws Exception {
        Uri uri = null;

        // Base64.decode throws IllegalArgumentException on malformed input, before any file is
        // created.
        byte[] imageBytes = Base64.decode(image, Base64.DEFAULT);
        FileOutputStream fo = null;

        try {
            File file = FileStore.Folder.DefaultImpls.newFile("/scans/");
            fo = new FileOutputStream(file);
            fo.write(imageBytes);
            fo.flush();
            // Closing here and again in finally is harmless, because FileOutputStream.close does
            // nothing once the stream is closed; the finally close covers a failed write.
            fo.close();

            Context context = EIApplication.instance;
            // The FileProvider authority is the package name, so the manifest provider must be
            // declared with exactly that authority, or getUriForFile throws
            // IllegalArgumentException.
            uri = FileStore.Folder.DefaultImpls.mapUri("/scans/",
                    FileProvider.getUriForFile(context, context.getPackageName(), file));

            if (imageView != null) {
                // Setting a resource first clears the view's current URI, so setImageURI reloads
                // the image even when the same URI was shown before.
                imageView.setImageResource(R.drawable.transparent);
                imageView.setImageURI(uri);
            }
        }
        finally {
            if (fo != null) {
                try {
                    fo.close();
                }
                catch (IOException e) {
                    // ignore
                }
            }
        }

        return uri;
    }

    protected ImagePicker(FormFragment fragment) {
        super(null, null);
        this.fragment = fragment;
    }

    public void onEventMainThread(Slot slot) {
        // Removing the sticky slot stops EventBus from delivering it again to this or any later
        // subscriber.
        this.eventBus.removeStickyEvent(slot);
        // The check is needed because EventBus throws if a subscriber registers twice.
        if (!this.eventBus.isRegistered(this)) {
            this.eventBus.register(this);
        }

        if (slot.index == 0 || slot.index == 1) {
            Context context = EIApplication.instance;
            // The camera app writes its photo to this URI, which is passed through EXTRA_OUTPUT
            // below.
            this.pendingImageUri = FileProvider.getUriForFile(context, context.getPackageName(), ImageFiles.scanDirectory());

            List<Intent> cameraIntents = new ArrayList<>();
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The copy carries EXTRA_OUTPUT, while the bare captureIntent is used for the package
            // query.
            Intent intent = new Intent(captureIntent);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, this.pendingImageUri);
            cameraIntents.add(intent);

            // Each app that can handle image capture gets read and write access to the URI,
            // because it writes into the app's FileProvider location.
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                context.grantUriPermission(info.activityInfo.packageName, this.pendingImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

            Intent chooserIntent = Intent.createChooser(galleryIntent, null);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

            if (this.fragment.getActivity() != null) {
                // This is skipped when the fragment is not attached to an activity.
                this.fragment.getActivity().getIntent().putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true);
            }

            try {
                // 7856 is the request code of the image chooser
                this.fragment.startActivityForResult(chooserIntent, 7856);
            }
            catch (ActivityNotFoundException e) {
                // When no app can handle the chooser, the exception and the intent go to
                // ActivityErrors instead of crashing the app.
                ActivityErrors.handleNotFound(e, chooserIntent);
            }
        }
        else if (slot.index == 2 || slot.index == 3) {
            // no action for these states
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
