/*
 * Runs a one-shot image picker: it asks for the camera permission, then opens a chooser that
 * offers a camera capture into a FileProvider URI alongside a document picker for images. The
 * caller registers its fragment and callback through createIntent, which stores them in companion
 * fields that outlive the activity instance. onActivityResult hands the callback the captured
 * photo URI, the picked document URI, or null on cancel, and the activity then finishes. The
 * stored fragment and callback are cleared only when the activity is truly finishing.
 */
package app.ui

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File

@ActivityMarker
class ImageCaptureActivity : AppCompatActivity() {
    companion object {
        var hostFragment : Fragment? = null
        var resultCallback : ((Uri?) -> Unit)? = null

        /**
         * Must be called before the activity starts, since it sets the shared fields; it also
         * flags the host activity's own intent and returns null when the fragment has no context.
         */
        fun createIntent(fragment : Fragment, callback: (Uri?) -> Unit) : Intent? {
            resultCallback = callback
            hostFragment = fragment
            return if (hostFragment?.context != null) {
                hostFragment?.activity?.intent?.putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true)
                Intent(hostFragment?.context, ImageCaptureActivity::class.java)
            } else {
                null
            }
        }
    }

    private var photoUri : Uri? = null

    override fun onDestroy() {
        // Checking isFinishing keeps the callback across a configuration-change recreation, while
        // the result is still pending.
        if (isFinishing) {
            hostFragment = null
            resultCallback = null
        }
        super.onDestroy()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        RxPermissions(this).requestEach(Manifest.permission.CAMERA)
            .subscribe { result ->
                when {
                    result.granted -> {
                        launchCamera()
                    }
                    else -> {
                        // On denial the callback is not invoked; a dialog built from the
                        // permission name is shown in the host fragment.
                        EIApplication.getInstance().showFragment(hostFragment?.childFragmentManager, DialogArgs(result.name))
                        activity.finish()
                    }
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 7856) {
            EIApplication.getInstance().revokeUriPermission(photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            if (resultCode == Activity.RESULT_OK) {
                // Data null or without action counts as camera only when no URI came back: a null
                // result picks photoUri, while a result carrying just a content URI picks that
                // URI.
                val isFromCamera =  if (data == null || data.action == null) {
                    data?.data == null
                } else {
                    data.action == MediaStore.ACTION_IMAGE_CAPTURE
                }

                resultCallback?.invoke(if (isFromCamera) {
                    photoUri
                } else {
                    data?.data
                })
            } else {
                resultCallback?.invoke(null)
            }
            finish()
        }
    }

    private fun launchCamera() {
        val context: Context = EIApplication.getInstance()
        val realPhotoFile: File = ImageFiles.scanDirectory()
        photoUri = FileProvider.getUriForFile(
                context,
                context.packageName, realPhotoFile
        )
        val takePhotoIntents: MutableList<Intent> = ArrayList()

        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val takePictureIntent = Intent(captureIntent)
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        takePhotoIntents.add(takePictureIntent)


        // Every app that handles image capture gets write and read access to photoUri so it can
        // store the photo; onActivityResult revokes it.
        for (info in context.packageManager.queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
            context.grantUriPermission(info.activityInfo.packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }


        val getIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "image/*"
        }

        val chooserIntent = Intent.createChooser(getIntent, null)

        // add the camera intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, takePhotoIntents.toTypedArray<Parcelable>())

        try {
            startActivityForResult(chooserIntent, 7856)
        } catch (e: ActivityNotFoundException) {
            Logs.reportActivityNotFound(e, chooserIntent)
        }

    }
}
