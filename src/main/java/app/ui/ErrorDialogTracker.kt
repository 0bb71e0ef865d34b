/*
 * Reports an error dialog event for the given message id through AnalyticsTracker3.
 */
package app.ui

object ErrorDialogTracker {

  fun showErrorDialog(errorMessage: Int) {
    AnalyticsTracker3.trackEventById(2131821186, 2131821133, errorMessage, 2131821432, 2131821569, 2131821530)
  }

}
