/*
 * Supplies the push token for the configured sender ID, throwing IOException when none is
 * returned, and reports the platform as ANDROID.
 */
package app.ui

import com.cic_prod.bad.R

import com.google.firebase.iid.FirebaseInstanceId
import java.io.IOException

object FirebaseTokenProvider {

    @Throws(IOException::class)
    fun getFcmToken(): String =
        FirebaseInstanceId.getInstance().getToken(
            EIApplication.instance.getString(R.string.fcm_sender_id),
            "FCM"
        ) ?: throw IOException("No FCM token")


    fun getPlatform(): Platform {
        return Platform.ANDROID
    }
}
