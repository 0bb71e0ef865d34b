package app.ui

import java.io.Serializable

/**
 * Object representing the actual PFM Settings
 */
data class PfmSettings(

        /**
         * Flag indicating if the check operation feature is active or not
         */
        var isCheckingActivated: Boolean?,

        /**
         * The period of transactions available for analysis
         */
        var analysisPeriod: Period.PeriodRange?

                      ) : Serializable
