package app.ui

/** The PFM transaction as the rule and category screens name it: the same class as PfmOperation. */
typealias RePfmOperation = PfmOperation
