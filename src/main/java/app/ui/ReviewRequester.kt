package app.ui

import androidx.fragment.app.FragmentActivity

import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Gestionnaire de demande d'évaluation de l'appli (dans le magasin)
 */
object ReviewRequester : AppComponent {

    /**
     * Affiche la fenêtre "popup" pour évaluer l'appli
     * @param activity activité depuis laquelle la fenêtre est affichée
     * @param result Appelé une fois la fenêtre fermée, avec la réussite de la demande d'évaluation
     */
    fun requestReview(activity: FragmentActivity, result: (success: Boolean) -> Unit) {
        val manager = ReviewManagerFactory.create(activity)
        // The listener runs asynchronously. result is never called when the request fails or
        // throws.
        manager.requestReviewFlow().addOnCompleteListener { task ->
            try {
                if (task.isSuccessful) {
                    // We received the ReviewInfo object
                    val reviewInfo = task.result
                    // The review window is launched only after a ReviewInfo has been obtained.
                    manager.launchReviewFlow(activity, reviewInfo!!).addOnCompleteListener {
                        // The flow has finished and we can not know for sure
                        //  whether the review has been shown.
                        result(task.isSuccessful)
                    }
                } else {
                    AnalyticsTracker.sendErrorReport("Review flow failed : completed=${task.isComplete}", LogLevel.ERROR, task.exception)
                    task.exception
                }
            } catch (e: Exception) {
                AnalyticsTracker.sendErrorReport("An error has occurred in the review request completeListener", LogLevel.ERROR, e)
            }
        }
    }


}
