package app.ui

import java.io.Serializable

/** A named user parameter of the PFM init response (user_parameters/parameter: name, value). */
class PfmParameter : Serializable {
    var name: String? = null
    var value: String? = null
}
