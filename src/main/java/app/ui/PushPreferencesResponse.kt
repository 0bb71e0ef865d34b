package app.ui

/** The push preferences the account service returns: groups of notification categories. */
class PushPreferencesResponse : WebServiceResponse() {
    var preferences: ArrayList<PreferenceGroup>? = null
}
