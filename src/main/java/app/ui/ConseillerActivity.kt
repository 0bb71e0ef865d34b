/*
 * Single-fragment screen hosting AdvisorHomeFragment under a fixed title.
 */
package app.ui

class ConseillerActivity : SingleFragmentActivity4(AdvisorHomeFragment::class.java,
        titleProvider = { "Mon conseiller" })
