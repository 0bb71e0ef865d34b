package app.ui

/** A permission request's outcome (name, granted) is RxPermissions' Permission. */
typealias agM = com.tbruyelle.rxpermissions2.Permission
