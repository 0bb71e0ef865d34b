/*
 * Carries location, address and branch; poiToFocus and isRelocation are mutable.
 */
package app.ui

import android.location.Location

data class PoiFocusRequest constructor(val location: Location?, val address: String?, var poiToFocus: Branch?, val isRelativeToUser: Boolean, var isRelocation: Boolean)
