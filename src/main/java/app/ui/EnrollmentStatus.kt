/*
 * Model holding whether the user and the device are enrolled, plus preference groups.
 */
package app.ui

class EnrollmentStatus() : BaseModel() {
    @JvmField
    var userEnrolled: Boolean = false

    @JvmField
    var deviceEnrolled: Boolean = false

    @JvmField
    var preferences: ArrayList<PreferenceGroup>? = null
}
