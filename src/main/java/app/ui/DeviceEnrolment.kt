package app.ui

/** The device-enrolment key checks under their other name; the same object as [Logger3]. */
typealias DeviceEnrolment = Logger3
