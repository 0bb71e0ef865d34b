package com.e_i.bad.views.pfm

/** A selected PFM period with its start and end dates: the app's PeriodSelection. */
typealias PfmPeriodContainer = app.ui.PeriodSelection
