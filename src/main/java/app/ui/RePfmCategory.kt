package app.ui

/** A PFM category, under the name the category picker and PfmRepository use. */
typealias RePfmCategory = Category2
