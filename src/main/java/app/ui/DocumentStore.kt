package app.ui

import android.view.View
import com.cyvaren.kmc.kui.uicontrols.ImageCaptureView

/** The document-capture settings slot of the navigation config (AppDependencies.documents). */
abstract class DocumentStore {
    /** Text size of the capture screen's zoom messages (ScanController). */
    abstract fun getContainerHeight(): Int

    /** Places the capture view in the scan layout, above the buttons when there are any. */
    abstract fun addCaptureView(imageCaptureView: ImageCaptureView?, hasPrimaryButton: Boolean, hasSecondaryButton: Boolean, view: View)
}
