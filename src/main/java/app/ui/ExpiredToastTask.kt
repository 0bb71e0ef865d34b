/*
 * Shows a long session-expired toast, skipping it when there is no application context.
 */
package app.ui

import android.widget.Toast

object ExpiredToastTask : Runnable {
    override fun run() {
        AppContext.getInstance()?.let { app ->
            Toast.makeText(app, "Votre session a expiré, veuillez vous reconnecter.", Toast.LENGTH_LONG).show()
        }
    }
}
