package com.ei.containers

/** The amount container (amount plus currency) is the app's Money2. */
typealias Amount = app.ui.Money2
