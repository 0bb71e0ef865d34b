package app.ui

import android.net.Uri
import app.ui.SI

object NoOpImageListener : SI.Aux {

    /**
     * Image load failures are ignored.
     */
    override fun aUx(picasso: SI, uri: Uri, exception: Exception) {
        // Nothing will be done
    }
}
