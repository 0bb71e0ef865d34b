package app.ui

import android.hardware.Camera
import android.os.Handler
import android.os.Looper

/**
 * Opens camera [cameraId] (the default camera when it is -1) on the camera thread and hands it to
 * the thread's ScannerView on the main thread. A camera that can't be opened leaves the view
 * without one.
 */
@Suppress("DEPRECATION")
class OpenCameraTask(private val thread: CameraThread, private val cameraId: Int) : Runnable {
    override fun run() {
        val camera = try {
            if (cameraId >= 0) Camera.open(cameraId) else Camera.open()
        } catch (e: RuntimeException) {
            null
        } ?: return
        Handler(Looper.getMainLooper()).post {
            thread.scannerView.setupCamera(ScannerView.CameraHolder(camera, cameraId))
        }
    }
}
