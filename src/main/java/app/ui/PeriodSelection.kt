package app.ui

/** A selected PFM period with its dates: the app's DateRange3. */
typealias PeriodSelection = DateRange3
