package app.ui

/** A pair of enter/exit transaction animations is an AnimationHelper. */
typealias AnimationPair = AnimationHelper
