package com.ei.containers

/** The date container is the app's SmartDate. */
typealias Date = app.ui.SmartDate
