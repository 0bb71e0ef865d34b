package app.ui

/** The advisor-availability response (objects: Availability). */
typealias EbResponse = AvailabilityResponse
