package app.ui

/** One time slot of a branch's day: the name BranchDetailsFragment uses for [OpeningHours]. */
typealias OpeningHour = OpeningHours
