/*
 * Turns a push message's data map into a NotificationPayload whose class is chosen by its type
 * entry. It also stores and reads the push token for each nomoId in LanguagePreferences under one
 * key.
 */
package app.ui

import com.google.gson.reflect.TypeToken

/**
 * Utility to parse push messages
 */
class PushMessages {
    companion object {

        /**
         * Returns null only for a null map; any other map yields a payload filled with all of its
         * entries.
         */
        fun fromData(messageData: Map<String, String>?): NotificationPayload? {
            if (messageData == null) return null
            for (key in messageData.keys) {
                val value = messageData[key]
                String.format("%s %s (%s)", key, value.toString(), value)
            }

            // An absent or unrecognized type makes valueOf throw, leaving type null, so the base
            // payload is used.
            var type: PushType? = null
            try {
                type = PushType.valueOf(messageData["type"] ?: "")
            } catch (error: Exception) {
                // Push type not recognized... Unsupported
            }

            val typeInstance = createForType(type)
            typeInstance.fillWithExtras(messageData)
            return typeInstance
        }

        private fun createForType(type: PushType?): NotificationPayload {
            try {
                // If the type's class cannot be instantiated or is not a NotificationPayload, the
                // base payload is returned instead.
                return type?.pushContentClass?.newInstance() as? NotificationPayload ?: NotificationPayload()
            } catch (error: Exception) {
            }
            return NotificationPayload()
        }

        fun getPushToken(nomoId: String): String? =
            LanguagePreferences.getValue(
                "PUSH_TOKEN_NOMO", TypeToken.get(String::class.java), null, nomoId
            )

        fun savePushToken(token: String, nomoId: String?) =
            LanguagePreferences.putValue(
                "PUSH_TOKEN_NOMO",
                token,
                nomoId
            )

    }
}
