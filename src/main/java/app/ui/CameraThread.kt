package app.ui

import android.os.HandlerThread

/** The background thread a ScannerView opens its camera on; started when created. */
class CameraThread(val scannerView: ScannerView) : HandlerThread("CameraThread") {
    init {
        start()
    }
}
