/*
 * Groups the fingerprint login helpers. They check whether the device and settings allow
 * fingerprint use, choose and save a saved user's login type, and keep a per-user password and IV
 * in PreferenceStore under the user's unique id, upper-cased with the default locale.
 * Authentication is handed to FingerprintAuthenticator, and results come back through the caller's
 * callback. Methods guarded by an API 23 check do nothing, or return false, on older devices.
 * Setting a login type always deletes the stored password and IV for a user who has an id, on API
 * 23 or later.
 */
package app.ui

import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import com.cic_prod.bad.R
import com.google.gson.reflect.TypeToken
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.util.Locale

class FingerprintAuth {
    companion object {
        /**
         * Returns true only on API 23 or later, when settings do not disable fingerprints, the
         * permission is granted, hardware is detected and at least one print is enrolled. Any
         * exception is reported as a warning and yields false.
         */
        fun isFingerprintAvailable(): Boolean {
            try {
                val configStore = ConfigStore.instance
                // Missing settings count as not disabled, since only an explicit true disables.
                val fingerprintDisabled = configStore.settings?.fingerprintDisabled == true
                if (Build.VERSION.SDK_INT >= 23 && !fingerprintDisabled) {
                    // Looks the service up by name, then by class. If both give null, the thrown
                    // NullPointerException lands in the catch below and the result is false.
                    val fingerprintManager = AppContext.instance.getSystemService("fingerprint") as FingerprintManager?
                        ?: AppContext.instance.getSystemService(FingerprintManager::class.java)
                        ?: throw NullPointerException()
                    // 0 is PackageManager.PERMISSION_GRANTED.
                    if (AppContext.instance.checkSelfPermission("android.permission.USE_FINGERPRINT") == 0
                        && fingerprintManager.isHardwareDetected
                        && fingerprintManager.hasEnrolledFingerprints()) {
                        return true
                    }
                }
            } catch (e: Exception) {
                AnalyticsTracker3.reportErrorByIdWithCause(2131822373, LogLevel.WARNING, e)
            }
            return false
        }

        /**
         * Only the saved type decides, and a null user is never activated.
         */
        fun isFingerprintActivated(user: SavedLoginUser?): Boolean {
            return user?.type == SavedLoginUser.LoginType.FINGERPRINT
        }

        fun refreshAuthenticatedUserType() {
            // Nothing happens when no authenticated user is cached under this id.
            val user = UserRepository().cache.findValue("AUTHENTICATED_USER_CACHE_ID") as SavedLoginUser?
            if (user != null) {
                setLoginType(user, resolveUserType(user))
            }
        }

        fun updateUserType(user: SavedLoginUser) {
            setLoginType(user, resolveUserType(user))
        }

        /**
         * Clears the pending update text, sets the type and saves the user. It then deletes the
         * fingerprint password and IV kept for the user's unique id, whatever the new type is.
         * Without an id, nothing is deleted.
         */
        fun setLoginType(user: SavedLoginUser, loginType: SavedLoginUser.LoginType) {
            user.requiresFingerprintUpdateText = null
            user.type = loginType
            UserRepository.saveUser(user)
            val uniqueId = user.uniqueId
            if (uniqueId != null) {
                deleteStoredPassword(uniqueId)
            }
        }

        /**
         * Picks PASSWORD_AND_PIN_CODE when both a password and a PIN code are stored for the id,
         * resetting app state on the way, and DEFAULT otherwise; FINGERPRINT is never chosen here.
         */
        fun resolveUserType(user: SavedLoginUser): SavedLoginUser.LoginType {
            val loginType: SavedLoginUser.LoginType
            val uniqueId = user.uniqueId
            if (PasswordStore.hasPassword(uniqueId) && PinCodeStore.hasPinCode(uniqueId)) {
                AppHelpers.resetState()
                loginType = SavedLoginUser.LoginType.PASSWORD_AND_PIN_CODE
            } else {
                loginType = SavedLoginUser.LoginType.DEFAULT
            }
            return loginType
        }

        /**
         * Shortcut for a failure outcome with no cause.
         */
        fun showError(messageRes: Int, logLevel: LogLevel) {
            showErrorDetails(messageRes, false, logLevel, null)
        }

        /**
         * Reports the same three strings twice: first as an analytics event of tag, action and
         * message, then as an error report joining them with dots. For example, tag "T", action
         * "A" and message "M" give "T.A.M". isSuccess only selects which action string is used.
         */
        fun showErrorDetails(messageRes: Int, isSuccess: Boolean, logLevel: LogLevel, e: Throwable?) {
            val appContext = AppContext.instance
            val action = appContext.getString(if (isSuccess) R.string.aws_foundation_connection_http.toInt() else R.string.aws_foundation_connection_ws.toInt())
            val appContext2 = AppContext.instance
            val sanitizeTag = appContext2.getString(R.string.ro_compute_intel_informaticshelpers_line.toInt())
            val actionName = action
            val appContext3 = AppContext.instance
            val messageId = messageRes
            val sanitizeShort = appContext3.getString(messageId)
            AnalyticsTracker3.trackEventWithDefaults(sanitizeTag, actionName, sanitizeShort, null, null, null, 8 or 16 or 32)
            val appContext4 = AppContext.instance
            var restriction = appContext4.getString(R.string.ro_compute_intel_informaticshelpers_line.toInt())
            val append = StringBuilder().append(restriction).append('.')
            restriction = action
            val append2 = append.append(restriction).append('.')
            val appContext5 = AppContext.instance
            restriction = appContext5.getString(messageId)
            restriction = append2.append(restriction).toString()
            AnalyticsTracker3.sendErrorReport(restriction, logLevel, e)
        }

        /**
         * Cancels the running authentication through the signal FingerprintAuthenticator holds,
         * and does nothing when there is none.
         */
        fun cancelAuthentication() {
            if (Build.VERSION.SDK_INT >= 23) {
                val canceller: CancellationSignal? = FingerprintAuthenticator.cancellationSignal
                if (canceller != null) {
                    canceller.cancel()
                }
            }
        }

        /**
         * Generates the keystore key under the label IntentUtils derives from "FINGERPRINT_PWD"
         * plus the id as given. The three listed key-generation errors are reported as warnings,
         * and any other exception propagates to the caller.
         */
        fun createKey(uniqueId: String) {
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    KeystoreCipher.generateKey(IntentUtils("FINGERPRINT_PWD" + uniqueId).label, "CBC", true)
                } catch (e: InvalidAlgorithmParameterException) {
                    AnalyticsTracker3.sendErrorReport("FingerprintAuth.createKey", LogLevel.WARNING, e)
                } catch (e: NoSuchProviderException) {
                    AnalyticsTracker3.sendErrorReport("FingerprintAuth.createKey", LogLevel.WARNING, e)
                } catch (e: NoSuchAlgorithmException) {
                    AnalyticsTracker3.sendErrorReport("FingerprintAuth.createKey", LogLevel.WARNING, e)
                }

            }
        }

        fun deleteStoredPassword(uniqueId: String) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Entries are keyed by the id upper-cased with the default locale, as in
                // hasStoredPassword, migrateSecret and storePassword.
                val upperId = uniqueId.uppercase(Locale.getDefault())
                PreferenceStore.setValueAt("FINGERPRINT_PWD", null, upperId)
                PreferenceStore.setValueAt("FINGERPRINT_PWD_IV", null, upperId)
            }
        }

        /**
         * True only when both the password and its IV exist for the id. Unlike deletion, this
         * check runs on any API level.
         */
        fun hasStoredPassword(uniqueId: String): Boolean {
            val upperId = uniqueId.uppercase(Locale.getDefault())
            val password: String? = PreferenceStore.getValueFrom("FINGERPRINT_PWD", TypeToken.get(String::class.java), null, upperId)
            val iv: String? = PreferenceStore.getValueFrom("FINGERPRINT_PWD_IV", TypeToken.get(String::class.java), null, upperId)
            return password != null && iv != null
        }

        /**
         * With requireAuthentication, FingerprintAuthenticator retrieves the stored password;
         * otherwise only the key for the upper-cased id is authenticated. A null id reaches
         * onFailure as a NullPointerException. Below API 23 neither path runs and the callback is
         * never called.
         */
        fun authenticate(uniqueId: String?, requireAuthentication: Boolean, callback: DecryptionCallback) {
            if (requireAuthentication) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // up to 3 fingerprint attempts
                    FingerprintAuthenticator.retrievePassword(uniqueId, 3, callback)
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                if (uniqueId == null) {
                    callback.onFailure(NullPointerException())
                } else {
                    val upperId = uniqueId.uppercase(Locale.getDefault())
                    try {
                        // The key alone (a reinforced user's print stores no password): success is the callback's onStart.
                        FingerprintAuthenticator.authenticate(upperId, false, SuccessOnlyListener(callback, callback))
                    } catch (e: InvalidKeyException) {
                        // Key and keystore errors go to onError, and any other exception goes to
                        // onFailure. The Exception clause must stay last or it would catch these
                        // first.
                        callback.onError(e)
                    } catch (e: KeyStoreException) {
                        callback.onError(e)
                    } catch (e: UnrecoverableKeyException) {
                        callback.onError(e)
                    } catch (e: Exception) {
                        callback.onFailure(e)
                    }
                }
            }
        }

        /**
         * Moves the password stored before ids were used (see CryptoHelper.getLegacySecret), with
         * its IV, under the session's unique id, upper-cased like the other entries. Without a
         * session nothing moves.
         */
        fun migrateSecret(legacySecret: String) {
            val upperId = CurrentSession.session?.uniqueId?.uppercase(Locale.getDefault()) ?: return
            // The legacy IV is read from the unkeyed entry before that entry is cleared below;
            // reading it afterwards would move a null IV.
            val iv: String? = PreferenceStore.getValue("FINGERPRINT_PWD_IV", TypeToken.get(String::class.java), null)
            PreferenceStore.setValueAt("FINGERPRINT_PWD", legacySecret, upperId)
            PreferenceStore.setValueAt("FINGERPRINT_PWD_IV", iv, upperId)
            // The unkeyed entries are cleared only after both values are written under the id.
            PreferenceStore.setValue("FINGERPRINT_PWD", null)
            PreferenceStore.setValue("FINGERPRINT_PWD_IV", null)
        }

        /**
         * After a user id change: the password and IV stored under the session's unique id are
         * stored again under the new id, upper-cased like the other entries.
         */
        fun storePassword(newUserId: String) {
            val oldId = CurrentSession.session?.uniqueId?.uppercase(Locale.getDefault()) ?: return
            val newId = newUserId.uppercase(Locale.getDefault())
            // Values are copied as read, so a missing password or IV writes null under the new id.
            // The entries under the old id are left in place.
            val password: String? = PreferenceStore.getValueFrom("FINGERPRINT_PWD", TypeToken.get(String::class.java), null, oldId)
            val iv: String? = PreferenceStore.getValueFrom("FINGERPRINT_PWD_IV", TypeToken.get(String::class.java), null, oldId)
            PreferenceStore.setValueAt("FINGERPRINT_PWD", password, newId)
            PreferenceStore.setValueAt("FINGERPRINT_PWD_IV", iv, newId)
        }

        /**
         * Unlike authenticate, every exception here goes to onFailure, including key errors.
         */
        fun authenticateWithKey(uniqueId: String?, password: String?, requireAuthentication: Boolean, callback: EncryptionCallback) {
            if (requireAuthentication) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // up to 3 fingerprint attempts
                    FingerprintAuthenticator.decryptPassword(uniqueId, password, 3, callback)
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                // As in authenticate, a null id reaches onFailure as a NullPointerException.
                if (uniqueId == null) {
                    callback.onFailure(NullPointerException())
                } else {
                    val upperId = uniqueId.uppercase(Locale.getDefault())
                    try {
                        // A new key alone, no password stored: success is the callback's onEnrolled.
                        FingerprintAuthenticator.authenticate(upperId, true, FingerprintSuccessListener(callback, callback))
                    } catch (e: Exception) {
                        callback.onFailure(e)
                    }
                }
            }
        }
    }
}
