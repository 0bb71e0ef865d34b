package app.ui

// The enrolment's key info answer (objects: AsymKeyInfo) a new PIN code is encrypted with.
typealias SecurityInitNewPinCodeResponse = SettingsResponse
