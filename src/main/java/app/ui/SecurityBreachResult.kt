package app.ui

/**
 * The result of the security scan (SecurityScanner.runSecurityCheck) is the scanner's
 * CustomDataHolder: flagPrimary any root finding, flagSecondary root, flagTertiary emulator,
 * flagQuaternary tampering.
 */
typealias SecurityBreachResult = CustomDataHolder
