/*
 * A Picasso listener that does nothing when an image fails to load.
 */
package app.ui

import android.net.Uri
import com.squareup.picasso.Picasso

object NoOpImageListener : Picasso.Listener {

    override fun onImageLoadFailed(picasso: Picasso, uri: Uri, exception: Exception) {
        // Nothing will be done
    }
}
