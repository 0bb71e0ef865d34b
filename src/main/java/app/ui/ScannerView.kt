package app.ui

import android.content.Context
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

/**
 * Camera preview that decodes barcodes with ZXing. The camera is opened on [cameraThread]
 * (OpenCameraTask) and handed back with [setupCamera]; each preview frame is decoded until one
 * gives a result, which goes to the result handler on the main thread.
 */
@Suppress("DEPRECATION")
class ScannerView(context: Context?) : FrameLayout(context!!), Camera.PreviewCallback {

    interface ResultHandler {
        fun handleResult(rawResult: Result)
    }

    /** An opened camera and its id. */
    class CameraHolder(val camera: Camera, val cameraId: Int)

    var cameraThread: CameraThread? = null
    var camera: CameraHolder? = null
    val preview = Preview(context!!)
    private var resultHandler: ResultHandler? = null
    private val reader = MultiFormatReader()

    init {
        addView(preview)
    }

    fun setResultHandler(handler: ResultHandler?) {
        resultHandler = handler
    }

    fun setupCamera(holder: CameraHolder?) {
        camera = holder
        preview.setCamera(holder, this)
    }

    override fun onPreviewFrame(data: ByteArray?, cam: Camera?) {
        if (resultHandler == null || data == null || cam == null) return
        val size = try { cam.parameters.previewSize } catch (e: RuntimeException) { return }
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val result = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
        if (result == null) {
            cam.setOneShotPreviewCallback(this)
        } else {
            post { resultHandler?.handleResult(result) }
        }
    }

    /** The surface the camera draws on; previews start once both camera and surface exist. */
    class Preview(context: Context) : SurfaceView(context), SurfaceHolder.Callback {
        private var holderCamera: CameraHolder? = null
        private var callback: Camera.PreviewCallback? = null
        private var surfaceReady = false

        init {
            holder.addCallback(this)
        }

        fun setCamera(camera: CameraHolder?, previewCallback: Camera.PreviewCallback?) {
            holderCamera = camera
            callback = previewCallback
            startPreview()
        }

        fun stopPreview() {
            try {
                holderCamera?.camera?.setOneShotPreviewCallback(null)
                holderCamera?.camera?.stopPreview()
            } catch (e: RuntimeException) {
                // The camera was already released.
            }
        }

        private fun startPreview() {
            val cam = holderCamera?.camera ?: return
            if (!surfaceReady) return
            try {
                cam.setPreviewDisplay(holder)
                cam.setDisplayOrientation(90)
                cam.setOneShotPreviewCallback(callback)
                cam.startPreview()
            } catch (e: Exception) {
                // No preview: the scanner shows nothing and returns no result.
            }
        }

        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceReady = true
            startPreview()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            stopPreview()
            startPreview()
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            surfaceReady = false
            stopPreview()
        }
    }
}
