/*
 * Starts a download stream for a link and, when the response arrives, opens the returned file URI
 * with its title. The dialog and loading-dialog actions are handed to the base Presenter.
 */
package app.ui

import androidx.fragment.app.Fragment

class FileDownloadLauncher {
    companion object {
        /**
         * Opens a file download for the provided linkUrl.
         */
        fun download(fragment: Fragment, linkUrl: String) {
            StreamCache.subscribeWithDefaults(
                AppStreams.createLinkStream(linkUrl),
                DownloadCallback(
                    fragment, DialogAction(fragment), LoadingDialogAction(fragment)
                )
            )
        }

        private class DownloadCallback(
            private val fragment: Fragment, dialogAction: PresenterInput,
            loadingDialogAction: PresenterRepository,
        ) : Presenter(dialogAction, loadingDialogAction) {

            override fun handleEvent(
                type: StreamKey, streamResponse: SuccessResponse
            ) {
                // The response is ignored once the fragment is detached, so a late result does not
                // touch its activity.
                if (fragment.isAdded) {
                    // Keep the app from disconnecting in the background while the file is opened
                    fragment.activity?.intent?.putExtra("BYPASS_DISCONNECT_IN_BACKGROUND_EXTRA", true)
                    // The cast requires the link stream to answer with a FileDownloadResponse; any
                    // other type throws here.
                    val linkItem = streamResponse.response as FileDownloadResponse
                    ResourceUtils.openUri(linkItem.uri, linkItem.title)
                }

            }
        }
    }
}
