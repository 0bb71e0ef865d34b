package com.e_i.bad.bo.pfm

/** A PFM category: the app's Category2. */
typealias RePfmCategory = app.ui.Category2
