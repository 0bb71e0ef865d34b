package app.ui

import java.io.Serializable

/**
 * The director of a branch (the "manager" object of a point of interest): civility title and name.
 */
class Manager(var title: String? = null, var name: String? = null) : Serializable
