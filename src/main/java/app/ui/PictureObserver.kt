/*
 * Pushes one Unit into the ContentCompletable for every new picture the web view reports.
 */
package app.ui

import android.graphics.Picture
import android.webkit.WebView

internal class PictureObserver(private val completer: ContentCompletable) : WebView.PictureListener {
    override fun onNewPicture(view: WebView?, picture: Picture?) {
        completer.onNext(Unit)
    }
}
