package com.e_i.bad.bo.pfm

/** A PFM category: the app's TransactionCategory. */
typealias RePfmCategory = app.ui.TransactionCategory
