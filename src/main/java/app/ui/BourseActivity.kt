/*
 * Opens BrokerageMenuScreen in a single-fragment screen titled "Bourse".
 */
package app.ui

class BourseActivity : SingleFragmentActivity4(BrokerageMenuScreen::class.java, { "Bourse" })
