package app.ui

import java.io.Serializable

/**
 * A branch's postal address (the "location" object of a point of interest): street line and city.
 */
class BranchAddress(var address: String? = null, var city: String? = null) : Serializable
