/*
 * Shows a camera preview and returns the first decoded barcode to the host activity as its result.
 * The ScannerView is created and stored while the view is built. Once the view is ready, the
 * fragment registers itself for results, picks a camera and posts an OpenCameraTask to a camera
 * thread kept on the view. onPause undoes this in reverse: it unregisters, stops the preview,
 * releases the camera and quits the thread, clearing each field so the next onViewReady starts a
 * new thread.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cic_prod.bad.R
import com.google.zxing.Result

class BarCodeScannerFragment: BaseFragment(), ScannerView.ResultHandler {

    private var scannerView: ScannerView? = null

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.lisa_bar_code_scanner_fragment_layout, container, false)
            .also {
                (it?.findViewById<View>(R.id.scan_view_holder) as ViewGroup)
                    .addView((ScannerView(context).also { scannerView = it }))
            }
    }

    override fun onViewReady() {
        super.onViewReady()
        scannerView?.setResultHandler(this)
        scannerView?.let {
            // First back-facing camera, else the last camera, else -1
            val backCameraId = Camera.getNumberOfCameras().let {
                (0 until it).find {
                    Camera.CameraInfo().let { camInfo ->
                        Camera.getCameraInfo(it, camInfo)
                        // With two cameras where camera 1 faces back the id is 1, with two front
                        // cameras it is also 1 (count minus one), and with no cameras it is -1.
                        camInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK }
                } ?: it - 1
            }
            (it.cameraThread ?: CameraThread(it).also { cameraThread ->
                it.cameraThread = cameraThread
            }).let {
                // The open runs on the camera thread's looper, not the calling thread. An existing
                // thread is reused instead of a second one being started.
                Handler(it.looper).post(OpenCameraTask(it, backCameraId))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        scannerView?.setResultHandler(null)
        scannerView?.let {
            if(it.camera != null) {
                // The preview stops and drops its camera before the camera itself is released.
                it.preview.stopPreview()
                it.preview.setCamera(null, null)
                it.camera?.camera?.release()
                it.camera = null
            }
            it.cameraThread?.let {
                it.quit()
                scannerView?.cameraThread = null
            }
        }
    }

    /**
     * Hands the decoded text to the activity under the key that getBarCode reads, then closes the
     * scanner.
     */
    override fun handleResult(rawResult: Result) {
        activity?.setResult(Activity.RESULT_OK, Intent().apply { putExtra("EXTRA_BAR_CODE", rawResult.text) })
        activity?.finish()
    }
}
