package app.ui

/** The device-enrolment key checks under their other name; the same object as [ConfirmHelper]. */
typealias DeviceEnrolment = ConfirmHelper
