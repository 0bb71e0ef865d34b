/*
 * Holds one photo as a file under the scans directory, tracked by its content URI in imageUri,
 * which readValue turns back into an ImageAttachment. Pick and modify taps start the capture
 * activity and copy its result into a new file, and delete drops the URI. After each change
 * updateView sets which buttons show and reloads the preview.
 */
package app.ui

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.cic_prod.bad.R
import java.io.FileOutputStream
import java.io.IOException

private const val IMAGE_DIR = "/scans/"

internal open class PhotoFormItem (
        var fragment: Fragment,
        layoutId: Int,
        value: ImageAttachment?,
        label: String? = null
) : FormItem<View, ImageAttachment?>(layoutId, label, value) {
    private val imageViewDelegate = ViewBinder<ImageView>(inputId, this)
    private val pickViewDelegate = ViewBinder<View>(R.id.lisa_form_item_select, this)
    private val modifyViewDelegate = ViewBinder<View>(R.id.lisa_form_item_modify, this)
    private val deleteViewDelegate = ViewBinder<View>(R.id.lisa_form_item_delete, this)
    private val imageView by imageViewDelegate
    private val pickView by pickViewDelegate
    private val modifyView by modifyViewDelegate
    private val deleteView by deleteViewDelegate
    /**
     * The list keeps whatever pickView and modifyView return on first access, which happens in
     * inflate after super.inflate.
     */
    private val views by lazy { listOf(pickView, modifyView) }

    private var imageUri: Uri? = null

    final override fun getView(): View? = imageView

    /**
     * The bytes are written to a new file and shared through a FileProvider URI. A null attachment
     * makes write throw. That exception, or any failure from getUriForFile, is swallowed and
     * imageUri is cleared.
     */
    final override fun writeValue(value: ImageAttachment?) {
        val attachment = value as ImageAttachment?
        var stream: FileOutputStream? = null
        try {
            val file = FileStorage.createFile(IMAGE_DIR)
            stream = FileOutputStream(file)
            stream.write(attachment?.base64ImageData)
            stream.flush()
            stream.close()
            val app = EIApplication.instance
            // The URI authority is the app's package name, so the FileProvider must be declared
            // with that authority.
            imageUri = FileProvider.getUriForFile(app, app.packageName, file)
        } catch (ignored: Exception) {
            imageUri = null
        } finally {
            try {
                stream?.close()
            } catch (ignored: IOException) {
                // NOP
            }
        }
        updateView()
    }

    /**
     * Bytes are read back from the URI on each call, so a value exists only while imageUri is set.
     */
    final override fun readValue() = imageUri?.let {
        ImageAttachment(
                ImageFiles.readBytes(it),
                ImageFiles.fileName(it))
    }

    private fun updateView() {
        val hasImage = imageUri != null

        // With an image, pick hides and modify and delete show; without one, the reverse.
        pickView?.visibility = if (hasImage) View.GONE else View.VISIBLE
        modifyView?.visibility = if (hasImage) View.VISIBLE else View.GONE
        deleteView?.visibility = if (hasImage) View.VISIBLE else View.GONE
        imageView?.setImageURI(imageUri)
    }

    private fun clearImage() {
        if (imageUri != null) {
            // Acts only when an image is set; the preview is reset to a transparent drawable
            // before the URI is dropped.
            imageView?.setImageResource(R.drawable.transparent)
            imageUri = null
            updateView()
        }
    }

    private fun openPicker() {
        fragment.startActivity(ImageCaptureActivity.createIntent(fragment) {
            it?.let {
                try {
                    // A failed copy keeps the previous imageUri and the view is still refreshed; a
                    // null capture result changes nothing.
                    imageUri = FileStorage.copyToFile(IMAGE_DIR, it)
                } catch (ignored: Exception) {
                    // NOP
                }
                updateView()
            }
        })
    }

    final override fun inflate(inflater: LayoutInflater, parent: ViewGroup?): View {
        val result = super.inflate(inflater, parent)
        for (view in views) view?.setOnClickListener { openPicker() }
        deleteView?.setOnClickListener { clearImage() }
        return result
    }
}
