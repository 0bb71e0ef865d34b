/*
 * Extends RootDetector's checks with emulator, root and app tampering detection, and records each
 * result as flags and text entries on a CustomDataHolder. checkBuildProps and checkRootArtifacts
 * set flags when their probe returns anything other than 1. addDefaults runs the base defaults and
 * then compares the certificate and bookmark icon hashes against expected values. The companion
 * maps the holder's flags, in the priority order root, emulator, tampering, to a description text
 * and a title resource.
 */
package app.ui

import com.cic_prod.bad.R

import androidx.annotation.StringRes

class DeviceIntegrityChecker : RootDetector() {

    override fun runChecks(): CustomDataHolder {
        return super.runChecks()
    }

    /**
     * Overrides the base implementation from [RootDetector]
     */
    override fun checkBuildProps(holder: CustomDataHolder): CustomDataHolder = with(holder) {
        // 1. Check for Emulator
        val emulatorStatus = EmulatorProbe.detectEmulator(AppContext.instance)
        // Any status other than 1 is treated as an emulator, and the base build property checks
        // are then skipped; only a status of 1 runs them.
        if (emulatorStatus != 1) {
            flagTertiary = true
            tags["EmulatorDetector"] = "EmulatorDetector -> isRunningInEmulator : $emulatorStatus"
        } else {
            super.checkBuildProps(holder)
        }
        holder
    }

    /**
     * Overrides the base implementation from [RootDetector]
     */
    override fun checkRootArtifacts(holder: CustomDataHolder): CustomDataHolder = with(holder) {
        // 1. Check for Rooted Devices
        val rootStatus = MapListener.detectRoot(AppContext.instance)
        // Any status other than 1 marks the device as rooted and sets both flagSecondary and
        // flagPrimary.
        if (rootStatus != 1) {
            flagSecondary = true
            flagPrimary = true
            extraData["RootDetector"] = "RootDetector -> isDeviceRooted : $rootStatus"
        }
        holder
    }

    /**
     * Overrides the base implementation from [RootDetector]
     */
    override fun addDefaults(holder: CustomDataHolder): CustomDataHolder = with(holder) {
        // Run default checks
        super.addDefaults(holder)

        // 1. Check for App Tampering

        val context = AppHelpers.appContext().applicationContext
        val certificate = context.getCertificateHash()
        val bookmarkIcon = context.getBookmarkIconHash()

        // Both values must match their expected values and add up to 35000
        val isInvalid = certificate != FlowLimit.FL150.value || bookmarkIcon != FlowLimit.FL200.value
                || (certificate + bookmarkIcon != 35000)

        // flagQuaternary and both tampering fields take their values from this object rather than
        // from isInvalid directly.
        val tampered = SecureValue.KeyDerivation(
            isInvalid, bookmarkIcon, certificate
        )

        flagQuaternary = tampered.enabled
        customFields["CertificationTampering"] =
            "Tampering Detector -> Certificate Tampering : ${tampered.size}"
        customFields["ArtifactTampering"] =
            "Tampering Detector -> Artifact Tampering : ${tampered.mode}"

        holder
    }


    companion object {
        /**
         * describe the issue  based on the [CustomDataHolder]
         */
        fun describeIssue(holder: CustomDataHolder?): String? {
            val res = holder?.let {
                // The order sets the priority: a holder with both the root and emulator flags is
                // described as root. If no flag is set, or the holder is null, the result is null.
                when {
                    it.flagSecondary -> R.string.describe_root_check_hint
                    it.flagTertiary -> R.string.describe_emulator_check_hint
                    it.flagQuaternary -> R.string.describe_tampering_hint
                    else -> null
                }
            }
            return res?.let {
                var format = NamedFormat(AppContext.instance.getString(it))
                val appName = AppContext.instance.getString(R.string.app_name)
                // Only fill in placeholders that the text actually contains
                if (format.keys.contains("appName")) {
                    format = format.put("appName", appName)
                }
                // appWebsite follows the same rule as appName, and the result is the formatted
                // text as a string.
                val appWebsite = AppContext.instance.getString(R.string.www_server_url)
                (if (format.keys.contains("appWebsite")) format.put("appWebsite", appWebsite) else format).toString()
            }
        }

        /**
         * Get the string resource id naming the issue category [CustomDataHolder]
         */
        @StringRes
        fun issueTitleId(holder: CustomDataHolder?): Int? = when {
            // Uses the same priority as describeIssue, so the title and the description agree for
            // any holder.
            holder == null -> null
            holder.flagSecondary -> R.string.issue_title_root
            holder.flagTertiary -> R.string.issue_title_emulator
            holder.flagQuaternary -> R.string.issue_title_tampering
            else -> null
        }
    }
}
