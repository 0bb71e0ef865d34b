package app.ui

// The enrolment and security screens' activity: a single fragment run for a security process
// (ProcessActivity, with its enrolment dismiss and toolbar rules).
typealias BaseSecurityActivity = ProcessActivity
